/*
 * Reads an OAID from a system content provider, gated by a system property. context must be set
 * before getOaid is called.
 */
package app.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import util.HashCombiner;

public final class VivoIdProvider implements IdProvider {

    public static final String PROPERTY_SUPPORTED = "persist.sys.identifierid.supported";
    public static final String OAID_URI = HashCombiner.combine("content://com.vivo.vms.IdProvider/IdentifierId/", "OAID");

    public Context context;

    @Override
    public final boolean isSupported() {
        // Supported only when the property reads "1", and "0" is passed as the fallback.
        return "1".equals(CollectionUtil.getProperty(PROPERTY_SUPPORTED, "0"));
    }

    @Override
    public final String getOaid() {
        Cursor cursor = null;
        try {
            // Any failure, including a null context, is caught below and yields null.
            cursor = context.getContentResolver().query(Uri.parse(OAID_URI), null, null, null, null);
            // Only the first row's "value" column is read, and an empty result returns null.
            if (cursor != null && cursor.moveToNext()) return cursor.getString(cursor.getColumnIndex("value"));
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

}
