/*
 * Robolectric tests of the launch path and the game screen: the cold and hot splash ads, the
 * loading dialog as the script drives it, and vibration. Helpers here check ShadowLog entries and
 * advance the main looper; AdvTest reuses them.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaltelix.qysdk.mi.activity.SplashHotStartActivity;
import com.quyou.xiaoxiaomengyan.mi.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/**
	 * Compares whole messages for one tag and is true on any matching entry logged since the last
	 * ShadowLog.clear.
	 */
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs main-looper tasks due within the given seconds; idle(0) runs only those already due.
	 */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void launcherShowsSplashAdThenGameWithLoadingScreen() {
		Activity shown = StartApp.launch().get();

		// The splash ad is shown first, then the game screen opens with its loading dialog up.
		assertTrue(logged("VerticalSplash", "onAdShow"));
		assertTrue(shown instanceof MainActivity);
		assertTrue(MainActivity.mSplashDialog.isShowing());
	}

	@Test
	public void failedSplashAdStillOpensGame() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the stub's loadError returns "no network". The failure logged
		// below carries the stub's error code -1, yet launch still reaches MainActivity.
		shadowOf(cm).setActiveNetworkInfo(null);

		assertTrue(StartApp.launch().get() instanceof MainActivity);
		assertTrue(logged("VerticalSplash", "onAdLoadFailed errorCode=-1,errorMessage=no network"));
	}

	@Test
	public void hotSplashNotOnFirstLaunchNorQuickReturn_andFinishesWhenItsAdEnds() {
		// Neither the first launch nor a quick stop and restart opens the hot splash. Built
		// directly, it finishes within four idle seconds and starts nothing, because its
		// goMainActivity only calls finish.
		ActivityController<? extends Activity> main = StartApp.launch();
		assertNull(shadowOf(main.get()).getNextStartedActivity());

		main.pause().stop();
		main.start().resume();
		assertNull(shadowOf(main.get()).getNextStartedActivity());

		Activity hot = Robolectric.buildActivity(SplashHotStartActivity.class).setup().get();
		idle(4);
		assertTrue(hot.isFinishing());
		assertNull(shadowOf(hot).getNextStartedActivity());
	}

	@Test
	public void scriptDrivesLoadingScreen() throws Exception {
		StartApp.launch();
		SplashDialog dialog = MainActivity.mSplashDialog;
		TextView percent = dialog.findViewById(R.id.splash_percent);
		TextView tips = dialog.findViewById(R.id.splash_tips);

		// The percent becomes "42%" from 42.7, and the first tip shows at once. Red and green come
		// from the color strings given.
		JSBridge.loading(42.7);
		JSBridge.setTips(new JSONArray("[\"tip one\",\"tip two\"]"));
		JSBridge.setFontColor("#FF0000");
		JSBridge.bgColor("#00FF00");
		idle(0);
		assertEquals("42%", percent.getText().toString());
		assertEquals("tip one", tips.getText().toString());
		assertEquals(Color.RED, percent.getCurrentTextColor());
		// The background is read from the percent view's parent.
		assertEquals(Color.GREEN, ((ColorDrawable) ((View) percent.getParent()).getBackground()).getColor());
		// Three seconds equals TIP_MILLIS, so exactly one repost has run and the second tip shows.
		idle(3);
		assertEquals("tip two", tips.getText().toString());

		JSBridge.showTextInfo(false);
		JSBridge.hideSplash();
		idle(0);
		// INVISIBLE, not GONE, is what SplashDialog.showTextInfo(false) sets.
		assertEquals(View.INVISIBLE, percent.getVisibility());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void vibrateReachesVibrator() {
		StartApp.launch();
		JSBridge.vibrate(100);
		// The shadow vibrator records the duration of the last vibration in milliseconds.
		assertEquals(100, shadowOf(MainActivity.vibrator).getMilliseconds());
	}
}
