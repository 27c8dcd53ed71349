/*
 * Stand-in for the Mimo SDK's splash ad: a plain view in the container for a few seconds.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final long SHOW_MILLIS = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdLoaded();

        void onAdRenderFailed();
    }

    public void loadAndShow(final ViewGroup container, final String positionId, final SplashAdListener listener) {
        final String error = MimoSdk.loadError(positionId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdLoadFailed(MimoSdk.ERROR_CODE, error);
                    return;
                }
                // This stub adds a gray text view, not a downloaded ad, and never calls onAdClick
                // or onAdRenderFailed; dismissal comes after a fixed three seconds.
                TextView view = new TextView(container.getContext());
                view.setText("广告 " + positionId);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.DKGRAY);
                container.addView(view);
                listener.onAdLoaded();
                listener.onAdShow();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
