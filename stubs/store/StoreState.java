// Stands in for androidx DataStore's State (renamed): a version number.
package store;

public abstract class StoreState {
    public final int version;

    protected StoreState(int version) {
        this.version = version;
    }
}
