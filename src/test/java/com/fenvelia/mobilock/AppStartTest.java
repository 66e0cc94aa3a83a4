/*
 * Checks that starting the application leaves a context, preferences and an allowed_apps table in
 * sprinkles.db whose columns are id, package and clear_task, in that order. It then inserts the
 * same package twice and expects exactly one row with clear_task 0, so the table must drop a
 * duplicate package and give clear_task a default.
 */
package com.fenvelia.mobilock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** App.onCreate sets up the context, the preferences and the allowed_apps table. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startCreatesAllowedAppsTable() {
        assertNotNull(App.getContext());
        assertNotNull(App.getPrefs());
        SQLiteDatabase db = App.getContext().openOrCreateDatabase("sprinkles.db", Context.MODE_PRIVATE, null);
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info('allowed_apps')", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        assertEquals(List.of("id", "package", "clear_task"), columns);
        // A second row for the same package is ignored; clear_task defaults to 0
        db.execSQL("INSERT INTO allowed_apps (package) VALUES ('com.example.mail')");
        db.execSQL("INSERT INTO allowed_apps (package) VALUES ('com.example.mail')");
        try (Cursor cursor = db.rawQuery("SELECT clear_task FROM allowed_apps", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(0, cursor.getInt(0));
        }
    }
}
