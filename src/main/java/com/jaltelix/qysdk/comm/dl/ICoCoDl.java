/*
 * Contract for starting an app download from a JSON description whose fields the implementation
 * reads.
 */
package com.jaltelix.qysdk.comm.dl;

import org.json.JSONException;
import org.json.JSONObject;

public interface ICoCoDl {
    void downloadApk(JSONObject jsonObject) throws JSONException;
}
