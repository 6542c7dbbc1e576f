// Stands in for androidx DataStore's ReadException state (renamed): reading failed.
package store;

public final class ReadFailedState extends StoreState {
    public final Throwable readException;

    public ReadFailedState(Throwable readException, int version) {
        super(version);
        this.readException = readException;
    }
}
