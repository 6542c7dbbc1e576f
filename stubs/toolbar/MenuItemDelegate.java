// Stands in for appcompat's ActionMenuPresenter (renamed toolbar), wrapping a real ActionMenuView.
package toolbar;

import androidx.appcompat.widget.ActionMenuView;

import menu.MenuPopup;

public class MenuItemDelegate {
    public final ActionMenuView menuView;
    // the overflow popup is dismissed with the other popups by the real view
    public MenuPopup overflowPopup;

    public MenuItemDelegate(ActionMenuView menuView) {
        this.menuView = menuView;
    }

    public boolean isOverflowShowing() {
        return menuView.isOverflowMenuShowing();
    }

    public void dismissPopups() {
        menuView.dismissPopupMenus();
    }
}
