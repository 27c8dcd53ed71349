/*
 * Application entry point. It initializes AdHelper for "mi", the SDK holder, YyManager and the
 * crash handler, then tracks activity lifecycles to decide when to show a hot-start splash.
 * Started activities are counted, and the time the count falls to zero is recorded. When the app
 * comes back with one activity started, after cold start has ended and MainActivity has been
 * reached, and it has been away longer than two minutes, SplashHotStartActivity is launched once.
 * No second one launches until that one is destroyed.
 */
package demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.valnetec.CrashHandler;
import com.valnetec.sdkyy.YyManager;
import com.jaltelix.qysdk.ad.AdHelper;
import com.jaltelix.qysdk.mi.activity.SplashHotStartActivity;

public class MyApplication extends Application{
    private  boolean isColdStart=true;
    /**
     * Number of activities started and not yet stopped; 0 means the app is in the background.
     */
    private  int activityStartNum=0;
    /**
     * Time the started count last fell to 0, read by customCondition.
     */
    private long leaveAppTime=0;
    private boolean hasJumpMainActivity=false;
    /**
     * Allows only one hot-start splash at a time: cleared when one launches and set again when
     * SplashHotStartActivity is destroyed.
     */
    private boolean canShowHotSplashActivity=true;

    private ActivityLifecycleCallbacks activityLifecycleCallbacks=new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartNum++;
            if(!hasJumpMainActivity){
                if(activity instanceof MainActivity){
                    hasJumpMainActivity=true;
                }
            }
            // SplashHotStartActivity is excluded so its own start does not launch another copy.
            if(isHotStart()&&customCondition()&&!(activity instanceof SplashHotStartActivity)){
                if(canShowHotSplashActivity){
                    activity.startActivity(new Intent(activity.getApplicationContext(),SplashHotStartActivity.class));
                    canShowHotSplashActivity =false;
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The first resume ends the cold start, so a later return can count as hot.
            if(isColdStart){
                isColdStart=false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartNum--;
            if(activityStartNum==0){
                leaveAppTime=System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if(activity instanceof SplashHotStartActivity){
                canShowHotSplashActivity =true;
            }
        }
    };

    public long getLeaveAppTime() {
        return leaveAppTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AdHelper.init("mi");

        AdHelper.getSDKHolder().init(this);
        YyManager.init(this, "YOUR_YY_APP_KEY");
        // Installed after the SDK setup, so uncaught exceptions on threads without their own
        // handler go to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this));

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public boolean isHotStart(){
        // Hot only when the count is back to 1 after a background period, the first resume has
        // passed and MainActivity has been started at least once.
        return 1==activityStartNum&&!isColdStart&&hasJumpMainActivity;
    }
    private  boolean customCondition(){
        // The threshold is 2*60*1000 = 120000 ms: a return after 90 s shows no splash, and a
        // return after 150 s shows one.
        return System.currentTimeMillis()-getLeaveAppTime()>2*60*1000;
    }
}
