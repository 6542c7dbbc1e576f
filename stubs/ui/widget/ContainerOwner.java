// Stand-in for a renamed library class: the owner of a container view whose parent an update listener
// invalidates on each animation frame (ui.animation.AnimationUpdateListener kind 0).
package ui.widget;

import android.view.View;

public class ContainerOwner {
    public View container;

    public ContainerOwner(View container) {
        this.container = container;
    }
}
