// Stand-in for a renamed appcompat interface (MenuItemHoverListener.onItemHoverEnter); the merged class
// also takes RecyclerView's item-animation steps here (ViewInfoStore.ProcessCallback role).
package menuwidget;

import common.IntPair;
import list.ItemHolder;
import menu.MenuEntry;
import menu.MenuModel;

public interface MenuCallback {
    void onMenuItemChanged(MenuModel menu, MenuEntry item);

    void animateChange(ItemHolder viewHolder, IntPair preInfo, IntPair postInfo);

    void animateMove(ItemHolder holder, IntPair preInfo, IntPair postInfo);
}
