/*
 * Handles the results of register and unregister calls for hybrid apps. A successful register
 * fills in the RegisterConfig already kept in appInfos for that appId, caches it in the provider
 * and saves a JSON copy to preferences under a per-app key. Both methods then build a command
 * message from the result.
 */
package app.push.client;

import app.device.RegisterMessage;
import app.device.UnregisterMessage;
import app.device.ChannelResolver;
import app.push.client.RegisterConfig;
import app.push.client.PushConfigProvider;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.PushMessageHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.logging.Logger;
import util.HashCombiner;

public abstract class HybridRegistry {

    /**
     * Maps appId to RegisterConfig; register() only updates entries already present and never adds
     * any.
     */
    public static final HashMap appInfos;

    static {
        appInfos = new HashMap();
        new HashMap();
    }

    public static void register(Context context, RegisterMessage register) {
        ArrayList<String> s = null;
        // A nonzero error code skips all storage, but the command message is still built below.
        if (register.errorCode == 0) {
            RegisterConfig config = (RegisterConfig) appInfos.get(register.appId);
            if (config != null) {
                String regId = register.regId;
                String regSecret = register.regSecret;
                config.regId = regId;
                config.regSecret = regSecret;
                config.versionName = ChannelResolver.getVersionName(config.context, config.context.getPackageName());
                config.valid = true;
                PushConfigProvider p = PushConfigProvider.getInstance(context);
                ((HashMap) p.cache).put(register.appId, config);
                String json;
                try {
                    JSONObject object = new JSONObject();
                    object.put("appId", config.appId);
                    object.put("appToken", config.appToken);
                    object.put("regId", config.regId);
                    object.put("regSec", config.regSecret);
                    object.put("vName", config.versionName);
                    object.put("valid", config.valid);
                    object.put("paused", config.paused);
                    object.put("envType", config.envType);
                    object.put("regResource", config.regResource);
                    json = object.toString();
                } catch (Throwable th) {
                    Logger.e(th);
                    json = null;
                }
                String key = HashCombiner.combine("hybrid_app_info_", register.appId);
                // commit() writes synchronously, so the saved entry is in place before the message
                // is built.
                PushConfigProvider.getPreferences((Context) p.context).edit().putString(key, json).commit();
            }
        }
        // The list holds the regId only when it is non-empty; otherwise null is passed.
        if (!TextUtils.isEmpty(register.regId)) {
            s = new ArrayList<>();
            s.add(register.regId);
        }
        PushMessageHelper.generateCommandMessage("register", s, register.errorCode, register.reason, null, null);
    }

    public static void unregister(UnregisterMessage unregister) {
        // Only builds the command message; no stored config is changed.
        PushMessageHelper.generateCommandMessage("unregister", null, unregister.errorCode, unregister.reason, null, null);
    }
}
