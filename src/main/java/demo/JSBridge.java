/*
 * Static methods that update the splash dialog, drive ads and call a few platform helpers.
 * Splash-dialog updates are posted to the main looper through m_Handler. Ad calls run through
 * mMainActivity.runOnUiThread and go to the managers held by AdHelper. vibrate, openAppLink,
 * getSysInfo and jumpToGameCenter run on the caller's thread. mMainActivity must be set before any
 * ad, download or system-info call. initAdv has to run before the other ad methods because it
 * builds the overlay and initializes the managers.
 */
package demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.comm.dl.CoCoDlManager;
import com.jaltelix.qysdk.utils.GlobalUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
	/**
	 * Bound to the main looper, so posted runnables change the splash dialog on the UI thread
	 * whatever thread the call came from.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());//刷新界面用的主线程句柄
	public static Activity mMainActivity = null;

	private static FrameLayout mFrameLayout = null;

	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			public void run(){
				MainActivity.mSplashDialog.dismissSplash();
			}
		});
	}

	public static void setFontColor(final String color) {
		m_Handler.post(new Runnable() {
			public void run(){
				// color must be a string that Color.parseColor accepts, such as "#RRGGBB";
				// otherwise it throws inside the posted runnable on the UI thread.
				MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
			}
		});
	}

	public static void setTips(final JSONArray tips) {
		m_Handler.post(new Runnable() {
			public void run(){
				try {
					// Each entry is read with getString; on a JSONException the stack is printed
					// and setTips is never reached.
					String[] arr = new String[tips.length()];
					for (int i=0; i<tips.length(); i++) {
						arr[i] = tips.getString(i);
					}

					MainActivity.mSplashDialog.setTips(arr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void bgColor(final String color) {
		m_Handler.post(new Runnable() {
			public void run(){
				MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
			}
		});
	}

	public static void loading(final double percent) {
		m_Handler.post(new Runnable() {
			public void run(){
				// Fractions are truncated, so 42.9 shows as 42.
				MainActivity.mSplashDialog.setPercent((int)percent);
			}
		});
	}

	public static void showTextInfo(final boolean bShow) {
		m_Handler.post(new Runnable() {
			public void run(){
				MainActivity.mSplashDialog.showTextInfo(bShow);
			}
		});
	}

	//震动
	public static void vibrate(final int vibrateStrength) {
		Log.e("Native Adv", "vibrate");
		// Runs straight on the caller's thread and is not posted.
		MainActivity.vibrator.vibrate(vibrateStrength);
	}

	//下载应用
	public static void openAppLink(final JSONObject option) {
		Log.e("Native Adv", String.valueOf(option));
		try {
			// A null option is ignored, and any exception from the download is printed and
			// swallowed.
			if (option != null) {
				CoCoDlManager.getCoCoDl(mMainActivity).downloadApk(option);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//获取系统信息
	public static String getSysInfo() {
		Log.e("Native Adv", "getSysInfo");
		return GlobalUtils.getSysInfo(mMainActivity);
	}

	/**
	 * 创建广告容器并初始化各类广告
	 */
	public static void initAdv(final String splashCodeId, final String bannerCodeId, final String videoCodeId, final String interactionCodeId) {
		Log.e("Native Adv", "initAdv splash codeId: " + splashCodeId + ", banner codeId: " + bannerCodeId + ", video codeId: " + videoCodeId + ", interaction codeId: " + interactionCodeId);

		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				ViewGroup.LayoutParams wlp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// A full-screen FrameLayout is laid over the existing content and given as the
				// parent to the privacy dialog, the banner manager and the native interstitial
				// manager.
				mFrameLayout = new FrameLayout(mMainActivity);
				mFrameLayout.setLayoutParams(wlp);

				mMainActivity.addContentView(mFrameLayout, wlp);

				AdHelper.showPrivacyPolicy(mMainActivity, mFrameLayout, false);

				AdHelper.getBannerMgr().init(mMainActivity, mFrameLayout, bannerCodeId);
				AdHelper.getRewardVideoMgr().init(mMainActivity, videoCodeId);
				// The same interactionCodeId initializes both the interstitial manager and the
				// native interstitial manager.
				AdHelper.getInteractionMgr().init(mMainActivity, interactionCodeId);
				AdHelper.getNativeInteractionMgr().init(mMainActivity, mFrameLayout, interactionCodeId);

			}
		});
	}

	public static void refreshBannerAdv(final String codeId) {
		Log.e("Native Adv", "refreshBannerAdv codeId " + codeId);

		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				AdHelper.getBannerMgr().showAdAndRefresh(codeId);
			}
		});
	}
	//显示横幅广告
	public static void showBannerAdv() {
		Log.e("Native Adv", "showBannerAdv");

		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				AdHelper.getBannerMgr().showAdAndRefresh("");
			}
		});
	}

	public static void hideBannerAdv(final String codeId) {
		Log.e("Native Adv", "hideBannerAdv codeId " + codeId);

		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				AdHelper.getBannerMgr().hideAdAndLoadNext(codeId);
			}
		});
	}

	//加载激励视频广告
	public static void loadRewardVideoAdv(final String codeId) {
		Log.e("Native Adv", "loadRewardVideoAdv codeId " + codeId);

		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				AdHelper.getRewardVideoMgr().loadAd(codeId);
			}
		});
	}
	//显示激励视频广告
	public static void showRewardVideoAdv() {
		Log.e("Native Adv", "showRewardVideoAdv");

		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				AdHelper.getRewardVideoMgr().showAd();
			}
		});
	}
	//加载插屏广告
	public static void loadInteractionAdv(final String codeId) {
		Log.e("Native Adv", "loadInteractionAdv codeId " + codeId);

		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Loading and showing interstitials go only to the native interstitial manager,
				// even though initAdv also initializes getInteractionMgr.
				AdHelper.getNativeInteractionMgr().loadAd(codeId);
			}
		});
	}
	//显示插屏广告
	public static void showInteractionAdv(final double displayButton) {
		Log.e("Native Adv", "showInteractionAdv");

		mMainActivity.runOnUiThread(new Runnable() {
			public void run() {
				// displayButton arrives as a double and is truncated to an int.
				AdHelper.getNativeInteractionMgr().showAd((int)displayButton);
			}
		});
	}

	public static void jumpToGameCenter() {
		Log.e("Native Adv", "jumpToGameCenter");
		// Not posted to the UI thread.
		AdHelper.getSDKHolder().jumpToGameCenter();
	}

	public static void initWX(final String wxAppID) {
		Log.e("Native Adv", "initWX wxAppID " + wxAppID);
	}

	public static boolean isWXAppInstalled() {
		Log.e("Native Adv", "isWXAppInstalled");
		// Returns false on every call.
		return false;
	}

	//微信登录
	public static void reqLoginToWX() {
		Log.e("Native Adv", "reqLoginToWX");
	}

	//微信分享文本
	public static void reqShareTextToWX(final String sceneType, final String text) {
		Log.e("Native Adv", "reqShareTextToWX sceneType " + sceneType + ", text: " + text);
	}

	//微信分享图片
	public static void reqShareImageToWX(final String sceneType, final String imgPath) {
		Log.e("Native Adv", "reqShareImageToWX sceneType " + sceneType + ", imgPath: " + imgPath);

	}

	//微信分享网页
	public static void reqShareWebToWX(final String sceneType, final String title, final String desc, final String link) {
		Log.e("Native Adv", "reqShareWebToWX sceneType " + sceneType + ", title: " + title + ", desc: " + desc + ", link: " + link);
	}
}
