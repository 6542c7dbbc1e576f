// Stand-in for a renamed appcompat type (MenuItemImpl).
package menu;

public class MenuEntry {}
