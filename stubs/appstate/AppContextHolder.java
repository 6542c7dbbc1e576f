// Stands in for a network SDK's global application-context holder.
package appstate;

import android.content.Context;

public final class AppContextHolder {
    public static Context context;
}
