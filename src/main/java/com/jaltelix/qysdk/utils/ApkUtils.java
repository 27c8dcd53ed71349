/*
 * Package helpers for other apps: check whether one is installed, start it through its launcher
 * intent, or hand an APK URI to the system installer.
 */
package com.jaltelix.qysdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class ApkUtils {

    public static boolean checkAppInstalled(Context context, String pkgName) {
        try {
            // Flags 0 asks only for basic info. An absent package throws NameNotFoundException,
            // which is how false is returned.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        // The intent is null when the package is absent or has no launcher activity, and then
        // nothing is started.
        if (intent != null) {
            // NEW_TASK lets a non-Activity context, such as the application, start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // 打开安装界面
    public static void openApkInstall(Context context, Uri data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // The read grant lets the installer open a content URI that this app owns; without it, the
        // installer cannot read the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
