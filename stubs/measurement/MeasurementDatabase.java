// Stands in for Firebase Analytics' database helper (renamed measurement) over an in-memory
// SQLite database.
package measurement;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class MeasurementDatabase {
    public Object component;
    public final Map<String, String> values = new HashMap<>();
    private SQLiteDatabase database;

    public MeasurementDatabase(Object component) {
        this.component = component;
    }

    public void assertWorkerThread() {
    }

    public void checkTransaction() {
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("create table upload_queue (rowId integer primary key, app_id text, measurement_batch blob, upload_uri text, upload_headers text, upload_type integer, retry_count integer, creation_timestamp integer, associated_row_id integer, last_upload_timestamp integer)");
        }
        return database;
    }

    public String getStringValue(String key) {
        return values.get(key);
    }

    public QueuedBatch createQueuedBatch(String appId, long rowId, byte[] batch, String uri, String headers, int type, int retryCount, long creationTimestamp, long associatedRowId, long lastUploadTimestamp) {
        return new QueuedBatch(appId, rowId, uri);
    }

    public void deleteQueuedBatch(Long rowId) {
        getDatabase().delete("upload_queue", "rowId=?", new String[]{String.valueOf(rowId)});
    }

    public void incrementRetryCount(Long rowId) {
        getDatabase().execSQL("update upload_queue set retry_count = retry_count + 1 where rowId = ?", new Object[]{rowId});
    }
}
