// Stands in for a shrunk fragment MenuProvider (androidx.fragment.app.L): a is the fragment manager whose t() invalidates the menu.
package androidx.fragment.app;

import provider.ActionCallback;

public class L_2 implements ActionCallback {
    public final Owner a;

    public L_2(Owner a) {
        this.a = a;
    }

    public interface Owner {
        void t();
    }
}
