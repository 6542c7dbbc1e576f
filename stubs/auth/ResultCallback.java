// Stand-in for the firebase_auth pigeon message handler of FirebaseAuthUserHostApi (kind = the method):
// each method first resolves the current user; this offline stand-in never has one, so each call is
// answered with the plugin's NO_CURRENT_USER error, in pigeon's error list form [code, message, details].
package auth;

import firebase.pigeon.PluginHandler;
import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;
import java.util.List;
import users.UserInfo;

public class ResultCallback implements BasicMessageChannel.MessageHandler<Object> {
    public final PluginHandler handler;
    public final int kind;

    public ResultCallback(PluginHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<Object> args = (List<Object>) message;
        UserInfo user = PluginHandler.resolveAuth((AuthRequest) args.get(0));
        List<Object> wrapped = new ArrayList<>();
        if (user == null) {
            wrapped.add("NO_CURRENT_USER");
            wrapped.add("No user currently signed in.");
        } else {
            // No sign-in completes offline, so no user operation can run either.
            wrapped.add("sign-in-refused");
            wrapped.add("Sign-in is not available.");
        }
        wrapped.add(null);
        reply.reply(wrapped);
    }
}
