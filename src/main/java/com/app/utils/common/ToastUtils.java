/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.app.utils.common;

import android.widget.Toast;

import com.app.micaihu.app.AppApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(AppApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
