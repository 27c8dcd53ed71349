/*
 * Callback interface that ad code calls to report login, video and interaction results and to get
 * the main activity class.
 */
package com.jaltelix.qysdk.ad;

public interface IAdAdapter {
    void onWxLoginFailed();
    void onWxLoginSuccess(String code);
    void onVideoLoadedHandler();
    void onVideoErrorHandler();
    void onVideoCloseHandler(Boolean isEarn);
    void onInteractionLoaded();
    void onInteractionError();
    void onInteractionClosed();
    Class getMainActivity();




}
