// Stand-in for the Sprinkles ORM library, which no registry serves: only the members this app calls.
package se.emilsjolander.sprinkles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's SQLite database and runs the registered migrations. The number of migrations
 * already run is kept in the database's user_version, so each runs once, in the order added.
 */
public final class Sprinkles {
    static final String DATABASE_NAME = "sprinkles.db";

    private static Sprinkles instance;

    final SQLiteDatabase db;
    private int migrationCount;

    private Sprinkles(Context context) {
        db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
    }

    /** Each call opens the database of the given context afresh and makes it the current one. */
    public static synchronized Sprinkles init(Context context) {
        instance = new Sprinkles(context.getApplicationContext());
        return instance;
    }

    static synchronized SQLiteDatabase db() {
        if (instance == null) {
            throw new IllegalStateException("Sprinkles.init was not called");
        }
        return instance.db;
    }

    /** Runs the migration now unless an earlier start of the app ran it already. */
    public void addMigration(Migration migration) {
        // Each migration runs as soon as it is added here, while Sprinkles runs pending migrations
        // when it first opens the database.
        migrationCount++;
        if (db.getVersion() >= migrationCount) {
            return;
        }
        db.beginTransaction();
        try {
            migration.execute(db);
            db.setVersion(migrationCount);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
