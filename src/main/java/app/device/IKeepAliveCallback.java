/*
 * Binder interface with a single no-argument event notification.
 */
package app.device;

import android.os.IInterface;

public interface IKeepAliveCallback extends IInterface {
    void notifyEvent();
}
