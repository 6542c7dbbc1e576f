// Stands in for Flutter's TextInputPlugin API-33 helper (renamed views.ViewHelper): IME settings for the view.
package views;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {}

    public static void applyImeSettings(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
