/*
 * Resolves replies and routes messages for an Android Handler, in one of two modes fixed at
 * construction by switching_field. In mode 0 the reply's arg1 names a request in the client's
 * pending table; that request is removed, the next one is started and the request is completed or
 * failed from the reply's Bundle. In any other mode, messages with what 1 or 2 carry an
 * IpcEnvelope that goes to the dispatcher.
 */
package app.dispatch2;

import api.ApiError;
import dispatch.IpcEnvelope;
import dispatch.MessageDispatcher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class IpcReplyHandler implements Handler.Callback {
    // 0: target is a MessengerClient; any other value: target is a MessageDispatcher
    public final int switching_field;
    public final Object target;

    public IpcReplyHandler(Object target, int i) {
        this.switching_field = i;
        this.target = target;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        Object obj = this.target;
        switch (this.switching_field) {
            case 0:
                int i2 = message.arg1;
                if (Log.isLoggable("MessengerIpcClient", 3)) {
                    Log.d("MessengerIpcClient", "Received response to request: " + i2);
                }
                MessengerClient close = (MessengerClient) obj;
                PendingRequest pendingRequest;
                // Lookup, removal and processNextRequest share the client's lock so the pending
                // table stays consistent; the request is completed only after the lock is
                // released.
                synchronized (close) {
                    Object obj2 = close.pendingRequests.get(i2);
                    if (obj2 == null) {
                        Log.w("MessengerIpcClient", "Received response for unknown request: " + i2);
                        // An unknown id still returns true, so the Handler treats the message as
                        // consumed.
                        return true;
                    }
                    pendingRequest = (PendingRequest) obj2;
                    close.pendingRequests.remove(i2);
                    close.processNextRequest();
                }
                Bundle data = message.getData();
                // The "unsupported" flag fails the request whatever its type.
                if (data.getBoolean("unsupported", false)) {
                    pendingRequest.fail(new ApiError("Not supported by GmsCore", (Throwable) null));
                } else {
                    switch (pendingRequest.type) {
                        // Type 0 is a one-way request: it succeeds with null only if "ack" is
                        // true.
                        case 0:
                            if (!data.getBoolean("ack", false)) {
                                pendingRequest.fail(new ApiError("Invalid response to one way request", (Throwable) null));
                                break;
                            } else {
                                pendingRequest.complete(null);
                                break;
                            }
                        default:
                            Bundle bundle = data.getBundle("data");
                            if (bundle == null) {
                                // A missing "data" bundle completes with Bundle.EMPTY, so callers
                                // never receive null.
                                bundle = Bundle.EMPTY;
                            }
                            pendingRequest.complete(bundle);
                            break;
                    }
                }
                return true;
            default:
                MessageDispatcher dispatcher = (MessageDispatcher) obj;
                int i3 = message.what;
                if (i3 == 1) {
                    dispatcher.dispatch((IpcEnvelope) message.obj);
                } else {
                    // what 2 hands the envelope to the receiver but returns false, as does any
                    // other what, so the Handler's own handleMessage still runs; only what 1
                    // returns true.
                    if (i3 == 2) {
                        IpcEnvelope envelope = (IpcEnvelope) message.obj;
                        dispatcher.receiver.receive(envelope);
                    }
                    return false;
                }
                return true;
        }
    }
}
