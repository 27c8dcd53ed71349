/*
 * Stand-in for the Mimo SDK's banner ad: a plain view with a word on it and a close word.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BannerAd {
    private String mPositionId;
    private View mView;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errCode, String errInfo);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int errCode, String errInfo);
    }

    /**
     * Unlike the real SDK, which requests a banner from its ad servers, this stub fills any
     * non-empty position while a network is connected.
     */
    public void loadAd(final String positionId, final BannerLoadListener listener) {
        mPositionId = positionId;
        final String error = MimoSdk.loadError(positionId);
        MimoSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onBannerAdLoadSuccess();
                } else {
                    listener.onAdLoadFailed(MimoSdk.ERROR_CODE, error);
                }
            }
        });
    }

    public void showAd(Activity activity, final ViewGroup container, final BannerInteractionListener listener) {
        LinearLayout view = new LinearLayout(activity);
        view.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(activity);
        ad.setText("广告 " + mPositionId);
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdDismiss();
            }
        });
        view.addView(ad);
        view.addView(close);
        container.addView(view);
        mView = view;
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
