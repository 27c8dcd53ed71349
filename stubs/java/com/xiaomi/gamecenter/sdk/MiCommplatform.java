/*
 * Stand-in for the Xiaomi game-center SDK, which no registry here serves. Sign-in is not rebuilt:
 * a login always answers that nobody is signed in, and the exit dialog always answers confirmed.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    /** Login result: no account is signed in. */
    public static final int LOGIN_NOT_SIGNED_IN = -1;
    /** Exit result: the player confirmed the exit. */
    public static final int EXIT_CONFIRMED = 10001;

    private static final MiCommplatform sInstance = new MiCommplatform();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        Log.i(TAG, "Init");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(Collections.<String>emptyList(), 0);
            }
        });
    }

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        Log.i(TAG, "miLogin");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(LOGIN_NOT_SIGNED_IN, null);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        Log.i(TAG, "miAppExit");
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(EXIT_CONFIRMED);
            }
        });
    }
}
