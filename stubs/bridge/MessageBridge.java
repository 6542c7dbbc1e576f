// Stand-in for the Facebook SDK's Unity bridge (UnityReflection.sendMessage): no Unity player here, the message goes nowhere.
package bridge;

import android.util.Log;

public final class MessageBridge {
    public static void send(String method, String argument) {
        Log.d("UnityReflection", "no Unity player: " + method);
    }
}
