// Stand-in for the Xiaomi push SDK's cached open id (R8 name J_2): the id and when it was read (a).
package com.xiaomi.push.service;

public class J_2 {
    public long a;
    public String value;
}
