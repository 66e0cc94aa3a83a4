// Stand-in for the Sprinkles ORM library, which no registry serves: only the members this app calls.
package se.emilsjolander.sprinkles;

import android.database.Cursor;

/** Raw SQL queries whose "?" placeholders are bound to the given arguments. */
public final class Query {

    private Query() {
    }

    public static <T extends Model> OneQuery<T> one(Class<T> type, String sql, Object... args) {
        return new OneQuery<>(type, sql, args);
    }

    public static <T extends Model> ManyQuery<T> many(Class<T> type, String sql, Object... args) {
        return new ManyQuery<>(type, sql, args);
    }

    /** Every row of the model's table. */
    public static <T extends Model> ManyQuery<T> all(Class<T> type) {
        return many(type, "SELECT * FROM " + Model.tableName(type));
    }

    static Cursor run(String sql, Object[] args) {
        String[] bound = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            bound[i] = String.valueOf(args[i]);
        }
        return Sprinkles.db().rawQuery(sql, bound);
    }

    public static final class OneQuery<T extends Model> {
        private final Class<T> type;
        private final String sql;
        private final Object[] args;

        OneQuery(Class<T> type, String sql, Object[] args) {
            this.type = type;
            this.sql = sql;
            this.args = args;
        }

        /** The first row, or null when none matches. */
        public T get() {
            Cursor cursor = run(sql, args);
            try {
                return cursor.moveToFirst() ? Model.fromCursor(type, cursor) : null;
            } finally {
                cursor.close();
            }
        }
    }

    public static final class ManyQuery<T extends Model> {
        private final Class<T> type;
        private final String sql;
        private final Object[] args;

        ManyQuery(Class<T> type, String sql, Object[] args) {
            this.type = type;
            this.sql = sql;
            this.args = args;
        }

        /** Every matching row; an empty list when none matches. */
        public CursorList<T> get() {
            return new CursorList<>(type, run(sql, args));
        }
    }
}
