// Stands in for Firebase Analytics' event conversions (renamed measurement).
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzaa;

import java.util.HashMap;
import java.util.Map;

public class EventUtils {
    public static HashMap toMap(Bundle bundle, boolean includeNulls) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null || includeNulls) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static MeasurementEvent toEvent(zzaa event) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : event.params.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return new MeasurementEvent(event.zzb(), new EventParams(bundle), "app", event.timestamp);
    }
}
