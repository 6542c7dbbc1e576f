// Stand-in for the Xiaomi push SDK's message handler service (com.xiaomi.mipush.sdk.PushMessageHandler):
// a(context, intent) hands the intent to the service, which here only keeps it.
package com.xiaomi.mipush.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class PushMessageHandler extends Service {
    public static final List<Intent> received = new ArrayList<>();

    public static void a(Context context, Intent intent) {
        received.add(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
