// Stand-in for the Xiaomi push SDK's PushMessageHelper: builds the command message of a push result.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageHelper {
    public static Map<String, Object> lastCommand;

    /**
     * Returns a plain map and records it in lastCommand, where the real helper builds a
     * MiPushCommandMessage.
     */
    public static Map<String, Object> generateCommandMessage(String command, List<String> arguments, long resultCode,
                                                            String reason, String category, List<String> autoMarkPkgs) {
        Map<String, Object> message = new HashMap<>();
        message.put("command", command);
        message.put("commandArguments", arguments);
        message.put("resultCode", resultCode);
        message.put("reason", reason);
        message.put("category", category);
        message.put("autoMarkPkgs", autoMarkPkgs);
        lastCommand = message;
        return message;
    }
}
