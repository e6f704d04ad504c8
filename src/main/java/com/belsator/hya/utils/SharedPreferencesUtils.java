/*
 * Wraps one private SharedPreferences file, named by the name field, as a lazily created singleton
 * with typed read and write calls. setValue and getValue pick the store's typed method from the
 * runtime class of the value or default passed in, so a key must be read with a default of the
 * type it was written with. Every call goes through MyApplication.context, which must be non-null
 * by then.
 */
package com.belsator.hya.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsator.hya.MyApplication;

public class SharedPreferencesUtils {
    public static final String name = "android_aMap";
    private static SharedPreferencesUtils instance;

    public static SharedPreferencesUtils getInstance() {
        if (instance == null) {
            // The second null check inside the lock lets only one of two threads racing on the
            // first call create the instance.
            synchronized (SharedPreferencesUtils.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtils();
                }
            }
        }
        return instance;
    }

    public <V> void setValue(String key, V value) {
        SharedPreferences mSharedPreferences = MyApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.commit();
    }

    public <V> V getValue(String key, V defaultvalue) {
        V value;
        SharedPreferences mSharedPreferences = MyApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (defaultvalue instanceof String) {
            value = (V) mSharedPreferences.getString(key, (String) defaultvalue);
        } else if (defaultvalue instanceof Integer) {
            // If the key was stored as another type, SharedPreferences throws ClassCastException
            // instead of returning the default.
            value = (V) Integer.valueOf(mSharedPreferences.getInt(key, (Integer) defaultvalue));
        } else if (defaultvalue instanceof Long) {
            value = (V) Long.valueOf(mSharedPreferences.getLong(key, (Long) defaultvalue));
        } else if (defaultvalue instanceof Boolean) {
            value = (V) Boolean.valueOf(mSharedPreferences.getBoolean(key, (Boolean) defaultvalue));
        } else if (defaultvalue instanceof Float) {
            value = (V) Float.valueOf(mSharedPreferences.getFloat(key, (Float) defaultvalue));
        } else {
            // An unsupported or null default is returned as is, without reading the store.
            value = defaultvalue;
        }
        return value;
    }

    public void clearData() {
        SharedPreferences mSharedPreferences = MyApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.apply();
    }
}
