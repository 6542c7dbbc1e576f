// Stand-in for a renamed appcompat class (MenuBuilder) as the cascading popup's hover logic uses it.
package menu;

import android.view.MenuItem;
import java.util.ArrayList;
import java.util.List;

public abstract class MenuModel implements android.view.Menu {
    public final List<MenuItem> performed = new ArrayList<>();

    /**
     * Only records the item; appcompat runs its action.
     */
    public boolean performItemAction(MenuItem item, int flags) {
        performed.add(item);
        return true;
    }
}
