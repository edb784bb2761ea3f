/*
 * Singleton over the private "micaihu" SharedPreferences file, fetched from the application
 * context on every call.
 */
package com.app.micaihu.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.micaihu.app.AppApplication;

/**
 * 本地配置
 */
public class PrefsManager {
    private static final PrefsManager INSTANCE = new PrefsManager();

    public static PrefsManager getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreferences() {
        // Needs AppApplication.onCreate to have run, because the context comes from there.
        return AppApplication.getContext().getSharedPreferences("micaihu", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes asynchronously, so later reads see the value at once even before it reaches
        // disk.
        getPreferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
