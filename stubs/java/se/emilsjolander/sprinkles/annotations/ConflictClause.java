// Stand-in for the Sprinkles ORM library, which no registry serves: only the members this app calls.
package se.emilsjolander.sprinkles.annotations;

/** SQLite's conflict algorithms, in the order of SQLiteDatabase.CONFLICT_ROLLBACK .. CONFLICT_REPLACE. */
public enum ConflictClause {
    ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
