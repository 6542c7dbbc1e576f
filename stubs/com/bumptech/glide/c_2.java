// Stand-in for a shortened helper packed into Glide's package: shows a short toast.
package com.bumptech.glide;

import android.content.Context;
import android.widget.Toast;

public final class c_2 {
    public static void i(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
