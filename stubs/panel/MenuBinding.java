// Stands in for appcompat's AppCompatDelegateImpl.PanelFeatureState (renamed panel.MenuBinding): a panel's menu and feature id.
package panel;

import menu.MenuBuilder;

public class MenuBinding {
    public MenuBuilder menu;
    public int featureId;
}
