/*
 * Puts device brand, model, Android release and screen size in pixels into one JSON object and
 * returns it as a string.
 */
package com.jaltelix.qysdk.utils;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalUtils {

    // 设备信息，JSON字符串
    public static String getSysInfo(Activity activity) {
        // These pixel sizes follow the current orientation, so width and height swap when the
        // screen rotates.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("system", Build.VERSION.RELEASE);
            info.put("screenWidth", metrics.widthPixels);
            info.put("screenHeight", metrics.heightPixels);
        } catch (JSONException e) {
            // If a put fails, the fields already added are still returned.
            Log.e("GlobalUtils", "getSysInfo", e);
        }
        return info.toString();
    }
}
