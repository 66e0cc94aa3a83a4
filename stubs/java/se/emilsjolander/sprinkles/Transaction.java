// Stand-in for the Sprinkles ORM library, which no registry serves: only the members this app calls.
package se.emilsjolander.sprinkles;

import android.database.sqlite.SQLiteDatabase;

/**
 * A transaction on the Sprinkles database for the calling thread: saves and deletes made on that
 * thread until finish() belong to it. finish() commits when marked successful, else rolls back.
 */
public class Transaction {
    private final SQLiteDatabase db;
    private boolean successful;

    public Transaction() {
        db = Sprinkles.db();
        db.beginTransaction();
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public void finish() {
        if (successful) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
    }
}
