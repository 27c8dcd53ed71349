/*
 * Builds its own interstitial from native ad data. A successful load stores NativeAdData, and
 * showAd inflates one of five landscape layouts at random into the game's FrameLayout. It fills
 * the layout with the first image, title, description and button text. A close button appears
 * after two seconds; clicking it or the ad removes the view and calls onInteractionClosed in the
 * game's JavaScript. Load results call onInteractionLoaded or onInteractionError, and the close
 * button starts a 30-second pause during which showAd does nothing.
 */
package com.jaltelix.qysdk.mi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.valnetec.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.INativeInteractionManager;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quyou.xiaoxiaomengyan.mi.R;

import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ConchJNI;

public class NativeInteractionManager
		implements INativeInteractionManager, NativeAd.NativeAdLoadListener, NativeAd.NativeAdInteractionListener {

	private static final String TAG = "NativeInteraction";
	private NativeAd mNativeAd;
	@SuppressLint("StaticFieldLeak")
	private static NativeInteractionManager m_instance;
	private Activity m_activity;
	private FrameLayout mFrameLayout;
	/**
	 * Last successfully loaded data. It stays until the next successful load replaces it, so
	 * repeated showAd calls reuse it.
	 */
	private NativeAdData mNativeAdData;
	/**
	 * Most recently shown ad view, which onAdClick removes.
	 */
	private View mAdView;

	private AQuery mAQuery;

	/**
	 * Set only by the close button. The initial 0 lets the first showAd pass the 30-second check.
	 */
	private long closeTime = 0;

	private static int[] layout = { R.layout.native_new_interstitial_layout_landscape,
			R.layout.native_new_interstitial_layout_landscape1, R.layout.native_new_interstitial_layout_landscape2,
			R.layout.native_new_interstitial_layout_landscape3, R.layout.native_new_interstitial_layout_landscape4 };

	public static NativeInteractionManager getInstance() {
		if (m_instance == null) {
			m_instance = new NativeInteractionManager();
		}

		return m_instance;
	}

	@Override
	public void init(Activity activity, FrameLayout frameLayout, String posId) {
		this.m_activity = activity;
		this.mFrameLayout = frameLayout;

		// The image loader must be initialised before showImage uses it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(m_activity));
		loadAd(posId);
	}

	@Override
	public void loadAd(String posId) {
		Log.e(TAG, "加载插屏广告");
		if (mNativeAd == null) {
			mNativeAd = new NativeAd();
		}
		mNativeAd.load(posId, this);
		YyManager.getYy(m_activity).addAction(30);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void showAd(int hasClose) {
		Log.e(TAG, "展示插屏广告"+(mNativeAdData!=null));

		// Example: a close at 50,000 ms and a call at 75,000 ms differ by 25,000, within 30,000,
		// so nothing is shown.
		if (System.currentTimeMillis() - closeTime <= 30 * 1000) {
			Log.e(TAG, "插屏广告应该间隔30秒");
			return;
		}

		if (mNativeAdData == null || mNativeAdData.getImageList().isEmpty()) {
			return;
		}

		LayoutInflater inflater = (LayoutInflater) m_activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Math.random returns a value in [0, 1), so the index runs from 0 to 4; for example 0.73
		// times 5 gives 3.65, truncated to 3.
		int index = (int) (Math.random() * layout.length);
		final View view = inflater.inflate(layout[index], null, false);
		mAdView = view;
		// mAQuery must be set before setAdData, which binds the text and the close click through
		// it.
		mAQuery = new AQuery(view);
		mFrameLayout.addView(view);
		setAdData(mNativeAdData, view);
		Log.e(TAG, hasClose+ "showAd");

		// hasClose 0 hides native_close; other values leave it as the layout defines it.
		if (hasClose == 0) {
			view.findViewById(R.id.native_close).setVisibility(View.INVISIBLE);
		}

		// Hidden here and made visible by the timer in setAdData two seconds later.
		view.findViewById(R.id.right_close_button).setVisibility(View.INVISIBLE);
	}

	private void setAdData(final NativeAdData nativeAdData, final View view) {
		// 加载图片
		if (nativeAdData.getImageList() != null && nativeAdData.getImageList().size() > 0) {
			showImage(nativeAdData.getImageList().get(0), view.findViewById(R.id.native_icon));
		}

		mAQuery.id(R.id.apptitle).text(nativeAdData.getTitle() != null ? nativeAdData.getTitle() : "");
		mAQuery.id(R.id.appdesc).text(nativeAdData.getDesc() != null ? nativeAdData.getDesc() : "");
		mAQuery.id(R.id.native_but).text(nativeAdData.getButtonText());

		// 2秒后显示关闭
		 final Timer timer = new Timer();
		 // One-shot timer: it cancels itself after its first run and posts to the UI thread
		 // because TimerTask runs on the timer's own thread.
		 timer.schedule(new TimerTask() {
			 @Override
			 public void run() {
				 timer.cancel();
				 m_activity.runOnUiThread(new Runnable() {
					 @Override
					 public void run() {
						 view.findViewById(R.id.right_close_button).setVisibility(View.VISIBLE);
					 }
				 });
			 }
		 }, 2000);

		mAQuery.id(R.id.right_close_button).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFrameLayout.removeView(view);
				// Closing stamps closeTime, which starts the 30-second block in showAd.
				closeTime = System.currentTimeMillis();
				ConchJNI.RunJS("zs.platform.proxy.onInteractionClosed();");
			}
		});

		RelativeLayout adLayout = view.findViewById(R.id.native_layout);
		// 注册广告所在的ViewGroup，点击回调依赖该方法
		mNativeAd.registerAdView(adLayout, this);
	}

	private void showImage(String imgUrl, ImageView imageView) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView);
	}

	@Override
	public void onAdLoadSuccess(NativeAdData nativeAdData) {
		if (nativeAdData == null) {
			Log.e(TAG, "onAdLoadSuccess nativeAdData is null");
			return;
		}
		Log.e(TAG, "插屏广告加载成功");
		mNativeAdData = nativeAdData;
		ConchJNI.RunJS("zs.platform.proxy.onInteractionLoaded();");

        YyManager.getYy(m_activity).addAction(31);
	}

	@Override
	public void onAdLoadFailed(int errCode, String errInfo) {
		Log.e(TAG, "插屏广告加载失败"+errInfo);
		ConchJNI.RunJS("zs.platform.proxy.onInteractionError();");
        YyManager.getYy(m_activity).addAction(32);
	}

	@Override
	public void onAdClick() {
		Log.e(TAG, "插屏广告点击");
		// Removes the current ad view when the ad is clicked and reports the click to the script
		// as a close.
		mFrameLayout.removeView(mAdView);
		ConchJNI.RunJS("zs.platform.proxy.onInteractionClosed();");
        YyManager.getYy(m_activity).addAction(34);
	}

	@Override
	public void onAdShow() {
        YyManager.getYy(m_activity).addAction(33);
	}
}
