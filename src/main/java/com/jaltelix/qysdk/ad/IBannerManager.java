/*
 * Banner ads of a channel, placed in a layout the caller gives and addressed by position id.
 */
package com.jaltelix.qysdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public interface IBannerManager {
    void init(Activity activity, FrameLayout frameLayout, String posId);

    void showAdAndRefresh(String posId);

    void hideAdAndLoadNext(String posId);
}
