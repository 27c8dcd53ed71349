/*
 * A full-screen loading dialog with a tip line and a percent line, placed over the game. setTips
 * starts a tip cycle on the main looper that shows a new tip every TIP_MILLIS. The cycle stops
 * only when dismissSplash runs or a new list replaces it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quyou.xiaoxiaomengyan.mi.R;

/**
 * The loading screen shown over the game until the script hides it.
 */
public class SplashDialog extends Dialog {
	private static final long TIP_MILLIS = 3000;//每条提示显示的时间

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final View mView;
	private final TextView mTipsView;
	private final TextView mPercentView;
	private String[] mTips = new String[0];
	private int mTipIndex = 0;

	/**
	 * Shows the tip at mTipIndex modulo the list length, then reposts itself. With two tips,
	 * indexes 0, 1 and 2 show tip one, tip two and tip one again. It must only run when mTips is
	 * non-empty, because a length of zero would make the modulo throw.
	 */
	private final Runnable mNextTip = new Runnable() {
		public void run() {
			mTipsView.setText(mTips[mTipIndex % mTips.length]);
			mTipIndex++;
			mHandler.postDelayed(this, TIP_MILLIS);
		}
	};

	public SplashDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_splash, null);
		mTipsView = mView.findViewById(R.id.splash_tips);
		mPercentView = mView.findViewById(R.id.splash_percent);
		setContentView(mView);
		// The back key cannot close it, so it stays until the game hides it.
		setCancelable(false);
	}

	public void dismissSplash() {
		// The pending tip post is removed first; otherwise the cycle would go on changing the text
		// of a dismissed dialog.
		mHandler.removeCallbacks(mNextTip);
		dismiss();
	}

	public void setFontColor(int color) {
		mTipsView.setTextColor(color);
		mPercentView.setTextColor(color);
	}

	//轮流显示提示
	public void setTips(String[] tips) {
		// Clearing the pending post first keeps two cycles from running at once. Resetting the
		// index starts the new list at its first tip. tips must not be null.
		mHandler.removeCallbacks(mNextTip);
		mTips = tips;
		mTipIndex = 0;
		if (tips.length > 0) {
			// Running the tip at once shows the first tip immediately instead of after TIP_MILLIS.
			mNextTip.run();
		}
	}

	public void setBackgroundColor(int color) {
		mView.setBackgroundColor(color);
	}

	public void setPercent(int percent) {
		mPercentView.setText(percent + "%");
	}

	public void showTextInfo(boolean show) {
		// INVISIBLE keeps the two lines' space in the layout, where GONE would let it collapse.
		int visibility = show ? View.VISIBLE : View.INVISIBLE;
		mTipsView.setVisibility(visibility);
		mPercentView.setVisibility(visibility);
	}
}
