/*
 * Adds nothing to PendingRequest; all four fields pass up unchanged.
 */
package app.dispatch2;

import android.os.Bundle;

public final class MessengerRequest extends PendingRequest {
    public MessengerRequest(int id, int what, Bundle data, int type) {
        super(id, what, data, type);
    }
}
