package com.jaltelix.qysdk.ad;

/**
 * Reward video events for a caller of IRewardVideoManager.showAdWithCallback.
 */
public interface IRewardVideoCallback {
    void onVideoPlayStart();

    void onVideoPlayClose(int code);

    void onVideoPlayError(String errInfo);

    void onAdClick(int code);

    void onLandingPageClose();
}
