/*
 * Application subclass whose onCreate only runs the superclass setup and adds nothing.
 */
package com.jaltelix.qysdk;

import android.app.Application;

public class CoCoApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();


    }
}
