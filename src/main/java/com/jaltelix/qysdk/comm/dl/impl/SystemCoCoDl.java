/*
 * Opens or downloads apps described by a JSON object and launches the installer when a download
 * finishes. If the app is installed, downloadApk opens it; open_ad 1 sends the user to the app
 * market. Otherwise the APK is queued with DownloadManager after a 30-second throttle and a check
 * of the package's previous download. Three kinds of entries in coco_download_apk.xml link these
 * steps: download id to file name, package name to download id, and package name plus "_time" to
 * start time. The completion receiver, registered on the application context, looks up the file
 * name by id and hands the file to ApkUtils.
 */
package com.jaltelix.qysdk.comm.dl.impl;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.Toast;

import com.jaltelix.qysdk.comm.dl.ICoCoDl;
import com.jaltelix.qysdk.utils.ApkUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemCoCoDl implements ICoCoDl {

    private static final String SP_DOWNLOAD_APK = "coco_download_apk.xml";
    /**
     * Created once by getInstance, so the constructor registers the completion receiver only once.
     */
    private static SystemCoCoDl instance;
    private Context context;
    private SharedPreferences sp;

    private SystemCoCoDl(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences(SP_DOWNLOAD_APK, Context.MODE_PRIVATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.getApplicationContext().registerReceiver(downloadBr, intentFilter);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static SystemCoCoDl getInstance(Context context) {
        if (instance == null) {
            instance = new SystemCoCoDl(context);
        }
        // The context is replaced on every call, so installs, toasts and market intents use the
        // most recent caller's context.
        instance.context = context;
        return instance;
    }

    private BroadcastReceiver downloadBr = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ids with no stored file name are ignored, such as downloads started by other apps or
            // a missing extra read as -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String apkName = sp.getString(String.valueOf(id), null);
            if (apkName != null) {
                openApkInstall(id, apkName);
            }
        }
    };

    /**
     * Resolves the name under the public Downloads directory and refuses any name whose canonical
     * path leaves that directory.
     */
    private void openApkInstall(long id, String apkName) {
        final File downloadDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File file = new File(downloadDir, apkName);
        if (!isInDirectory(downloadDir, file)) {
            return;
        }
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            data = FileProvider
                    .getUriForFile(context, context.getPackageName() + ".mi_fileprovider", file);//在AndroidManifest中的android:authorities值
        } else {
            data = Uri.fromFile(file);
        }
        ApkUtils.openApkInstall(context, data);
    }

    private DownloadManager downloadManager;

    /**
     * The trailing separator stops a sibling such as ".../Download2/a.apk" from passing as inside
     * ".../Download". An IOException counts as outside.
     */
    private static boolean isInDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Turns path separators into underscores so a title or package name cannot add directories;
     * for example "a/b" becomes "a_b".
     */
    private static String fileNamePart(String value) {
        return value.replace('/', '_').replace('\\', '_');
    }

    /**
     * The new-task flag lets this start from a context that is not an activity.
     */
    private void openAppMarket(String pkName) {
        Uri uri = Uri.parse("market://details?id=" + pkName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void downloadApk(JSONObject jData) throws JSONException {
        if (jData == null) {
            return;
        }
        // If any of the four keys is missing, the method returns silently. Values of the wrong
        // type still throw JSONException from the getters below.
        if (!jData.has("pk_name") || !jData.has("link_path") || !jData.has("app_title") || !jData.has("open_ad")) {
            return;
        }
        // 应用是否已经安装
        boolean isInstall = ApkUtils.checkAppInstalled(context, jData.getString("pk_name"));
        // 应用已经安装 直接打开应用不下载
        if (isInstall) {
            ApkUtils.openApp(context, jData.getString("pk_name"));
            return;
        }
        // open_ad 1 opens the store page; any other value downloads the APK directly.
        int openAd = jData.getInt("open_ad");
        if (openAd == 1) {
            openAppMarket(jData.getString("pk_name"));
        } else {
            String pk_name = jData.getString("pk_name");
            String pk_name_time = jData.getString("pk_name") + "_time";
            long downloadId = sp.getLong(pk_name, -1);//存储下载的ID
            long downloadTime = sp.getLong(pk_name_time, 0);// 30 S内不重复下载
            // Example: a download started at 10,000 ms and a call at 35,000 ms differ by 25,000,
            // under 30,000, so only the toast appears. A stored time of 0 never throttles.
            if (downloadTime > 0 && (System.currentTimeMillis() - downloadTime < 30 * 1000)) {
                // The toast is posted to the UI thread and needs an Activity; with any other
                // context the call just returns.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "游戏加载中...", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return;
            }
            // An earlier download for this package is reused when complete and removed when failed
            // or paused. A pending or running one falls through, and another copy is queued.
            if (downloadId > -1) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        cursor.close();
                        // The cursor is closed here because the early return skips the later
                        // close.
                        openApkInstall(downloadId, sp.getString(String.valueOf(downloadId), null));
                        return;
                    }
                    if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_PAUSED) {
                        downloadManager.remove(downloadId);
                    }
                }
                cursor.close();
            }
            // Replaces the VM policy with one from an empty builder, dropping any StrictMode VM
            // checks set earlier.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            Uri uri = Uri.parse(jData.getString("link_path"));
            DownloadManager.Request request = new DownloadManager.Request(uri);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 下载不要求设备空闲或充电（适用于Android 7.0及以上的版本）
                request.setRequiresDeviceIdle(false);
                request.setRequiresCharging(false);
            }
            // Example: title "Game" and package "com.a.b" give "Game_com.a.b.apk", the name stored
            // under the download id and resolved by the receiver.
            String fileName = fileNamePart(jData.getString("app_title")) + "_"
                    + fileNamePart(jData.getString("pk_name")) + ".apk";
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName);
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // 指定下载的标题
            request.setTitle(jData.getString("app_title"));
            request.setMimeType("application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 允许媒体扫描器扫描下载的文件
                request.allowScanningByMediaScanner();
            }
            // 在系统下载管理界面中显示
            request.setVisibleInDownloadsUi(true);
            // 添加到下载队列
            long enqueue = downloadManager.enqueue(request);
            // 保存文件名
            sp.edit().putString(String.valueOf(enqueue), fileName).commit();
            // 存储下载id
            sp.edit().putLong(pk_name, enqueue).commit();
            // 记录开始下载的时间
            sp.edit().putLong(pk_name_time, System.currentTimeMillis()).commit();
        }
    }
}
