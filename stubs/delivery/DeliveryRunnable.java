// Stands in for a renamed result-delivery runnable: hands the result to the sender.
package delivery;

import app.core.MessageSender;

public final class DeliveryRunnable implements Runnable {
    public final int kind;
    public final MessageSender sender;
    public final Object result;

    public DeliveryRunnable(int kind, MessageSender sender, Object result) {
        this.kind = kind;
        this.sender = sender;
        this.result = result;
    }

    @Override
    public void run() {
        sender.lastResult = result;
    }
}
