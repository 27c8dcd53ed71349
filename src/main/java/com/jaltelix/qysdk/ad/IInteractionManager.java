/*
 * Interstitial ads of a channel: set up, load by position id, show.
 */
package com.jaltelix.qysdk.ad;

import android.app.Activity;

public interface IInteractionManager {
    void init(Activity activity, String posId);

    void loadAd(String posId);

    void showAd();
}
