// Stands in for datatransport's SQLiteEventStore cursor lambda; kind 12 joins the payload chunks of column 0.
package compat;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;

public final class ColumnMapper {
    public final int kind;

    public ColumnMapper(int kind) {
        this.kind = kind;
    }

    /**
     * kind is ignored, and every cursor is read as payload chunks from column 0.
     */
    public Object apply(Cursor cursor) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            out.write(chunk, 0, chunk.length);
        }
        return out.toByteArray();
    }
}
