package com.fenvelia.mobilock;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import se.emilsjolander.sprinkles.Migration;
import se.emilsjolander.sprinkles.Sprinkles;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {

    /** This is a volatile instance of global application context */
    private static volatile Context appContext;

    /** A handle to the applications preference settings. This can be used to store and retrieve user preferences */
    private static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        // The base call must come first so the application is fully set up before the context and
        // preferences are captured.
        super.onCreate();

        //Initialize the global memory for the application
        appContext = getApplicationContext();

        //Initialize Calligraphy with default font
        CalligraphyConfig.initDefault("fonts/Roboto-Regular.ttf");

        //Load the preferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //Setup Timber for logging
        Timber.plant(new Timber.HollowTree());

        //Initialize sqlite and add any migrations
        Sprinkles sprinkles = Sprinkles.init(getApplicationContext());
        // Migrations must be registered right after init. The ALTER migration depends on the
        // CREATE migration before it, so new migrations go after these and existing ones are never
        // reordered.
        addMigrations(sprinkles);
    }

    /**
     * Add all the migrations here.
     *
     * @param sprinkles
     */
    private void addMigrations(Sprinkles sprinkles) {
        // UNIQUE ON CONFLICT IGNORE turns a second insert of the same package into a silent no-op
        // instead of an error.
        sprinkles.addMigration(new Migration()
                .addRawStatement("CREATE TABLE IF NOT EXISTS 'allowed_apps' ('id' INTEGER PRIMARY KEY AUTOINCREMENT,'package' TEXT NOT NULL UNIQUE ON CONFLICT IGNORE);"));

        // Existing rows get clear_task 0 from the column default.
        sprinkles.addMigration(new Migration()
                .addRawStatement("ALTER TABLE 'allowed_apps' ADD 'clear_task' INTEGER DEFAULT 0;"));
    }

    /**
     * Fetch the sharedPreferences to interface with user preferences
     *
     * @return sharedPreferences
     */
    public static synchronized SharedPreferences getPrefs() {
        // Null until onCreate has run.
        return sharedPreferences;
    }

    /**
     * Fetch the global context for this application
     *
     * @return context
     */
    public static synchronized Context getContext() {
        // Null until onCreate has run.
        return appContext;
    }
}
