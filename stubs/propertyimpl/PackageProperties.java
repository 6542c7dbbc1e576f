// Stands in for the package-backed PropertyCache (renamed propertyimpl.PackageProperties): reads the
// package's manifest meta-data.
package propertyimpl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import instance.cache.PropertyCache;

public final class PackageProperties extends PropertyCache {
    public final Context context;
    public final String packageName;

    public PackageProperties(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String getProperty(String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            if (meta == null || !meta.containsKey(key)) {
                return null;
            }
            Object value = meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
