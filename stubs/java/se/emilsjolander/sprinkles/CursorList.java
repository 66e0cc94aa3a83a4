// Stand-in for the Sprinkles ORM library, which no registry serves: only the members this app calls.
package se.emilsjolander.sprinkles;

import android.database.Cursor;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows of a query as models. They are read when the query runs and its cursor is closed then,
 * so a caller that never calls close() leaks nothing; close() drops the rows.
 */
public class CursorList<T extends Model> implements Iterable<T>, Closeable {
    private final List<T> models = new ArrayList<>();

    CursorList(Class<T> type, Cursor cursor) {
        try {
            // Every row is read at once here, while Sprinkles' CursorList reads from the open
            // cursor until close().
            while (cursor.moveToNext()) {
                models.add(Model.fromCursor(type, cursor));
            }
        } finally {
            cursor.close();
        }
    }

    public int size() {
        return models.size();
    }

    @Override
    public Iterator<T> iterator() {
        return models.iterator();
    }

    /** A copy of the rows. */
    public List<T> asList() {
        return new ArrayList<>(models);
    }

    @Override
    public void close() {
        models.clear();
    }
}
