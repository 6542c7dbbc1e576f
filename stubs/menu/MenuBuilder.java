// Stands in for appcompat's MenuBuilder (renamed menu).
package menu;

import android.view.Menu;

public abstract class MenuBuilder implements Menu {
}
