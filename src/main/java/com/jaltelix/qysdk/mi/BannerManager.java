/*
 * Manages one banner ad in a container inside a layout inflated over the game's FrameLayout. init
 * adds the layout, wires the privacy link to AdHelper.showPrivacyPolicy and starts a load; each
 * load destroys the previous BannerAd and creates a new one. When a load succeeds, the ad renders
 * into the container, which becomes visible only while mIsBannerOnShow is set. A dismiss stores
 * closeTime, which blocks both showing and rendering for the next 40 seconds. Lifecycle events are
 * reported to YyManager as numeric actions.
 */
package com.jaltelix.qysdk.mi;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.valnetec.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.IBannerManager;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.quyou.xiaoxiaomengyan.mi.R;

public class BannerManager implements IBannerManager, BannerAd.BannerLoadListener, BannerAd.BannerInteractionListener {
    private static final String TAG = "BannerManager";
    private BannerAd m_bannerAd;
    private RelativeLayout m_bannerContainer = null;
    private Activity m_activity;
    private static BannerManager m_instance;
    /**
     * Set by showAdAndRefresh and cleared by hideAdAndLoadNext; onBannerAdLoadSuccess reads it to
     * decide visibility.
     */
    private Boolean mIsBannerOnShow = false;

    /**
     * Time of the last dismiss in milliseconds. The initial 0 lets the 40-second checks pass.
     */
    private long closeTime = 0;

    public static BannerManager getInstance() {
        if (m_instance == null) {
            m_instance = new BannerManager();
        }

        return m_instance;
    }

    // 初始化
    @Override
    public void init(Activity activity, final FrameLayout frameLayout, String posId) {
        this.m_activity = activity;
        final View bannerView = LayoutInflater.from(m_activity).inflate(R.layout.activity_banner, null);
        frameLayout.addView(bannerView);
        // The container is looked up through the activity, so the inflated layout must already be
        // attached through the frame layout added just above.
        m_bannerContainer = m_activity.findViewById(R.id.banner_container); //获取用于容纳banner广告的容器控件，可在xml布局文件中定义
        mIsBannerOnShow = false;
        m_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        AQuery aQuery = new AQuery(bannerView);

        m_activity.findViewById(R.id.ysxy).setClickable(true);
        aQuery.id(R.id.ysxy).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "点击用户隐私协议");
                m_activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // true forces the prompt even when the policy was already accepted.
                        AdHelper.showPrivacyPolicy(m_activity, frameLayout, true);
                    }
                });
            }
        });

        loadAd(posId);
    }

    // 加载广告
    public void loadAd(String posId) {
        Log.e(TAG, "加载Banner广告：" + posId);
        // The old ad is destroyed before it is replaced, so at most one BannerAd is held.
        if (m_bannerAd != null) {
            m_bannerAd.destroy();
        }
        m_bannerAd = new BannerAd();
        m_bannerAd.loadAd(posId, this);
        YyManager.getYy(m_activity).addAction(10);
    }

    // 展示广告
    public void showAdAndRefresh(String posId) {
        Log.e(TAG, "刷新Banner广告：" + posId);
        // Example: a dismiss at 100,000 ms and a call at 130,000 ms differ by 30,000, within
        // 40,000, so the call returns. At 141,000 ms it proceeds.
        if (System.currentTimeMillis() - closeTime <= 40 * 1000) {
            Log.e(TAG, "插屏广告应该间隔30秒");
            return;
        }
        if (m_bannerAd != null) {
            mIsBannerOnShow = true;
            // An empty posId just reveals the current container. Any other id hides it and loads a
            // new ad, which the load callback makes visible because the flag is now set.
            if ("".equals(posId)) {
                m_bannerContainer.setVisibility(View.VISIBLE);
            } else {
                m_bannerContainer.setVisibility(View.GONE);
                loadAd(posId);
            }
        }
    }

    // 隐藏广告并加载下一个
    public void hideAdAndLoadNext(final String posId) {
        if (m_bannerContainer != null) {
            // Posted to the UI thread because it changes view visibility and replaces the ad.
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "隐藏Banner广告");
                    mIsBannerOnShow = false;
                    m_bannerContainer.setVisibility(View.GONE);
                    m_bannerAd.destroy();
                    m_bannerAd = null;
                    loadAd(posId);
                }
            });
        }
    }

    @Override
    public void onBannerAdLoadSuccess() {
        Log.e(TAG, "广告Banner加载完成");

        YyManager.getYy(m_activity).addAction(11);
        if (System.currentTimeMillis() - closeTime <= 40 * 1000) {
            Log.e(TAG, "插屏广告应该间隔30秒");
            return;
        }
        // The previous banner is cleared before the new one renders into the same container.
        m_bannerContainer.removeAllViews();
        m_bannerAd.showAd(m_activity, m_bannerContainer, this);
        // 仅在需要展示时显示广告容器控件
        if (mIsBannerOnShow) {
            m_bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdLoadFailed(int errCode, String errInfo) {
        YyManager.getYy(m_activity).addAction(12);
        Log.d(TAG, "广告加载失败：" + errCode + "  " + errInfo);
    }

    @Override
    public void onRenderFail(int errCode, String errInfo) {

    }

    @Override
    public void onAdClick() {
        YyManager.getYy(m_activity).addAction(14);
    }

    @Override
    public void onAdShow() {
        YyManager.getYy(m_activity).addAction(13);
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onAdDismiss() {
        Log.e(TAG, "onAdDismiss");
        // This timestamp gates both showAdAndRefresh and onBannerAdLoadSuccess.
        closeTime = System.currentTimeMillis();
        YyManager.getYy(m_activity).addAction(16);
    }

}
