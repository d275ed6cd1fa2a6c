package com.zz.app.arvinlib.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Upload progress dialog: a LoadingDialog whose text is shown as given (for example
 * "上传进度：40%"), without the animated dots. Its methods are called on the main thread.
 */
public class UpLoadDialog extends LoadingDialog {

    public UpLoadDialog(Context context, boolean cancle) {
        super(context, cancle);
    }

    /**
     * Shows text as it is; an empty text hides the text view.
     */
    @Override
    public UpLoadDialog setProgressText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(text);
        } else {
            mTextView.setVisibility(View.GONE);
        }
        return this;
    }
}
