// Stand-in for a renamed androidx.datastore interface (DataStore): its data flow and updates.
package datastore;

import coroutine.SuspendHandle;
import flows.DataFlow;
import kotlin.jvm.functions.Function2;

public interface PreferenceStore {
    DataFlow getData();

    Object runInContext(Function2<?, ?, ?> transform, SuspendHandle callback);
}
