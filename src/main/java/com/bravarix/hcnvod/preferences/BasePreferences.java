package com.bravarix.hcnvod.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file holding String, Boolean, Integer, Long and Float values. Built
 * from the context as given: it runs inside Application.attachBaseContext, where
 * getApplicationContext() is still null.
 */
public class BasePreferences {

    private final SharedPreferences preferences;

    public BasePreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    protected void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value, boxed as it was put, or null.
     */
    protected Object get(String key) {
        return preferences.getAll().get(key);
    }

    protected Object get(String key, Object defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value;
    }
}
