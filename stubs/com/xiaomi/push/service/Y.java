// Stand-in for an R8-merged class (webview_flutter ProxyApiRegistrar role, among others).
package com.xiaomi.push.service;

public class Y {}
