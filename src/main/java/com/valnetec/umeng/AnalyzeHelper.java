/*
 * Static wrapper over Umeng analytics. preInit stores the context, app key and channel and
 * pre-initialises UMConfigure; init then finishes setup with automatic page collection. The event,
 * page and exit methods forward to MobclickAgent. Every method returns at once while the stored
 * app key equals the empty string.
 */
package com.valnetec.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class AnalyzeHelper {

    private static String n_appkey = new String();
    private static String n_channel = new String();
    private static Context n_context;


    public enum AD_TYPE {
        BANNER_AD,
        VIDEO_AD,
        INSERT_AD,
        SPLASH_AD,
    }

    public enum AD_ACTION {
        LOAD,
        ERROR,
        SHOW,
        CLICK,
        FINISH,
        CLOSE,
    }

    /**
     * Stores all three values before the check, so later calls see the same key and skip in the
     * same way.
     */
    public static void preInit(Context context, String appkey, String channel) {
        n_context = context;
        n_appkey = appkey;
        n_channel = channel;
        if (n_appkey.equals("")) return;
        UMConfigure.preInit(context, appkey, channel);


    }

    /**
     * Uses the context and key stored by preInit, so preInit must be called first.
     */
    public static void init() {
        if (n_appkey.equals("")) return;
        UMConfigure.init(n_context, n_appkey, n_channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * The event id is the enum name, such as "VIDEO_AD", and the map holds the action name, such
     * as "SHOW", together with viewName and content.
     */
    public static void onAdEvent(AD_TYPE type, AD_ACTION action, String viewName, String content) {
        if (n_appkey.equals("")) return;
        Map<String, Object> map = new HashMap<>();
        map.put("action", action.toString());
        map.put("viewName", viewName);
        map.put("content", content);
        MobclickAgent.onEventObject(n_context, type.toString(), map);
    }

    public static void onEvent(String eventName, Map<String, Object> map) {
        if (n_appkey.equals("")) return;
        MobclickAgent.onEventObject(n_context, eventName, map);
    }

    public static void pageStart(String pageName) {
        if (n_appkey.equals("")) return;
        MobclickAgent.onPageStart(pageName);
    }

    public static void pageEnd(String pageName) {
        if (n_appkey.equals("")) return;
        MobclickAgent.onPageEnd(pageName);
    }

    public static void exit() {
        if (n_appkey.equals("")) return;
        MobclickAgent.onKillProcess(n_context);
    }

}
