/*
 * Completes a push client's binding to a service and flushes the messages queued meanwhile. Under
 * the client's lock, connection stores a Messenger wrapping the binder, clears the binding flag,
 * sends the queued messages in order and empties the queue; disconnection drops the messenger.
 */
package app.push.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import log.Logger;

public final class MessengerConnection implements ServiceConnection {

    public final PushServiceClient owner;

    public MessengerConnection(PushServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (owner) {
            owner.messenger = new Messenger(service);
            owner.binding = false;
            for (Message msg : owner.pendingMessages) {
                try {
                    owner.messenger.send(msg);
                } catch (RemoteException e) {
                    // A failed send is only logged, so later queued messages are still sent.
                    Logger.logException(e);
                }
            }
            owner.pendingMessages.clear();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.messenger = null;
        owner.binding = false;
    }
}
