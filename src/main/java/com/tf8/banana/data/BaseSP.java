/*
 * Offers typed get and put pairs over one preferences file that the constructor opens once. Each
 * put opens its own editor for a single key and commits it with apply, so readers in the same
 * process see the new value at once. Int access is protected and left to subclasses that build
 * their own keys.
 */
package com.tf8.banana.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.tf8.banana.App;

/**
 * One named SharedPreferences file of the application context. Writes are applied asynchronously.
 */
public class BaseSP {

    private final SharedPreferences sp;

    public BaseSP(String name) {
        sp = App.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    protected int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    protected void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Removes every value of this file.
     */
    public void clear() {
        // Removes keys written under any name by any instance or subclass sharing this file, so
        // every later read returns its default.
        sp.edit().clear().apply();
    }
}
