/*
 * Stand-in for the Mimo SDK's interstitial ad: a show is reported as shown, then closed.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class InterstitialAd {
    private boolean mLoaded;

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int errCode, String errInfo);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errCode, String errInfo);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(String positionId, final InterstitialAdLoadListener listener) {
        final String error = MimoSdk.loadError(positionId);
        MimoSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                mLoaded = error == null;
                if (mLoaded) {
                    listener.onAdLoadSuccess();
                } else {
                    listener.onAdLoadFailed(MimoSdk.ERROR_CODE, error);
                }
            }
        });
    }

    public void show(Activity activity, final InterstitialAdInteractionListener listener) {
        MimoSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!mLoaded) {
                    listener.onRenderFail(MimoSdk.ERROR_CODE, "not loaded");
                    return;
                }
                mLoaded = false;
                listener.onAdShow();
                listener.onAdClosed();
            }
        });
    }
}
