/*
 * Sets up the game-center SDK and the ad SDK and runs login and exit. init registers the app
 * credentials with MiCommplatform and then starts MimoSdk. login records the user's agreement and
 * then starts the login flow on the main activity, and exit runs the SDK's exit flow before ending
 * the process. getInstance creates one shared instance on its first call.
 */
package com.jaltelix.qysdk.mi;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jaltelix.qysdk.ad.IADSDKHolder;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import demo.MainActivity;

import java.util.List;

public class SDKHolder implements IADSDKHolder {
    private boolean m_bInited = false;

    private static SDKHolder m_instance = null;
    public static SDKHolder getInstance() {
        if (m_instance == null) {
            m_instance = new SDKHolder();
        }

        return m_instance;
    }

    public void init(Context context) {

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        // The init listener only logs; it does not inspect the returned ad list or code.
        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {

            public void finishInitProcess(List<String> adList, int code) {
                Log.e("SDKHolder", "MiSDK init success");
            }

            @Override
            public void onMiSplashEnd() {
                Log.e("SDKHolder", "onMiSplashEnd");
            }
        });

        MimoSdk.init(context);
    }

    public void login() {
        // Agreement is passed before miLogin, and both calls take MainActivity.getInstance(), so
        // MainActivity must exist before login runs.
        MiCommplatform.getInstance().onUserAgreed(MainActivity.getInstance());
        // The login listener ignores the result code and the account info.
        MiCommplatform.getInstance().miLogin(MainActivity.getInstance(), new OnLoginProcessListener() {
            public void finishLoginProcess(int resultCode, MiAccountInfo accountInfo) {
            }

        });
    }

    public void jumpToGameCenter() {}

    public void exit(final Context context) {
        // The context is cast to Activity, so callers must pass an Activity.
        MiCommplatform.getInstance().miAppExit((Activity)context, new OnExitListner() {
            @Override
            public void onExit(int resultCode) {
                // 用户确认退出
                if (resultCode == 10001) {
                    ((Activity)context).finish();
                    // Only resultCode 10001 finishes the activity and stops the process; any other
                    // code leaves the app running.
                    System.exit(0);
                }
            }
        });
    }

}
