// Stand-in for the Sprinkles ORM library, which no registry serves: only the members this app calls.
package se.emilsjolander.sprinkles;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** SQL statements run together, once, by Sprinkles.addMigration. */
public class Migration {
    private final List<String> statements = new ArrayList<>();

    public Migration addRawStatement(String statement) {
        statements.add(statement);
        return this;
    }

    void execute(SQLiteDatabase db) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }
}
