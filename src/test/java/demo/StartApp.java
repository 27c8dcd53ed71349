package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric: `mvn -q test -Dtest=StartApp`. Robolectric creates the
 * manifest's application; this starts the launcher activity and each activity it opens, running the
 * main looper until the game screen is shown, then prints the app's log and that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity shown = launch().get();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		System.out.println("On screen: " + shown.getClass().getName());
	}

	/** Starts the launcher activity and follows what it opens until MainActivity is on screen. */
	static ActivityController<? extends Activity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<? extends Activity> current =
				open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		for (int second = 0; second < 30 && !(current.get() instanceof MainActivity); second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Intent next = shadowOf(current.get()).getNextStartedActivity();
			if (next != null) {
				current.pause();
				ActivityController<? extends Activity> opened = open(next);
				current.stop().destroy();
				current = opened;
			}
		}
		return current;
	}

	static ActivityController<? extends Activity> open(Intent intent) {
		try {
			Class<? extends Activity> activity =
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(activity, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
