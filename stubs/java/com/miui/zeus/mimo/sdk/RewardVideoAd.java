/*
 * Stand-in for the Mimo SDK's reward video: a show plays straight through to the reward.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errCode, String errInfo);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String errInfo);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(String positionId, final RewardVideoLoadListener listener) {
        final String error = MimoSdk.loadError(positionId);
        MimoSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onAdRequestSuccess();
                    listener.onAdLoadSuccess();
                } else {
                    listener.onAdLoadFailed(MimoSdk.ERROR_CODE, error);
                }
            }
        });
    }

    /**
     * This stub ignores the activity and shows nothing: all five callbacks, onReward too, fire in
     * one post, unlike the real SDK, which plays a video first.
     */
    public void showAd(Activity activity, final RewardVideoInteractionListener listener) {
        MimoSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
                listener.onVideoStart();
                listener.onVideoComplete();
                listener.onReward();
                listener.onAdDismissed();
            }
        });
    }
}
