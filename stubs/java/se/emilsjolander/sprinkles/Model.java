// Stand-in for the Sprinkles ORM library, which no registry serves: only the members this app calls.
package se.emilsjolander.sprinkles;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.annotations.AutoIncrementPrimaryKey;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Table;
import se.emilsjolander.sprinkles.annotations.Unique;

/**
 * A row of the table named by the subclass's @Table; its @Column fields are the columns. The
 * schema itself comes from the migrations; NotNull only describes it.
 */
public abstract class Model {

    /**
     * Updates the row with this model's auto-increment key, or inserts a new row and sets the key.
     * An insert uses the conflict clause of a @Unique field. Returns false when nothing was written.
     */
    public boolean save() {
        // Unlike Sprinkles, no isValid() check or beforeCreate/beforeSave callbacks run before the
        // row is written.
        SQLiteDatabase db = Sprinkles.db();
        String table = tableName(getClass());
        ContentValues values = new ContentValues();
        Field key = null;
        int conflict = SQLiteDatabase.CONFLICT_NONE;
        try {
            for (Field field : columns(getClass())) {
                if (field.isAnnotationPresent(AutoIncrementPrimaryKey.class)) {
                    key = field;
                    continue;
                }
                Unique unique = field.getAnnotation(Unique.class);
                if (unique != null) {
                    // ConflictClause lists SQLite's algorithms in the order of
                    // SQLiteDatabase.CONFLICT_ROLLBACK (1) .. CONFLICT_REPLACE (5).
                    conflict = unique.value().ordinal() + 1;
                }
                put(values, columnName(field), field.get(this));
            }
            long id = key == null ? 0 : key.getLong(this);
            if (id != 0 && db.update(table, values, columnName(key) + " = ?",
                    new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            id = db.insertWithOnConflict(table, null, values, conflict);
            if (id == -1) {
                return false;
            }
            if (key != null) {
                key.setLong(this, id);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes this model's row; on the thread of the open transaction it is part of it. */
    public void delete(Transaction transaction) {
        // The transaction argument is never read, and unlike Sprinkles no afterDelete callback
        // runs.
        try {
            for (Field field : columns(getClass())) {
                if (field.isAnnotationPresent(AutoIncrementPrimaryKey.class)) {
                    Sprinkles.db().delete(tableName(getClass()), columnName(field) + " = ?",
                            new String[]{String.valueOf(field.getLong(this))});
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static String tableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).value();
    }

    /** Builds a model from the cursor's current row; columns the row lacks keep their defaults. */
    static <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(columnName(field));
                if (index < 0) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                if (cursor.isNull(index) && !fieldType.isPrimitive()) {
                    field.set(model, null);
                } else if (fieldType == long.class || fieldType == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).value();
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }
}
