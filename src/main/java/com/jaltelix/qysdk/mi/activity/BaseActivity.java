/*
 * An Activity subclass that adds no behavior of its own.
 */
package com.jaltelix.qysdk.mi.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
