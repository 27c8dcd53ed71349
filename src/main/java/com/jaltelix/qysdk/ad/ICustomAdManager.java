/*
 * Contract for an ad manager that is first given an activity and container, then loads, shows and
 * hides ads by code id.
 */
package com.jaltelix.qysdk.ad;

import android.app.Activity;
import android.widget.FrameLayout;

public interface ICustomAdManager {

     void init(Activity activity, FrameLayout frameLayout) ;

     void loadAd(final String codeId);

     void showAd(final int closeMode, double layoutType, final String codeId);

     void hideAd(final String codeId);
}
