// Stand-in for the Adjust SDK listener interface.
package com.adjust.sdk;

import android.net.Uri;

public interface OnLastDeeplinkReadListener {
    void onLastDeeplinkRead(Uri deeplink);
}
