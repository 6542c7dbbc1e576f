// Stand-in for the WeChat Flutter plugin (fluwx, com.jarvan.fluwx.FluwxPlugin), whose native part is not in
// the tree: its "registerApp" call creates the WeChat API handle and hands it to StreamUtils, where the
// app's share code reads it. Without WeChat installed the handle exists but registerApp reports false.
package com.jarvan.fluwx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import push.security.StreamUtils;

public class FluwxPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "com.jarvanmo/fluwx";

    private Context context;
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("registerApp".equals(call.method)) {
            String appId = call.argument("appId");
            if (appId == null || appId.isEmpty()) {
                result.error("invalid app id", "are you sure your app id is correct ?", appId);
                return;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
            boolean registered = api.registerApp(appId);
            StreamUtils.wxApi = api;
            StreamUtils.initialized = registered;
            result.success(registered);
        } else if ("isWeChatInstalled".equals(call.method)) {
            IWXAPI api = StreamUtils.wxApi;
            result.success(api != null && api.isWXAppInstalled());
        } else {
            result.notImplemented();
        }
    }
}
