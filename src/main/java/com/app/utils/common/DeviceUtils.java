/*
 * Reads device facts for requests, giving an empty string instead of throwing when a value can't
 * be read.
 */
package com.app.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.app.micaihu.app.AppApplication;

public class DeviceUtils {

    /**
     * 设备号，无法读取时为空
     */
    @SuppressLint("MissingPermission")
    public static String getImei() {
        // A SecurityException without the phone-state permission and a NullPointerException from a
        // missing service are both RuntimeExceptions, so each ends in "".
        try {
            TelephonyManager tm = (TelephonyManager) AppApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getVersion() {
        Context context = AppApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getTerminal() {
        // E.g. manufacturer "Google" and model "Pixel 7" give "Google Pixel 7".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
