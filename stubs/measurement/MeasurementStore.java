// Stands in for Firebase Analytics' trigger store (renamed measurement) over in-memory SQLite.
package measurement;

import android.database.sqlite.SQLiteDatabase;

public class MeasurementStore {
    public final UploadController owner;
    public Object runtime;
    private SQLiteDatabase database;

    public MeasurementStore(UploadController owner) {
        this.owner = owner;
        this.runtime = owner.runtime;
    }

    public void initialize() {
        owner.componentsInitialized++;
    }

    public void cleanup() {
    }

    public void assertThread() {
    }

    public void assertInitialized() {
    }

    public boolean isDatabaseAvailable() {
        return true;
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("create table trigger_uris (trigger_uri text, timestamp_millis integer, source integer)");
        }
        return database;
    }
}
