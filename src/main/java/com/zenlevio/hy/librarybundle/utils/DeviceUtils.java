/*
 * Reads the installed package's info on every call, using the application context stored by init.
 */
package com.zenlevio.hy.librarybundle.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's version from PackageManager. init must run first (MyApplication does it).
 */
public class DeviceUtils {
    private static Context context;

    public static void init(Context ctx) {
        // Stores the application context rather than the caller's, so the static field holds no
        // activity.
        context = ctx.getApplicationContext();
    }

    private static PackageInfo getPackageInfo() {
        try {
            // Runs into a NullPointerException if init has not been called.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is rethrown unchecked, so callers need no
            // try.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }
}
