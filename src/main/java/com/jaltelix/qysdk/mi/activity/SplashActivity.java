/*
 * Launch screen that loads and shows a splash ad in a full-screen container and then opens
 * MainActivity. The listener is the only way out: dismissal, a load failure and a render failure
 * all call goMainActivity. Back is swallowed while the container is visible, and onDestroy
 * releases the ad.
 */
package com.jaltelix.qysdk.mi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.quyou.xiaoxiaomengyan.mi.R;

import demo.MainActivity;

public class SplashActivity extends BaseActivity
{
    private static final String TAG = "VerticalSplash";
    private static final String POSITION_ID = "YOUR_SPLASH_POSITION_ID";

    private SplashAd mSplashAd;
    private ViewGroup mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "开屏广告");
        setContentView(R.layout.activity_splash);
        mContainer = findViewById(R.id.splash_container);

        mSplashAd = new SplashAd();
        // loadAndShow fetches the ad and renders it into mContainer; the listener below decides
        // when to leave.
        mSplashAd.loadAndShow(mContainer, POSITION_ID, mSplashAdListener);
    }

    private SplashAd.SplashAdListener mSplashAdListener = new SplashAd.SplashAdListener()
    {
        @Override
        public void onAdShow()
        {
            Log.e(TAG, "onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed()
        {
            Log.e(TAG, "onAdDismissed");
            // Dismissal is the normal end of the ad and leads into the game.
            goMainActivity();
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage)
        {
            Log.e(TAG, "onAdLoadFailed errorCode=" + errorCode + ",errorMessage=" + errorMessage);
            // On load or render failure the container is hidden and the game opens as after the ad.
            dismissContainer();
            goMainActivity();
        }

        @Override
        public void onAdLoaded()
        {
            Log.e(TAG, "onAdLoaded");
        }

        @Override
        public void onAdRenderFailed()
        {
            Log.e(TAG, "onAdRenderFailed");
            dismissContainer();
            goMainActivity();
        }
    };

    public void goMainActivity()
    {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing Back in the game does not
        // return here.
        finish();
    }

    private void dismissContainer()
    {
        // runOnUiThread makes the visibility change on the UI thread whichever thread calls the
        // listener.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 广告显示期间禁止返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Back is consumed while the container is visible; once dismissContainer hides it, Back
        // gets the default handling again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mContainer.getVisibility() == View.VISIBLE)
        {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy()
    {
        try
        {
            // super.onDestroy runs first; an exception from it or from mSplashAd.destroy is logged
            // instead of thrown.
            super.onDestroy();
            if (mSplashAd != null)
            {
                mSplashAd.destroy();
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "onDestroy Exception:" + e.getMessage());
        }
    }
}
