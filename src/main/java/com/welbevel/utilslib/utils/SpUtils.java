/*
 * Caches one wrapper per preferences file name, each bound to a private SharedPreferences that is
 * opened through AppContext the first time that name is asked for. Reads fall back to a default.
 * Writes use apply(), which updates the in-memory values at once and saves to disk later.
 */
package com.welbevel.utilslib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.prefs3.AppContext;

/**
 * The utils library's SharedPreferences helper: one instance per preferences file name, reading and
 * writing plain values (written with apply()).
 */
public final class SpUtils {

    /**
     * Read and filled only inside the synchronized getInstance; entries are never removed.
     */
    private static final Map<String, SpUtils> instances = new HashMap<>();

    private final SharedPreferences sp;

    private SpUtils(String name) {
        // The context is taken from AppContext once for each name, at the first request, not on
        // every call.
        sp = AppContext.INSTANCE.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(String name) {
        SpUtils instance = instances.get(name);
        if (instance == null) {
            instance = new SpUtils(name);
            instances.put(name, instance);
        }
        return instance;
    }

    public String getString(String key) {
        // A missing key reads as "".
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
