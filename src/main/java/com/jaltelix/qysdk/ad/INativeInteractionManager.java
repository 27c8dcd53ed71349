/*
 * Native interstitial ads drawn into a layout the caller gives: set up, load by position id, then
 * show.
 */
package com.jaltelix.qysdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public interface INativeInteractionManager {
    void init(Activity activity, FrameLayout frameLayout, String posId);

    void loadAd(String posId);

    void showAd(int hasClose);
}
