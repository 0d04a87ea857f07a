package com.alrinix.videosocialdownloader.mutils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Build number and version name of the installed app, as its package manager reports them.
 */
public class Utils {
    public static int getAppBuild(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
