/*
 * Callback a dialog uses to report success, or failure with an error text.
 */
package com.calmetec.app.dialog;

public interface DialogListener {
    public void onSuccess();
    public void onFail(String error);
}
