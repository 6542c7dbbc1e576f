// Stands in for the Facebook SDK's InstrumentData (renamed instrument.CrashReport): a crash report
// saved as one JSON file in the app's cache folder "instrument".
package instrument;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.context.AppContextProvider;
import reporting.ReportType;

public final class CrashReport {
    public final String type;
    public final String reason;
    public final String stack;
    public final long timestamp;

    public CrashReport(String type, String reason, String stack) {
        this.type = type;
        this.reason = reason;
        this.stack = stack;
        // This timestamp is in milliseconds, while the SDK's InstrumentData stores seconds.
        this.timestamp = System.currentTimeMillis();
    }

    public static CrashReport create(Throwable e, ReportType type) {
        return new CrashReport(type.name(), e.toString(), Log.getStackTraceString(e));
    }

    public static File reportDir() {
        File dir = new File(AppContextProvider.get().getCacheDir(), "instrument");
        dir.mkdirs();
        return dir;
    }

    public void save() {
        try {
            // app_version, device_os_version and device_model are left out here, though the SDK
            // also writes them.
            JSONObject json = new JSONObject();
            json.put("type", type);
            json.put("reason", reason);
            json.put("callstack", stack);
            json.put("timestamp", timestamp);
            File file = new File(reportDir(), type + "_" + timestamp + "_" + System.nanoTime() + ".json");
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(json.toString());
            }
        } catch (JSONException | IOException ignored) {
            // a report that can't be written is dropped
        }
    }
}
