// Stand-in for an R8-merged Runnable built by PluginAdapter: kind 13 performs the hovered submenu item
// (CascadingMenuPopup), the four-argument form forwards an event to the measurement service.
package tasks;

import android.os.Bundle;
import android.view.MenuItem;
import menu.MenuModel;

public class TaskRunnable implements Runnable {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public TaskRunnable(Object owner, Object first, Object second, Object third, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    public TaskRunnable(Object owner, Object first, Object second, Object third) {
        this(owner, first, second, third, 0);
    }

    @Override
    public void run() {
        if (kind == 13) {
            // Appcompat closes the next open menu first and acts only on enabled items that have a
            // submenu.
            if (second != null) {
                ((MenuModel) third).performItemAction((MenuItem) second, 4);
            }
        } else {
            android.util.Log.d("EventForwarder", "event " + second + " of " + first + " " + (Bundle) third);
        }
    }
}
