// Stand-in for the WeChat OpenSDK QR-code sign-in (diff-device OAuth); offline it refuses.
package com.tencent.mm.opensdk.diffdev;

public interface IDiffDevOAuth {
    boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, Object listener);
}
