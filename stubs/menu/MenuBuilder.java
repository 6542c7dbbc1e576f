// Stands in for appcompat's MenuBuilder (renamed menu).
package menu;

import android.view.Menu;

public abstract class MenuBuilder implements Menu {
    // a submenu's root is its parent menu; a top-level menu is its own root
    public MenuBuilder getRootMenu() {
        return this;
    }
}
