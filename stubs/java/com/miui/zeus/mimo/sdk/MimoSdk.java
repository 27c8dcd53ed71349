/*
 * Stand-in for the Xiaomi Mimo ad SDK, which no registry here serves. It shows plain local views
 * in place of real ads and answers every call on the main looper.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class MimoSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final int ERROR_CODE = -1;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** Why a load of this position fails, or null when it can be filled. */
    static String loadError(String positionId) {
        if (positionId == null || positionId.isEmpty()) {
            return "empty position id";
        }
        NetworkInfo network = sContext == null ? null
                : ((ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() ? null : "no network";
    }
}
