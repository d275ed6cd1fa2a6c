/*
 * A bottom-styled dialog with three text rows. Tapping the first or second row calls the
 * listener's camera or photo callback and then closes the dialog; tapping the third row only
 * closes it. Every dismiss, including the third row or any other way of closing, calls
 * onCancelClick with the third row's view, unless a camera or photo tap has already cleared
 * isCanCallBack.
 */
package com.zz.app.arvinlib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zz.app.arvinlib.R;

/**
 * 底部显示弹窗
 *
 */
public class BottomPhotoDialog extends Dialog implements View.OnClickListener {

    private TextView tvCamera, tvPhoto, tvCancel;

    private OnClickListener listener;

    /**
     * Cleared before dismiss() on the camera and photo paths so the overridden dismiss skips the
     * cancel callback. Nothing in this class sets it back to true.
     */
    boolean isCanCallBack = true;

    public BottomPhotoDialog(Context context, OnClickListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_bottom_photo);
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        tvCamera = findViewById(R.id.text1);
        tvPhoto = findViewById(R.id.text2);
        tvCancel = findViewById(R.id.text3);
        tvCamera.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tvCamera) {
            if (listener != null)
                listener.onCameraClick(v);
            isCanCallBack = false;
            dismiss();
        } else if (v == tvPhoto) {
            if (listener != null)
                listener.onPhotoClick(v);
            isCanCallBack = false;
            dismiss();
        } else if (v == tvCancel) {
            dismiss();
        }
    }


    public interface OnClickListener {
        public void onCameraClick(View v);

        public void onPhotoClick(View v);

        /**
         * Called from dismiss() rather than from the third row's click, so it also fires when the
         * dialog closes any other way.
         */
        void onCancelClick(View v);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null && isCanCallBack) {
            listener.onCancelClick(tvCancel);
        }
    }
}
