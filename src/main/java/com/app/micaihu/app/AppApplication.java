/*
 * Stores the application instance as a static Context in onCreate so code outside the UI can reach
 * it; getContext returns null until onCreate runs.
 */
package com.app.micaihu.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class AppApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
    }
}
