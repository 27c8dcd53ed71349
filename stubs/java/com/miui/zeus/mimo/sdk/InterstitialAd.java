/*
 * Stand-in for the Mimo SDK's interstitial ad: a show is reported as shown, then closed.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class InterstitialAd {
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

    /**
     * No ad is requested from a server here. The result depends only on the position id and
     * connectivity.
     */
    public void loadAd(String positionId, final InterstitialAdLoadListener listener) {
        final String error = MimoSdk.loadError(positionId);
        MimoSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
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
                listener.onAdShow();
                listener.onAdClosed();
            }
        });
    }
}
