// Stand-in for the Xiaomi push service client (R8 name b_2): with no push service installed, c(intent)
// starts nothing; it keeps the intents it was given.
package com.xiaomi.push.service;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static b_2 instance;
    public final List<Intent> sent = new ArrayList<>();

    public static synchronized b_2 b(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public boolean c(Intent intent) {
        sent.add(intent);
        return false;
    }
}
