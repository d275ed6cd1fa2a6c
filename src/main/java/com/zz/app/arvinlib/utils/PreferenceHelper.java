package com.zz.app.arvinlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes string values in a private SharedPreferences file named by the caller.
 */
public class PreferenceHelper {

    private static SharedPreferences get(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key. commit() is used so the value is on disk when this returns: callers
     * read it right after, sometimes from other threads.
     */
    public static void write(Context context, String file, String key, String value) {
        get(context, file).edit().putString(key, value).commit();
    }

    /**
     * Returns the value stored under key, or "" when there is none.
     */
    public static String readString(Context context, String file, String key) {
        return get(context, file).getString(key, "");
    }

    public static void remove(Context context, String file, String key) {
        get(context, file).edit().remove(key).commit();
    }

    /**
     * Removes every value of the file.
     */
    public static void clean(Context context, String file) {
        get(context, file).edit().clear().commit();
    }
}
