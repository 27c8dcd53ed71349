/*
 * Loads native feed ads through the Xiaomi mediation SDK and shows each one as an inflated view
 * inside a FrameLayout, all looked up by code id. init must run first, because it stores the
 * activity and container and sets up the image loader that showAd relies on. loadAd keeps one feed
 * loader per resolved id and skips the request while an unexpired ad is cached; a failure
 * schedules a retry with a growing delay. showAd binds a cached ad to a new view and registers it
 * with the SDK. Closing, clicking, errors and hideAd all remove the view and call loadAd again,
 * and closeTime holds shows at least 36000 ms apart.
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
import com.caoque.cqsdk.R;
import com.valnetec.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.ad.ICustomAdManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CustomAdManager implements ICustomAdManager {
    private static final String TAG = "CustomAdManager";


    private Activity mActivity;
    private FrameLayout mFrameLayout;



    /**
     * One MMAdFeed loader per resolved code id, created on the first load and reused afterwards.
     */
    private Map<String, MMAdFeed> mAdFeedMap = new HashMap<>();
    /**
     * Latest loaded ad per id; it is removed once shown or clicked, so the next loadAd fetches a
     * fresh one.
     */
    private Map<String, MMFeedAd> mAdMap = new HashMap<>();
    /**
     * View currently added to mFrameLayout for each id, so a later show or hide can remove it.
     */
    private Map<String, View> mViewMap = new HashMap<>();


    @SuppressLint("StaticFieldLeak")
    private static CustomAdManager mInstance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static CustomAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new CustomAdManager();
        }
        return mInstance;
    }




    /**
     * Layouts chosen when layoutType is 20 or less: -1 and 0 select index 0, and 1 selects index
     * 1.
     */
    private static int[] mLayout = {R.layout.native_new_interstitial_layout_landscape_right_bottom, R.layout.native_new_interstitial_layout_landscape_small};

    /**
     * Time in ms of the last show or close; showAd refuses to run within 36000 ms of it.
     */
    private long closeTime = 0;
    /**
     * Counts load failures across all ids and only grows, so each retry waits one second longer
     * than the one before.
     */
    private long tryTimes = 0;

    @Override
    public void init(Activity rootActivity, FrameLayout frameLayout) {
        mActivity = rootActivity;
        mFrameLayout = frameLayout;



        // displayImage in showImage needs the loader initialised here before any ad is shown.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mActivity));
    }

    @Override
    public void loadAd(final String codeId) {

        Log.e(TAG, "加载自定义广告。" + codeId);

        // The resolved id is the key for the maps both here and in the listener below.
        final String finalCodeId = AdHelper.getCodeId("native", codeId);

        MMAdFeed adFeed = mAdFeedMap.get(finalCodeId);
        if (adFeed == null) {
            adFeed = new MMAdFeed(mActivity.getApplicationContext(), finalCodeId);
            mAdFeedMap.put(finalCodeId, adFeed);
        }
        // A cached ad that has not expired makes this call a no-op, so showAd can use it; an
        // expired one is replaced by a new request.
        if (mAdMap.get(finalCodeId) != null) {
            MMFeedAd ad = mAdMap.get(finalCodeId);
            if (!ad.isExpired()) {
                return;
            }
        }

        // Reports action 30 before the request, then 31 on success or 32 on failure.
        YyManager.getYy(mActivity).addAction(30);


        // Requests a single ad with a 240x240 image.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        adFeed.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoadError(MMAdError error) {
                Log.e(TAG, "自定义广告加载失败" + error.toString());

                YyManager.getYy(mActivity).addAction(32);
                AdHelper.getAdapter().onInteractionError();

                // retry with a delay that grows by one second per attempt
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs once, so cancelling ends this Timer's thread.
                        timer.cancel();
                        loadAd(finalCodeId);
                    }
                };
                // Delays are 2 s, 3 s and 4 s for the first three failures. Each retry gets its
                // own Timer thread, which ends when the retry runs.
                timer.schedule(task, tryTimes * 1000 + 2000);
                tryTimes++;

            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list == null || list.size() == 0) {
                    // A null or empty result is treated as a load failure with code -100, so it
                    // also schedules a retry.
                    onFeedAdLoadError(new MMAdError(-100));
                }
                else
                {


                    // Only the first ad is kept, matching adCount 1.
                    MMFeedAd ad = list.get(0);
                    mAdMap.put(finalCodeId, ad);
                    Log.e(TAG, "自定义广告加载成功，" + " codeID:" + finalCodeId);


                    AdHelper.getAdapter().onInteractionLoaded();
                    YyManager.getYy(mActivity).addAction(31);

                }
            }
        });
    }

    @Override
    public void showAd(final int closeMode, double layoutType, final String codeId) {

        Log.e(TAG, "展示自定义广告");


        // Example: closed at time t, a show at t+30000 is refused and one at t+36001 proceeds.
        if (System.currentTimeMillis() - closeTime <= 36000)
        {
            Log.e(TAG, "自定义广告应该关闭后间隔30秒");
            return;
        }

        View oldView = mViewMap.get(codeId);
        // An earlier view for this id is removed and the interval restarts, even if no ad is shown
        // afterwards.
        if (oldView != null) {
            closeTime = System.currentTimeMillis();
            mFrameLayout.removeView(oldView);
        }

        MMFeedAd ad = mAdMap.get(codeId);
        // Only a loaded, unexpired ad is shown; otherwise the else branch starts a load so a later
        // call can succeed.
        if (ad != null && !ad.isExpired()) {

            // Stamping the show time means the next show waits 36000 ms even if this ad is never
            // closed.
            closeTime = System.currentTimeMillis();
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // values above 20 are taken as a layout resource id, otherwise as an index into mLayout
            int layoutId;
            // Example: -1 and 0 both give mLayout[0], and 1 gives mLayout[1]; the cast drops
            // fractions, so 1.5 also gives index 1.
            if (layoutType > 20)
                layoutId = (int) layoutType;
            else {
                int nLayoutType = layoutType == -1 ? 0 : (int) layoutType;
                layoutId = mLayout[nLayoutType];
            }


            final View view = inflater.inflate(layoutId, null, false);
            // Recorded before it is added, so hideAd and a later showAd can find and remove it.
            mViewMap.put(codeId, view);

            mFrameLayout.addView(view);

            AQuery aq = new AQuery(view);

            // The privacy link opens the policy through AdHelper, run on the UI thread.
            if (aq.id(R.id.ysxy) != null) {
                View btn = mActivity.findViewById(R.id.ysxy);
                btn.setClickable(true);
                aq.id(R.id.ysxy).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e(TAG, "点击用户隐私协议");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdHelper.showPrivacyPolicy(mActivity, mFrameLayout, true);
                            }
                        });
                    }
                });
            }


            // closeMode 0 hides the native_close view; any other value leaves it as inflated.
            if (closeMode == 0) {
                View closeButton = view.findViewById(R.id.native_close);
                closeButton.setVisibility(View.INVISIBLE);
            }

            View rightCloseButton = view.findViewById(R.id.right_close_button);
            // Starts hidden and is made visible by the timer below 2000 ms after the show.
            rightCloseButton.setVisibility(View.INVISIBLE);

            RelativeLayout layout = view.findViewById(R.id.native_layout);
            List<View> clickViews = new ArrayList<View>();
            // The whole native_layout is the clickable area, and native_but is passed as the
            // creative view.
            clickViews.add(layout);
            List<View> creativeViews = new ArrayList<View>();
            creativeViews.add(view.findViewById(R.id.native_but));

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);


            aq.id(R.id.right_close_button).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing removes the view, restarts the 36000 ms interval, reports 36, tells
                    // the adapter and preloads the next ad.
                    mFrameLayout.removeView(view);
                    mViewMap.remove(codeId);
                    closeTime = System.currentTimeMillis();
                    YyManager.getYy(mActivity).addAction(36);
                    AdHelper.getAdapter().onInteractionClosed();
                    loadAd(codeId);
                }
            });

            ImageView iconImageView = view.findViewById(R.id.native_icon);
            // Uses the first image URL, so the ad's image list must not be empty.
            showImage(ad.getImageList().get(0).getUrl(), iconImageView);


            if (ad.getAdLogo() != null) {
                ImageView adImageView = view.findViewById(R.id.native_ad);
                adImageView.setImageBitmap(ad.getAdLogo());
            }

            String title = ad.getTitle();
            aq.id(R.id.apptitle).text(title != null ? title : "");

            String desc = ad.getDescription();
            aq.id(R.id.appdesc).text(desc != null ? desc : "");


            aq.id(R.id.native_but).text(ad.getCTAText());

            // TimerTask runs off the UI thread, so the visibility change is posted through
            // runOnUiThread.
            final Timer timer = new Timer();
            TimerTask openCross = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.findViewById(R.id.right_close_button).setVisibility(View.VISIBLE);
                        }
                    });
                }
            };
            timer.schedule(openCross, 2000);


            // The SDK takes over impression and click tracking for the layout and reports through
            // the callbacks below.
            ad.registerView(mActivity, layout, layout, clickViews, creativeViews, lp, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdShown(MMFeedAd mmFeedAd) {
                    YyManager.getYy(mActivity).addAction(33);

                    // Dropping the ad on impression means it is never shown twice; a later showAd
                    // finds nothing and calls loadAd.
                    mAdMap.remove(codeId);
                }

                @Override
                public void onAdClicked(MMFeedAd mmFeedAd) {
                    Log.e(TAG, "自定义广告点击");
                    // A click removes the view and the cached ad, reports 34, tells the adapter
                    // the interaction closed, then preloads.
                    mViewMap.remove(codeId);
                    mFrameLayout.removeView(view);

                    YyManager.getYy(mActivity).addAction(34);

                    AdHelper.getAdapter().onInteractionClosed();
                    mAdMap.remove(codeId);
                    loadAd(codeId);

                }

                @Override
                public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                    Log.e(TAG, "自定义广告加载失败" + mmAdError.toString());

                    // Reports 32 and the error to the adapter and asks for a new load; the view
                    // stays on screen.
                    YyManager.getYy(mActivity).addAction(32);

                    AdHelper.getAdapter().onInteractionError();
                    loadAd(codeId);
                }
            }, null);

        } else {
            // Nothing shown this time; the load prepares an ad for the next call.
            loadAd(codeId);
            Log.e(TAG, "显示失败，custom广告未加载成功！");
        }


    }

    @Override
    public void hideAd(final String codeId) {
        // No-op when nothing is shown for this id; otherwise it removes the view and preloads,
        // leaving closeTime unchanged.
        View view = mViewMap.get(codeId);
        if (view == null) {
            return;
        }
        mViewMap.remove(codeId);
        mFrameLayout.removeView(view);
        loadAd(codeId);
    }


    private void showImage(String imgPath, ImageView imageView) {
        // Loads the URL into the view in the background through the loader set up in init.
        ImageLoader.getInstance().displayImage(imgPath, imageView);
    }
}
