// Stands in for androidx DataStore's Data state (renamed): a value at a version.
package store;

public final class DataState extends StoreState {
    public final Object value;

    public DataState(Object value, int version) {
        super(version);
        this.value = value;
    }
}
