/*
 * Static access to one private SharedPreferences file, flashlight_prefs, which holds every key
 * used here, such as the consent level, the Morse switches and the freemium flag.
 */
package com.valrarix.featured.flashlight;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences("flashlight_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    /**
     * apply updates the in-memory copy at once and writes to disk asynchronously, so a following
     * get already sees the value.
     */
    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
