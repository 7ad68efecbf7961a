package com.altefen.quiz.library;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;

/** The application: the running session's state and the app's preferences. */
public class AppController extends Application {

    public static String UserName;
    public static int RunningUserID;
    public static int RunningLevel;
    public static String banner_id;
    public static Typeface tf = Typeface.DEFAULT_BOLD;

    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, preferences is null, so neither preference method may be called
        // earlier.
        preferences = getSharedPreferences("prefs", MODE_PRIVATE);
    }

    /** The stored value, or null when the key was never set. */
    public static String getPreference(String key) {
        return preferences.getString(key, null);
    }

    public static void setPreference(String key, String value) {
        // apply updates memory now and disk later, so an immediate getPreference already sees the
        // value.
        preferences.edit().putString(key, value).apply();
    }
}
