/*
 * Hands out the shared SystemCoCoDl, which replaces its stored context on each call.
 */
package com.jaltelix.qysdk.comm.dl;

import android.content.Context;

import com.jaltelix.qysdk.comm.dl.impl.SystemCoCoDl;

public class CoCoDlManager {
    public static ICoCoDl getCoCoDl(Context context) {
        return SystemCoCoDl.getInstance(context);
    }
}
