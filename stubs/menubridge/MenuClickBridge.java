// Stand-in for appcompat's ToolbarActionBar menu-click bridge (renamed menubridge): the action bar it forwards to.
package menubridge;

public class MenuClickBridge {
    public Object target;
}
