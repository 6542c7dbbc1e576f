// Stand-in for the Adjust SDK listener interface.
package com.adjust.sdk;

public interface OnDeeplinkResolvedListener {
    void onDeeplinkResolved(String deeplink);
}
