/*
 * Gives out the ad managers of one channel by reflection. init fixes a package prefix, and every
 * manager getter adds a class name to it. It then calls that class's static no-argument
 * getInstance and casts the result to the matching interface. Because of this, init must run
 * before any getter. showPrivacyPolicy is the one call that does not look anything up in the
 * channel package.
 */
package com.jaltelix.qysdk.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Hands out the ad managers of the channel package com.jaltelix.qysdk.&lt;channel&gt;, each the
 * singleton from the static getInstance() of its class there.
 */
public class AdHelper {
    private static String mChannelPackage;

    public static void init(String channel) {
        // The trailing dot lets a bare class name be appended: channel "mi" gives
        // "com.jaltelix.qysdk.mi.", so getSDKHolder loads com.jaltelix.qysdk.mi.SDKHolder.
        mChannelPackage = "com.jaltelix.qysdk." + channel + ".";
    }

    private static Object getInstance(String className) {
        try {
            // invoke(null) works because getInstance is static. A missing class, a missing method
            // or a throwing getInstance all end up as the IllegalStateException below.
            return Class.forName(mChannelPackage + className).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no " + className + " in " + mChannelPackage, e);
        }
    }

    public static IADSDKHolder getSDKHolder() {
        return (IADSDKHolder) getInstance("SDKHolder");
    }

    public static IBannerManager getBannerMgr() {
        return (IBannerManager) getInstance("BannerManager");
    }

    public static IRewardVideoManager getRewardVideoMgr() {
        return (IRewardVideoManager) getInstance("RewardVideoManagers");
    }

    public static IInteractionManager getInteractionMgr() {
        return (IInteractionManager) getInstance("InteractionManager");
    }

    public static INativeInteractionManager getNativeInteractionMgr() {
        return (INativeInteractionManager) getInstance("NativeInteractionManager");
    }

    public static void showPrivacyPolicy(Context context, FrameLayout frameLayout, Boolean show) {
        new PrivacyPolicyHelper().show(context, frameLayout, show);
    }
}
