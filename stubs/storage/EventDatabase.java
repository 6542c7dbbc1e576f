// Stand-in for a renamed datatransport class (SchemaManager): the events SQLite database.
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDatabase extends SQLiteOpenHelper {
    public static final int SCHEMA_VERSION = 7;

    public EventDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Both empty; SchemaManager creates and upgrades its tables here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
