// Stands in for appcompat's MenuPresenter.Callback (renamed menu).
package menu;

public interface MenuPresenterListener {
    boolean onMenuOpen(MenuBuilder menuBuilder);

    void onMenuClosed(MenuBuilder menuBuilder, boolean closeAll);
}
