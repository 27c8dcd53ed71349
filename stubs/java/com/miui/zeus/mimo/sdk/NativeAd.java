/*
 * Stand-in for the Mimo SDK's native ad: its content is made from the position id, with a
 * framework drawable as its one image, so that it shows offline.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import java.util.Collections;

public class NativeAd {

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData nativeAdData);

        void onAdLoadFailed(int errCode, String errInfo);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    public void load(final String positionId, final NativeAdLoadListener listener) {
        final String error = MimoSdk.loadError(positionId);
        MimoSdk.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onAdLoadFailed(MimoSdk.ERROR_CODE, error);
                    return;
                }
                listener.onAdLoadSuccess(new NativeAdData("广告 " + positionId, "广告描述 " + positionId,
                        "查看 " + positionId,
                        Collections.singletonList("drawable://" + android.R.drawable.sym_def_app_icon)));
            }
        });
    }

    public void registerAdView(View view, final NativeAdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        listener.onAdShow();
    }
}
