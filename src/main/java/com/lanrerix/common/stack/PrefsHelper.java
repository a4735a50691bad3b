/*
 * Stores and reads typed values in a private SharedPreferences file chosen by name, and keeps
 * objects as JSON strings through JsonUtils. Every write goes through one shared editor and is
 * committed with apply, which updates memory at once and writes to disk in the background.
 */
package com.lanrerix.common.stack;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanrerix.common.BaseApp;

import java.util.Map;

/**
 * Thin wrapper around a named SharedPreferences file.
 */
public class PrefsHelper {
    private SharedPreferences prefs;
    /**
     * A single editor serves every write, and each put, remove or clear is applied right away, so
     * nothing is held for a later batch.
     */
    private SharedPreferences.Editor editor;

    public PrefsHelper(String name) {
        this.prefs = BaseApp.mAppContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        this.editor.apply();
    }

    public void clear() {
        editor.clear().apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(String key) {
        // A missing key reads as -1 through the numeric shortcuts, which looks the same as a
        // stored -1; the WithDefault variants let the caller pick another default.
        return getFloatWithDefault(key, -1F);
    }

    public float getFloatWithDefault(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public int getInt(String key) {
        return getIntWithDefault(key, -1);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLongWithDefault(key, -1L);
    }

    public long getLongWithDefault(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = getStringWithDefault(key, null);
        // A missing key and a stored empty string both give null without calling JsonUtils.
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.fromJson(json, clazz);
        } else return null;
    }

    public String getString(String key) {
        // A missing key reads as "" here, while getObject asks for null so that it can detect
        // absence.
        return getStringWithDefault(key, "");
    }

    public String getStringWithDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public void putObject(String key, Object object) {
        // Whatever JsonUtils.toJson returns is stored as a plain string, so getObject must be
        // called with a class that the JSON can be parsed back into.
        String json = JsonUtils.toJson(object);
        editor.putString(key, json).apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }
}
