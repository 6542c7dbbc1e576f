// Stand-in for a renamed appcompat interface (MenuItemHoverListener).
package menuwidget;

import android.view.MenuItem;
import menu.MenuModel;

public interface MenuHoverListener {
    void onMenuItemRemoved(MenuModel menu, MenuItem item);
}
