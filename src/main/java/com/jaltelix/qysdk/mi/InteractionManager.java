/*
 * Loads and shows interstitial ads and reports them to the game's JavaScript through
 * ConchJNI.RunJS. init stores the activity and starts the first load; one InterstitialAd is
 * created lazily and reused for later loads. A load success or failure calls onInteractionLoaded
 * or onInteractionError, and closing calls onInteractionClosed, so the script side can track
 * readiness and closing. Each event is also reported to YyManager as a numeric action.
 */
package com.jaltelix.qysdk.mi;

import android.app.Activity;
import android.util.Log;

import com.valnetec.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.IInteractionManager;
import com.miui.zeus.mimo.sdk.InterstitialAd;

import layaair.game.browser.ConchJNI;

public class InteractionManager
    implements IInteractionManager, InterstitialAd.InterstitialAdLoadListener, InterstitialAd.InterstitialAdInteractionListener {

    private static final String TAG = "InteractionManager";
    private Activity m_activity;
    private InterstitialAd mInterstitialAd;
    private static InteractionManager m_instance;

    public static InteractionManager getInstance() {
        if (m_instance == null) {
            m_instance = new InteractionManager();
        }
        return m_instance;
    }

    /**
     * init must run before showAd and the callbacks, which all use the stored activity.
     */
    @Override
    public void init(Activity activity, String posId) {
        this.m_activity = activity;

        loadAd(posId);
    }

    @Override
    public void loadAd(String posId) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd();
        }

        mInterstitialAd.loadAd(posId, this);
        YyManager.getYy(m_activity).addAction(30);
    }

    @Override
    public void showAd() {
        // Does nothing until loadAd has created the ad object; whether a loaded ad is ready is
        // left to the ad SDK.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(m_activity, this);
        }
    }

    @Override
    public void onAdLoadSuccess() {
        Log.d(TAG, "onAdReady");

        ConchJNI.RunJS("zs.platform.proxy.onInteractionLoaded();");
        YyManager.getYy(m_activity).addAction(31);
    }

    @Override
    public void onAdLoadFailed(int errCode, String errInfo) {
        ConchJNI.RunJS("zs.platform.proxy.onInteractionError();");
        YyManager.getYy(m_activity).addAction(32);
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoEnd() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onRenderFail(int errCode, String errInfo) {

    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        YyManager.getYy(m_activity).addAction(33);
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClose");

        ConchJNI.RunJS("zs.platform.proxy.onInteractionClosed();");
        YyManager.getYy(m_activity).addAction(36);
    }

    @Override
    public void onAdClick() {
        YyManager.getYy(m_activity).addAction(34);

        Log.d(TAG, "onAdClick");
    }
}
