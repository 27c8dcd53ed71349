/*
 * Robolectric tests of the non-ad services JSBridge offers the script: device info, opening or
 * installing another app, event and crash reporting, and the game center and WeChat calls. Each
 * test starts the app with StartApp.launch first, so JSBridge has its activity.
 */
package demo;

import static demo.GameScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * For a package name p, the link's download URL ends in p + ".apk", the app title is always
	 * "Game" and open_ad is given by the caller.
	 */
	static JSONObject link(String pkName, int openAd) throws Exception {
		return new JSONObject().put("pk_name", pkName).put("link_path", "https://dl.example/" + pkName + ".apk")
				.put("app_title", "Game").put("open_ad", openAd);
	}

	@Test
	public void getSysInfoGivesDeviceFacts() throws Exception {
		Activity main = StartApp.launch().get();
		JSONObject info = new JSONObject(JSBridge.getSysInfo());
		// The expected sizes come from the same display metrics that GlobalUtils reads.
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		assertEquals(Build.BRAND, info.getString("brand"));
		assertEquals(Build.MODEL, info.getString("model"));
		assertEquals(Build.VERSION.RELEASE, info.getString("system"));
		assertEquals(metrics.widthPixels, info.getInt("screenWidth"));
		assertEquals(metrics.heightPixels, info.getInt("screenHeight"));
	}

	@Test
	public void openAppLinkOpensInstalledApp_marketOrDownloadsThenInstalls() throws Exception {
		Activity main = StartApp.launch().get();
		// The fake package gets a MAIN/LAUNCHER activity, so the package manager can build a
		// launch intent for it.
		ShadowPackageManager pm = shadowOf(main.getPackageManager());
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.installed.game";
		pm.installPackage(installed);
		ComponentName launcher = new ComponentName("com.installed.game", "com.installed.game.Main");
		pm.addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(launcher, filter);

		JSBridge.openAppLink(link("com.installed.game", 0));
		assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());

		// For a package that is not installed, open_ad 1 sends the player to the market page
		// instead of downloading.
		JSBridge.openAppLink(link("com.market.game", 1));
		assertEquals("market://details?id=com.market.game", shadowOf(main).getNextStartedActivity().getDataString());

		// With open_ad 0 and no install, exactly one download is queued. Its file is named title,
		// underscore, package, ".apk": "Game" and com.new.game give Game_com.new.game.apk.
		JSBridge.openAppLink(link("com.new.game", 0));
		DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager shadowDm = shadowOf(dm);
		assertEquals(1, shadowDm.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowDm.getRequest(0));
		assertEquals("Game_com.new.game.apk", request.getDestination().getLastPathSegment());
		long id = request.getId();

		// The completion broadcast carries the request's id, and the install intent that follows
		// points at that same file with the APK MIME type.
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		idle(0);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("Game_com.new.game.apk", install.getData().getLastPathSegment());

		// A second request for the same package queues nothing and shows the loading toast
		// instead.
		JSBridge.openAppLink(link("com.new.game", 0));
		idle(0);
		assertEquals(1, shadowDm.getRequestCount());
		assertEquals("游戏加载中...", ShadowToast.getTextOfLatestToast());

		// Without link_path, nothing is downloaded and no activity starts.
		JSONObject noLink = link("com.other.game", 0);
		noLink.remove("link_path");
		JSBridge.openAppLink(noLink);
		assertEquals(1, shadowDm.getRequestCount());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void adEventsAndUncaughtExceptionsAreReported() throws Exception {
		StartApp.launch();
		JSBridge.initAdv("splash", "banner", "video", "interaction");
		Thread worker = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException("boom");
			}
		}, "worker");
		worker.start();
		// join waits until the thread has died and its uncaught exception has been handled before
		// the preferences are read.
		worker.join();

		// The name is "yy_" plus the app key given to YyManager.init. sendCrashLog writes with
		// commit, so the log is on disk before the process is killed.
		SharedPreferences yy = JSBridge.mMainActivity.getSharedPreferences("yy_YOUR_YY_APP_KEY", Context.MODE_PRIVATE);
		assertEquals(1, yy.getInt("action_10", 0));
		assertEquals("worker-boom", yy.getString("crash_log", null));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void gameCenterAndWeChatCallsOnlyLog() {
		StartApp.launch();
		JSBridge.jumpToGameCenter();
		JSBridge.reqLoginToWX();
		assertFalse(JSBridge.isWXAppInstalled());
	}
}
