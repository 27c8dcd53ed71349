/*
 * Uncaught-exception handler that sends the thread name and exception message to YyManager. It
 * then hands the crash to the handler that was the default when this instance was built, or kills
 * the process if there was none. getInstance builds a single instance lazily and keeps the
 * application context.
 */
package com.valnetec;

import android.content.Context;

import com.valnetec.sdkyy.YyManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

    private static final String TAG = "CrashHandler";
    private static volatile CrashHandler sCrashHandler;
    private Context mContext;
    // The handler that was the default before this one, which ends the process on Android.
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();







    private CrashHandler(Context context){
        mContext = context;
    }






    /**
     * The volatile field and the second null check under the lock ensure one instance; contexts
     * passed after the first call are ignored.
     */
    public static CrashHandler getInstance(Context context) {

        if (sCrashHandler == null) {
            synchronized (CrashHandler.class) {
                if (sCrashHandler == null) {
                    sCrashHandler = new CrashHandler(context.getApplicationContext());
                }
            }
        }
        return sCrashHandler;
    }



    @Override
    public void uncaughtException(Thread t, Throwable e) {

        YyManager.getYy(mContext).sendCrashLog(t.getName()+"-"+e.getMessage());
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }


}
