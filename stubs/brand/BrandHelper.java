// Stand-in for a vendor device-id SDK's helper interface: reads the open device identifier.
package brand;

import android.content.Context;

public interface BrandHelper {
    String queryOpenDeviceId(Context context);
}
