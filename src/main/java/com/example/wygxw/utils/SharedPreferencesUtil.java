/*
 * All reads and writes go through one private preferences file fetched from the application
 * instance. setParam picks the put method by the value's runtime type, and getParam picks the get
 * method by the default's type. A key must therefore be read with a default of the type it was
 * written with.
 */
package com.example.wygxw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.wygxw.base.MyApplication;

/**
 * Key-value settings of the app (login state, consent flag, push token and switches), kept in
 * one SharedPreferences file of the application context.
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "app_settings";

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under its own type (String, Integer, Boolean, Float or Long); any other
     * value is stored as its toString text. A null value removes the key.
     */
    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Example: a Double 1.5 is stored as the text "1.5" and must be read back with a
            // String default.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getParam right after this sees the new value.
        editor.apply();
    }

    /**
     * Reads the key with the type of the default value and returns the default when it is not
     * stored. With a null default the stored value is returned as it is (or null when absent).
     */
    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences sp = preferences();
        if (defaultValue == null) {
            return sp.getAll().get(key);
        } else if (defaultValue instanceof String) {
            // A default whose type differs from the stored one makes SharedPreferences throw
            // ClassCastException: an Integer 3 read with a String default fails.
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue.toString());
    }
}
