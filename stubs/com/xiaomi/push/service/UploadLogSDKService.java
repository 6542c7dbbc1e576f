// Stand-in for Xiaomi push's log-upload service: compresses logs for the market app and reports the result.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;

import device.UploadLogCallback;

public class UploadLogSDKService extends Service {
    public static int d;

    /** The log compressor: c() gives the compressed file or null with b holding the error code. */
    public static class Compressor {
        public int b;

        public File c(String retrievalId, long timestamp, long maxFileSize, UploadLogCallback callback) {
            b = 303;
            return null;
        }
    }

    public final Compressor a = new Compressor();

    /** Reports the result Uri (or null) with its code to the callback. */
    public void a(UploadLogCallback callback, Uri uri, int code) {
        if (callback != null) callback.onResult(uri, code);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
