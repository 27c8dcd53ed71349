/*
 * Stand-in for the Xiaomi game-center SDK's exit callback.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int resultCode);
}
