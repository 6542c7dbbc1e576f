/*
 * One-method callback that is given the toolbar's MenuBuilder when that menu changes.
 */
package app.device;

import menu.MenuBuilder;

/** Told when a toolbar's menu changes (appcompat's MenuBuilder.Callback as the app passes it). */
public interface ToolbarMenuCallback {
    void updateToolbarMenu(MenuBuilder menu);
}
