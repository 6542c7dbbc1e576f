// Stands in for appcompat's MenuPresenter.Callback and MenuBuilder.Callback (renamed menu.MenuPresenterCallback).
package menu;

import android.view.MenuItem;

public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onMenuOpened(MenuBuilder menu);

    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void updateToolbarMenu(MenuBuilder menu);
}
