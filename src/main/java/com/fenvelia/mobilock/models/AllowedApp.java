/*
 * Sprinkles-backed SQLite row in table allowed_apps that records a package name and a clear-task
 * flag. Static helpers query that table: all returns every row as a cursor list, updateClearTask
 * loads one row by package and saves a changed flag, and deleteAll removes every row inside one
 * transaction. Package names are unique, and a conflicting insert replaces the existing row.
 */
package com.fenvelia.mobilock.models;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Transaction;
import se.emilsjolander.sprinkles.annotations.AutoIncrementPrimaryKey;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.ConflictClause;
import se.emilsjolander.sprinkles.annotations.NotNull;
import se.emilsjolander.sprinkles.annotations.Table;
import se.emilsjolander.sprinkles.annotations.Unique;

@Table(AllowedApp.TABLE_NAME)
public class AllowedApp extends Model {
    public static final String TABLE_NAME = "allowed_apps";

    public static final String QUERY_ALL = "Select * from " + TABLE_NAME;
    /**
     * The single placeholder takes the package name, as updateClearTask binds it.
     */
    public static final String QUERY_ONE = "Select * from " + TABLE_NAME + " where package = ? ";

    @Column("id")
    @AutoIncrementPrimaryKey
    private long id;

    /**
     * REPLACE means saving a second row with an existing package removes the old row rather than
     * failing, so the table holds at most one row per package.
     */
    @Column("package")
    @NotNull
    @Unique(ConflictClause.REPLACE)
    private String packageName;

    @Column("clear_task")
    private boolean clearTask;

    /**
     * Sprinkles needs a no-argument constructor so it can build instances when it reads rows.
     */
    public AllowedApp() {
    }

    public AllowedApp(String packageName) {
        this.packageName = packageName;
    }

    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isClearTask() {
        return clearTask;
    }

    public void setClearTask(boolean clearTask) {
        this.clearTask = clearTask;
    }

    /**
     * Reads every row, then deletes each one inside a single transaction; an empty table does
     * nothing beyond opening and closing the cursor.
     */
    public static void deleteAll() {
        CursorList<AllowedApp> allowedApps = Query.many(AllowedApp.class, QUERY_ALL).get();

        if(allowedApps != null) {
            try {
                if(allowedApps.size() > 0) {
                    Transaction transaction = new Transaction();
                    try {
                        for(AllowedApp allowedApp : allowedApps.asList()) {
                            allowedApp.delete(transaction);
                        }

                        // Marking success only after the loop means an exception from any delete
                        // leaves the transaction unmarked when finish runs, so none of the deletes
                        // is committed.
                        transaction.setSuccessful(true);
                    } finally {
                        transaction.finish();
                    }
                }
            } finally {
                // Runs even when a delete throws, so the cursor is always released.
                if(allowedApps != null) {
                    allowedApps.close();
                }
            }
        }
    }

    /**
     * The returned list wraps an open cursor, which the caller must close as deleteAll does.
     */
    public static CursorList<AllowedApp> all() {
        return Query.all(AllowedApp.class).get();
    }

    /**
     * Returns false when no row has this package and inserts nothing; otherwise returns the result
     * of save().
     */
    public static boolean updateClearTask(String packageName, boolean clearTask) {
        AllowedApp app = Query.one(AllowedApp.class, QUERY_ONE, packageName).get();
        if(app != null) {
            app.setClearTask(clearTask);
            return app.save();
        }

        return false;
    }
}
