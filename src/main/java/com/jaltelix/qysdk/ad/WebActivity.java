/*
 * Shows a single WebView with JavaScript enabled and loads the URL passed in the "url" extra, as
 * sent by PrivacyPolicyHelper.
 */
package com.jaltelix.qysdk.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.quyou.xiaoxiaomengyan.mi.R;

public class WebActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		Intent intent = getIntent();
		WebView webView = findViewById(R.id.wv_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A missing extra loads an empty string rather than passing null to loadUrl.
		webView.loadUrl(intent.getStringExtra("url") != null ? intent.getStringExtra("url") : "");
	}
}
