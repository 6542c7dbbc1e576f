// Stands in for androidx DataStore's UnInitialized state (renamed).
package store;

public final class UninitializedState extends StoreState {
    public static final UninitializedState INSTANCE = new UninitializedState();

    private UninitializedState() {
        super(-1);
    }
}
