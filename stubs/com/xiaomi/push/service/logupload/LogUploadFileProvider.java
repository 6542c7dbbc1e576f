// Stand-in for Xiaomi push's log file provider: a content Uri for a log file.
package com.xiaomi.push.service.logupload;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class LogUploadFileProvider {
    public static Uri a(Context context, File file) {
        return Uri.parse("content://" + context.getPackageName() + ".logprovider/" + file.getName());
    }
}
