package com.tf8.banana.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.tf8.banana.data.ConfigSP;

import java.io.File;

public class AppUtil {

    /**
     * Whether the app may show notifications (and so system toasts).
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The installed versionName, "" if it cannot be read.
     */
    public static String getAppVerName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * pkgCheckList holds the package names of install tasks, separated by commas, semicolons or
     * white space. Each one that is not installed gets its task flag set to "no" (key: the name
     * with '.' turned into '_'), so PackageReceiver reports the task when it gets installed.
     */
    public static void checkPkgList(Context context, String pkgCheckList) {
        if (CheckUtil.isBlank(pkgCheckList)) {
            return;
        }
        for (String pkg : pkgCheckList.trim().split("[,;\\s]+")) {
            if (!pkg.isEmpty() && !isInstalled(context, pkg)) {
                ConfigSP.get().putString(StringUtil.changeDot2Underline(pkg), "no");
            }
        }
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the system installer for apk; from an Activity with requestCode as the request code,
     * from any other context in a new task.
     */
    public static void installApk(Context context, File apk, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the system settings page of this app (permissions and the like).
     */
    public static void jumpToAppDetail(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
