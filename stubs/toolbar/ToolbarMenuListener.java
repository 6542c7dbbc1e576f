// Stand-in for appcompat Toolbar's ActionMenuView item-click listener (renamed toolbar): its Toolbar.
package toolbar;

public class ToolbarMenuListener {
    public Object toolbar;
}
