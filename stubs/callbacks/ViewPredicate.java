// Stands in for a shrunk view predicate (a test over one view).
package callbacks;

import android.view.View;

public interface ViewPredicate {
    boolean test(View view);
}
