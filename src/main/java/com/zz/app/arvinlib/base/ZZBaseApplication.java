/*
 * Application subclass that starts before any activity. It records itself as the static instance,
 * caches the screen size with width as the shorter side, then creates the activity list, registers
 * CrashHandler and initialises the ZXing scanning library. Activities join the list through
 * addActivity; exit and finishAllActivities walk the list to finish each one, and exit then ends
 * the process. It also hands out the shared preferences file and a toast helper.
 */
package com.zz.app.arvinlib.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.LinkedList;
import java.util.List;

public class ZZBaseApplication extends Application {
    private static ZZBaseApplication mBaseApplication;
    private boolean isDebug = true;

    /**
     * Filled by ZZBaseActivity.onCreate. It is created only in init, so it is null until this
     * application's onCreate has run.
     */
    protected List<Activity> mActivityList;

    public static final String Web_Base_Url = "https://portal.example:8085/#/";

    /***
     * Returns the application instance
     *
     * @return application instance
     */
    public static synchronized ZZBaseApplication getInstance() {
        // Returns null until onCreate has stored the instance.
        return mBaseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBaseApplication = this;

        // 获取屏幕像素、密度信息
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(localDisplayMetrics);
        sScreenWidth = localDisplayMetrics.widthPixels;
        sScreenHeight = localDisplayMetrics.heightPixels;
        sScreenDpi = localDisplayMetrics.densityDpi;

        // The swap keeps width as the shorter side whatever the orientation at start: a 1920×1080
        // landscape reading is stored as 1080 wide and 1920 high.
        if (sScreenWidth > sScreenHeight) {
            int temp = sScreenWidth;
            sScreenWidth = sScreenHeight;
            sScreenHeight = temp;
        }

        // init runs after the instance is stored, so getInstance already returns this application
        // while init runs.
        init();
    }

    private void init() {
        mActivityList = new LinkedList<Activity>();

        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());

        // 初始化扫描库
        ZXingLibrary.initDisplayOpinion(this);
    }

    public void showToastMsg(String msg) {
        // Null or empty messages are dropped without showing a toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public List<Activity> getActivityList() {
        return mActivityList;
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (mActivityList.contains(activity)) {
            mActivityList.remove(activity);
        }
    }

    /***
     * 结束所有Activity并退出应用
     */
    public void exit() {
        try {
            // Any exception while finishing is swallowed, and the finally block ends the process
            // with status 0 in every case.
            for (Activity activity : mActivityList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
        } finally {
            System.exit(0);
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        try {
            // Same loop as exit, but the process keeps running afterwards.
            for (Activity activity : mActivityList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
        } finally {
        }
    }

    public void exitToLogin() {

    }

    public SharedPreferences getPreference() {
        // MODE_PRIVATE limits the file to this app; every caller gets the same file, named by
        // Constants.sp_share_app.
        return getSharedPreferences(Constants.sp_share_app, MODE_PRIVATE);
    }

    /**
     * screen width
     */
    private static int sScreenWidth;
    /**
     * screen height
     */
    private static int sScreenHeight;
    /**
     * screen dpi
     */
    private static int sScreenDpi;

    public int getScreenWidth() {
        return sScreenWidth;
    }

    public int getScreenHeight() {
        return sScreenHeight;
    }

    public int getScreenDpi() {
        return sScreenDpi;
    }


    public static Resources getAppResources() {
        // Before onCreate there is no instance, so this returns null instead of calling
        // getResources on null.
        return mBaseApplication == null ? null : mBaseApplication.getResources();
    }
}
