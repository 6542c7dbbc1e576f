// Reads appcompat's package-private menu fields that the merged menu callback (app.core2.ConnectionHolder)
// reads under their R8 names: ActionMenuView's mOnMenuItemClickListener (A) and mMenuBuilderCallback (v),
// Toolbar's mMenuHostHelper (G) and mOnMenuItemClickListener (I). Lives in appcompat's package for access.
package androidx.appcompat.widget;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class AppcompatMenuFields {
    private AppcompatMenuFields() {}

    public static ActionMenuView.OnMenuItemClickListener itemClickListener(ActionMenuView view) {
        return view.mOnMenuItemClickListener;
    }

    public static MenuBuilder.Callback builderCallback(ActionMenuView view) {
        return view.mMenuBuilderCallback;
    }

    public static boolean menuHostSelected(Toolbar toolbar, MenuItem item) {
        return toolbar.mMenuHostHelper.onMenuItemSelected(item);
    }

    public static Toolbar.OnMenuItemClickListener toolbarClickListener(Toolbar toolbar) {
        return toolbar.mOnMenuItemClickListener;
    }
}
