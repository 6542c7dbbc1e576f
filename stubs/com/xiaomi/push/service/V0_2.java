// Stand-in for the Xiaomi push service's constants (R8 name V0_2): a, the system push app id.
package com.xiaomi.push.service;

public class V0_2 {
    public static String a = "1000271";
}
