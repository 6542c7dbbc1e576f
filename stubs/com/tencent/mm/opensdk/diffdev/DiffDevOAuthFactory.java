// Stand-in for the WeChat OpenSDK factory of the diff-device OAuth; the sign-in it gives is refused.
package com.tencent.mm.opensdk.diffdev;

public final class DiffDevOAuthFactory {
    private static final IDiffDevOAuth REFUSING = (appId, scope, nonceStr, timeStamp, signature, listener) -> false;

    public static IDiffDevOAuth getDiffDevOAuth() {
        return REFUSING;
    }
}
