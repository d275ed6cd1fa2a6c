package com.zz.app.arvinlib.dsbridge;

/**
 * Receives the page's answer to a {@link DWebView#callHandler} call (on the main thread).
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
