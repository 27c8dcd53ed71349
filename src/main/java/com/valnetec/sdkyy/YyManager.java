package com.valnetec.sdkyy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own reporting: counts each action code and keeps the last crash log, in the
 * SharedPreferences named after the app key.
 */
public class YyManager {
    private static YyManager sYy;
    private final SharedPreferences mSp;

    private YyManager(Context context, String appKey) {
        mSp = context.getSharedPreferences("yy_" + appKey, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String appKey) {
        sYy = new YyManager(context.getApplicationContext(), appKey);
    }

    public static YyManager getYy(Context context) {
        return sYy;
    }

    public synchronized void addAction(int action) {
        String key = "action_" + action;
        mSp.edit().putInt(key, mSp.getInt(key, 0) + 1).apply();
    }

    public void sendCrashLog(String log) {
        mSp.edit().putString("crash_log", log).commit();
    }
}
