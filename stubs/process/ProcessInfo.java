// Stand-in for the gms process-name helper.
package process;

import android.app.Application;

public final class ProcessInfo {
    public static String getProcessName() {
        return Application.getProcessName();
    }
}
