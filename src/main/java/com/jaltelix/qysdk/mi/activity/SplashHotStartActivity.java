package com.jaltelix.qysdk.mi.activity;

/**
 * The splash ad shown when the app comes back to the foreground. The game is still underneath,
 * so when the ad ends this only finishes.
 */
public class SplashHotStartActivity extends SplashActivity {

    @Override
    public void goMainActivity() {
        finish();
    }
}
