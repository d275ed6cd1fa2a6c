/*
 * Lazily created single instance holding two pieces of shared state for any caller to read and
 * write: a boolean check flag, false at start, and an integer code that stays -1 until set.
 */
package com.zz.app.arvinlib.base;

public class WXPayManager {

    private boolean isWCheck = false;

    public boolean isWCheck() {
        return isWCheck;
    }

    public void setWCheck(boolean WCheck) {
        isWCheck = WCheck;
    }

    private int mCode = -1;

    public int getmCode() {
        return mCode;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    private WXPayManager() {

    }

    private static WXPayManager mWXPayManager;

    public static WXPayManager getInstance() {
        if (mWXPayManager == null)
            mWXPayManager = new WXPayManager();
        return mWXPayManager;
    }

}
