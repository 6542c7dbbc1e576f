/*
 * create builds a new UtdidInfo from the device's secure Android id on every call. instance is
 * only a static slot that callers fill themselves.
 */
package app.utdid;

import android.content.Context;
import android.provider.Settings;

import app.identity.UtdidInfo;

/**
 * Holds the one device id instance; create reads the device's Android id (blank when there is
 * none).
 */
public final class UtdidProvider {
    public static UtdidInfo instance;

    public static UtdidInfo create(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return new UtdidInfo(id == null ? "" : id);
    }
}
