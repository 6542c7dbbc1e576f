// Stand-in for a renamed appcompat class (CascadingMenuPopup.CascadingMenuInfo): a showing popup's menu.
package menu;

public class PopupInfo {
    public final MenuModel menu;

    public PopupInfo(MenuModel menu) {
        this.menu = menu;
    }
}
