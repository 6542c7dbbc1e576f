// Stand-in for the push SDK's self-defined payload parser (shortened package "selfdefine").
package selfdefine;

import pushmessage.CaptureSurfaceTimeout;

public class SelfDefineHelper {
    public String content = "";

    public static SelfDefineHelper parse(CaptureSurfaceTimeout message, boolean decode) {
        SelfDefineHelper helper = new SelfDefineHelper();
        helper.content = message.selfDefine != null ? message.selfDefine : "";
        return helper;
    }
}
