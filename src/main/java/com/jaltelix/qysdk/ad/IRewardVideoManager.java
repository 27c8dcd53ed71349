/*
 * Reward video ads: set up, load by code id, then show, optionally reporting events to a callback.
 */
package com.jaltelix.qysdk.ad;

import android.app.Activity;

public interface IRewardVideoManager {
    void init(Activity activity, String codeId);

    void loadAd(String codeId);

    void showAd();

    void showAdWithCallback(IRewardVideoCallback listener);
}
