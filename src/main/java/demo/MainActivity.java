package demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

/**
 * The game screen. The game itself runs in the Laya engine; this keeps what JSBridge reaches for:
 * the activity, the loading screen shown over the game and the vibrator.
 */
public class MainActivity extends Activity {
	private static MainActivity mInstance = null;
	public static SplashDialog mSplashDialog = null;
	public static Vibrator vibrator = null;

	public static MainActivity getInstance() {
		return mInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
		JSBridge.mMainActivity = this;
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		mSplashDialog = new SplashDialog(this);
		mSplashDialog.show();
	}
}
