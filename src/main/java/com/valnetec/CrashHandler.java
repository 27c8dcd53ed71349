package com.valnetec;

import android.content.Context;

import com.valnetec.sdkyy.YyManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler{

    private static final String TAG = "CrashHandler";
    private static volatile CrashHandler sCrashHandler;
    private Context mContext;







    private CrashHandler(Context context){
        mContext = context;
    }






    /**
     * Double-checked locking on the volatile field creates a single instance. Only the application
     * context is kept, so no activity is held by it.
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

        // Sends only the thread name and exception message; the stack trace is not forwarded.
        YyManager.getYy(mContext).sendCrashLog(t.getName()+"-"+e.getMessage());

    }


}
