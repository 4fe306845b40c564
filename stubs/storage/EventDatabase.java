// Stands in for datatransport's SQLiteEventStore: DEFAULT_RESOURCE is the default encoding, readCursor maps a cursor.
package storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import compat.ColumnMapper;
import encoding.ResourceName;

public class EventDatabase {
    public static final ResourceName DEFAULT_RESOURCE = new ResourceName("proto");

    public SQLiteDatabase database;

    public SQLiteDatabase getDatabase() {
        // Returns the field as set, where SQLiteEventStore opens the database itself.
        return database;
    }

    public static Object readCursor(Cursor cursor, ColumnMapper mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public interface Callback {
        Object apply(Object input);
    }
}
