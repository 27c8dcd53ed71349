/*
 * Robolectric tests of the ad flow as the game script drives it through JSBridge. Before each test
 * the app is started with StartApp.launch and initAdv is called with fixed position ids. Effects
 * are then checked through views found by id, through ShadowLog entries and through the script
 * calls logged under ConchJNI. The Mimo stubs answer on the main looper, so each JSBridge call is
 * followed by idle(0) before its effect is read.
 */
package demo;

import static demo.GameScreenTest.idle;
import static demo.GameScreenTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaltelix.qysdk.ad.IRewardVideoCallback;
import com.jaltelix.qysdk.ad.WebActivity;
import com.jaltelix.qysdk.mi.RewardVideoManagers;
import com.quyou.xiaoxiaomengyan.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvTest {
	private Activity main;

	@Before
	public void startGameAndInitAdv() {
		// The app is run until MainActivity is on screen, and the ads are then set up on that
		// screen.
		main = StartApp.launch().get();
		JSBridge.initAdv("splash", "banner", "video", "interaction");
		// idle(0) runs the callbacks the stubs have already posted without moving the clock
		// forward.
		idle(0);
	}

	static boolean ran(String script) {
		// The match is exact, so a caller must pass the whole call text, trailing semicolon and
		// arguments included.
		return logged("ConchJNI", "zs.platform.proxy." + script);
	}

	@Test
	public void consentOnFirstRun_agreeLogsInAndIsRemembered_policyLinkOpensWebActivity() {
		assertNotNull(main.findViewById(R.id.dialog_yes));
		assertFalse(logged("MiCommplatform", "miLogin"));

		main.findViewById(R.id.text5).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		// The started intent is built into its own activity here, because Robolectric records the
		// intent but does not start it.
		WebView webView = StartApp.open(web).get().findViewById(R.id.wv_webview);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(web.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());

		main.findViewById(R.id.dialog_yes).performClick();
		assertNull(main.findViewById(R.id.dialog_yes));
		assertTrue(logged("MiCommplatform", "miLogin"));

		// Clearing the log means the login check below can only pass on a new miLogin entry.
		ShadowLog.clear();
		JSBridge.initAdv("splash", "banner", "video", "interaction");
		assertNull(main.findViewById(R.id.dialog_yes));
		assertTrue(logged("MiCommplatform", "miLogin"));
	}

	@Test
	public void bannerShowsHidesAndRefreshes() {
		ViewGroup banner = main.findViewById(R.id.banner_container);
		JSBridge.showBannerAdv();
		idle(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, banner.getChildCount());

		JSBridge.hideBannerAdv("banner");
		idle(0);
		assertEquals(View.GONE, banner.getVisibility());

		JSBridge.refreshBannerAdv("banner2");
		idle(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, banner.getChildCount());

		// After consent, the ysxy view opens the consent dialog again.
		main.findViewById(R.id.dialog_yes).performClick();
		main.findViewById(R.id.ysxy).performClick();
		assertNotNull(main.findViewById(R.id.dialog_yes));
	}

	@Test
	public void rewardVideoLoadsPlaysAndReportsErrors() {
		// Cleared so that script lines from setup cannot satisfy ran below.
		ShadowLog.clear();
		JSBridge.loadRewardVideoAdv("video");
		idle(0);
		assertTrue(ran("onVideoLoadedHandler();"));

		JSBridge.showRewardVideoAdv();
		idle(0);
		assertTrue(ran("onVideoCloseHandler({isEnded:true});"));

		// The stub rejects an empty position id, so this load fails and the error handler runs
		// instead of the loaded one.
		JSBridge.loadRewardVideoAdv("");
		idle(0);
		assertTrue(ran("onVideoErrorHandler();"));

		final List<String> calls = new ArrayList<>();
		// The proxy records the name of every callback method called and returns null, which is
		// valid for their void results. After the failed load, only onVideoPlayError arrives, and
		// it arrives before any idle, so it is reported synchronously.
		RewardVideoManagers.getInstance().showAdWithCallback((IRewardVideoCallback) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { IRewardVideoCallback.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					return null;
				}));
		assertEquals(Collections.singletonList("onVideoPlayError"), calls);

		JSBridge.showRewardVideoAdv();
		idle(0);
		// The log is cleared after the show, so the last assertFalse checks that a fresh load
		// alone reports no close.
		ShadowLog.clear();
		JSBridge.loadRewardVideoAdv("video");
		idle(0);
		assertTrue(ran("onVideoLoadedHandler();"));
		assertFalse(ran("onVideoCloseHandler({isEnded:true});"));
	}

	@Test
	public void interstitialShowsNativeViewThatClosesAndWaits30s() {
		ShadowLog.clear();
		JSBridge.loadInteractionAdv("interaction");
		idle(0);
		assertTrue(ran("onInteractionLoaded();"));

		JSBridge.showInteractionAdv(1);
		idle(0);
		assertNotNull(main.findViewById(R.id.native_layout));

		// performClick runs the listener at once, so the removal can be checked without idling.
		main.findViewById(R.id.right_close_button).performClick();
		assertNull(main.findViewById(R.id.native_layout));
		assertTrue(ran("onInteractionClosed();"));

		JSBridge.showInteractionAdv(1);
		idle(0);
		assertNull(main.findViewById(R.id.native_layout));
	}
}
