/*
 * The channel SDK's calls for setup, login, the game center and exit.
 */
package com.jaltelix.qysdk.ad;

import android.content.Context;

public interface IADSDKHolder {
    void init(Context context);

    void login();

    void jumpToGameCenter();

    void exit(Context context);
}
