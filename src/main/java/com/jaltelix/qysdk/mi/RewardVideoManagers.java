/*
 * Loads and shows rewarded video ads through RewardVideoAd and serves as that ad's own load and
 * interaction listener. init stores the Activity and starts the first load. Each load success sets
 * _loaded, and each dismissal, end or reward clears it, so showAd has to reload before it can play
 * again. When showAd finds nothing ready, it sets loadAdNow and reloads the last code id, and
 * onAdLoadSuccess then plays the ad. Outcomes go to an optional IRewardVideoCallback and to script
 * handlers through ConchJNI.RunJS, and each event also reports its own action code to YyManager.
 */
package com.jaltelix.qysdk.mi;

import android.app.Activity;
import android.util.Log;

import com.valnetec.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.IRewardVideoCallback;
import com.jaltelix.qysdk.ad.IRewardVideoManager;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import layaair.game.browser.ConchJNI;

public class RewardVideoManagers implements IRewardVideoManager, RewardVideoAd.RewardVideoLoadListener, RewardVideoAd.RewardVideoInteractionListener
{
	private static final String TAG = "RewardVideoManager";

	/**
	 * Created by getInstance on its first call and shared by every later caller, so the state
	 * fields below carry over from one ad to the next.
	 */
	private static RewardVideoManagers m_instance = null;

	public static RewardVideoManagers getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new RewardVideoManagers();
		}

		return m_instance;
	}

	private Activity m_activity = null;
	private RewardVideoAd mRewardVideoAd = null;
	private IRewardVideoCallback rewardVideoAdListener = null;
	/**
	 * Kept so showAd can reload the same placement when no ad is ready.
	 */
	private String lastCodeId = null;
	/**
	 * Set when showAd finds no loaded ad; it tells onAdLoadSuccess to play at once instead of only
	 * notifying the script.
	 */
	private boolean loadAdNow = false;
	/**
	 * True from onAdLoadSuccess until onAdDismissed, onPicAdEnd or onReward clears it; every show
	 * checks it.
	 */
	private boolean _loaded = false;


	@Override
	public void init(Activity activity, String codeId) {
		// The Activity is stored before the first load because loadAd passes it to YyManager and
		// later shows need it.
		this.m_activity = activity;
		this.loadAd(codeId);
	}

	@Override
	public void loadAd(String codeId) {
		lastCodeId = codeId;
		Log.e(TAG, "加载RewardVideo广告：" + codeId);
		// A new RewardVideoAd is made on each load, so a show uses the most recently requested ad.
		mRewardVideoAd = new RewardVideoAd();
		mRewardVideoAd.loadAd(codeId, this);

		YyManager.getYy(m_activity).addAction(20);
	}

	@Override
	public void showAd() {
		Log.e(TAG, "播放视频广告." + _loaded);

		// A plain show reports only to the script, so a callback left by showAdWithCallback is
		// dropped here.
		rewardVideoAdListener = null;
		// Cleared first so that the deferred call from onAdLoadSuccess re-enters with _loaded true
		// and plays once, instead of reloading again.
		loadAdNow = false;
		if (_loaded) {
			mRewardVideoAd.showAd(m_activity, this);
		}
		else {
			loadAdNow = true;
			loadAd(lastCodeId);
		}

		YyManager.getYy(m_activity).addAction(23);
	}

	@Override
	public void showAdWithCallback(IRewardVideoCallback listener) {
		rewardVideoAdListener = listener;
		Log.e(TAG, "播放视频广告. isReady:" + _loaded + " listener:" + (rewardVideoAdListener != null));

		if (_loaded) {
			mRewardVideoAd.showAd(m_activity, this);
		} else {
			// This path does not reload; the caller learns through onVideoPlayError that no ad is
			// ready.
			rewardVideoAdListener.onVideoPlayError("视频广告未加载");
		}
	}

	@Override
	public void onAdPresent() {
		// 广告展示
	}

	@Override
	public void onAdClick() {
		// 广告被点击
		if (rewardVideoAdListener !=null){
			rewardVideoAdListener.onAdClick(0);
		}
		Log.e(TAG, "视频广告被点击");

		YyManager.getYy(m_activity).addAction(24);
	}

	@Override
	public void onAdDismissed() {
		// 广告被关闭
		_loaded = false;
		Log.e(TAG, "视频广告被关闭");
		if (rewardVideoAdListener !=null){
			rewardVideoAdListener.onVideoPlayClose(0);
		}

		YyManager.getYy(m_activity).addAction(26);

		// Closing tells the script isEnded:false; onPicAdEnd and onReward report completion with
		// isEnded:true.
		ConchJNI.RunJS("zs.platform.proxy.onVideoCloseHandler({isEnded:false});");
	}

	@Override
	public void onVideoStart() {
		if (rewardVideoAdListener !=null){
			rewardVideoAdListener.onVideoPlayStart();
		}
		Log.e(TAG, "视频开始播放.");
	}

	@Override
	public void onVideoPause() {
		// 视频暂停
	}

	@Override
	public void onVideoComplete() {
		// 视频播放完成
	}

	@Override
	public void onPicAdEnd() {
		// 视频播放结束
		_loaded = false;
		// onPicAdEnd and onReward run the same steps: clear the ready flag, notify the callback,
		// tell the script the video ended, and report the action code.
		if (rewardVideoAdListener !=null){
			rewardVideoAdListener.onLandingPageClose();
		}

		Log.e(TAG, "视频广告播放完成.");

		Log.e(TAG, "给用户发放奖励.");
		ConchJNI.RunJS("zs.platform.proxy.onVideoCloseHandler({isEnded:true});");

		YyManager.getYy(m_activity).addAction(25);
	}

	@Override
	public void onReward() {
		// 视频播放结束
		_loaded = false;
		if (rewardVideoAdListener !=null){
			rewardVideoAdListener.onLandingPageClose();
		}

		Log.e(TAG, "视频广告播放完成.");

		Log.e(TAG, "给用户发放奖励.");
		ConchJNI.RunJS("zs.platform.proxy.onVideoCloseHandler({isEnded:true});");

		YyManager.getYy(m_activity).addAction(25);
	}

	@Override
	public void onAdFailed(String errInfo) {
		// 广告展示失败
	}

	@Override
	public void onAdRequestSuccess() {
		// 视频请求成功
	}

	@Override
	public void onAdLoadSuccess() {
		Log.e(TAG, "请求视频广告成功.");
		_loaded = true;

		if (loadAdNow) {
			// Deferred show: showAd with nothing ready set loadAdNow and reloaded lastCodeId, so
			// this branch calls showAd, which now finds _loaded true and plays.
			showAd();
		}
		else {
			ConchJNI.RunJS("zs.platform.proxy.onVideoLoadedHandler();");
		}

		YyManager.getYy(m_activity).addAction(21);
	}

	@Override
	public void onAdLoadFailed(int errCode, String errInfo) {
		// 视频请求失败
		Log.e(TAG, "视频加载错误，code:" + errCode + "错误信息=" + errInfo);
		// Cleared so that a later successful load does not start playing because of this failed
		// deferred request.
		loadAdNow = false;
		if (rewardVideoAdListener !=null){
			rewardVideoAdListener.onVideoPlayError(errInfo);
		}

		ConchJNI.RunJS("zs.platform.proxy.onVideoErrorHandler();");

		YyManager.getYy(m_activity).addAction(22);
	}
}
