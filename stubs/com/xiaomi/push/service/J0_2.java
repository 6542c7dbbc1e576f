// Stand-in for a shortened Xiaomi push SDK class (com.xiaomi.push.service.J0_2): passed along, holds nothing.
package com.xiaomi.push.service;

public class J0_2 {}
