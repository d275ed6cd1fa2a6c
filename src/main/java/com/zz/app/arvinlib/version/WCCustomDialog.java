/*
 * Shows a titled dialog from the wcdialog layout, with a replaceable content area and three
 * buttons that share one click listener. Callers set the title, content, button texts and
 * callback. A tapped button dismisses the dialog and then, if a callback is set, calls the method
 * matching that button.
 */
package com.zz.app.arvinlib.version;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zz.app.arvinlib.R;

/**
 * Dialog with a title, a content view and up to three buttons. A button closes the dialog and
 * then calls its DialogCallBack method.
 */
public class WCCustomDialog extends Dialog {

    private TextView mTitleView;
    private FrameLayout mContentFrame;
    private Button mButtonOne, mButtonTwo, mButtonThree;
    private DialogCallBack mDialogCallBack;

    public WCCustomDialog(Context context) {
        super(context, R.style.dialog);
        // The layout must be set before the findViewById calls below, which otherwise return null
        // and then fail at setOnClickListener.
        setContentView(R.layout.wcdialog);
        mTitleView = findViewById(R.id.wcdialog_title);
        mContentFrame = findViewById(R.id.wcdialog_content_frame);
        mButtonOne = findViewById(R.id.wcdialog_button_one);
        mButtonTwo = findViewById(R.id.wcdialog_button_two);
        mButtonThree = findViewById(R.id.wcdialog_button_three);
        // mButtonListener is a field initializer, so it is already assigned when the constructor
        // body runs, even though it is declared further down.
        mButtonOne.setOnClickListener(mButtonListener);
        mButtonTwo.setOnClickListener(mButtonListener);
        mButtonThree.setOnClickListener(mButtonListener);
    }

    public void setCustomTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * Replaces the content area with view.
     */
    public void setCustomContent(View view) {
        // Removing first keeps at most one content view; the new one fills the frame's width and
        // takes its own height.
        mContentFrame.removeAllViews();
        mContentFrame.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** An empty or null text hides the button. */
    public void setButtonOne(CharSequence text) {
        setButton(mButtonOne, text);
    }

    /** An empty or null text hides the button. */
    public void setButtonTwo(CharSequence text) {
        setButton(mButtonTwo, text);
    }

    /** An empty or null text hides the button. */
    public void setButtonThree(CharSequence text) {
        setButton(mButtonThree, text);
    }

    private void setButton(Button button, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
        }
    }

    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        mDialogCallBack = dialogCallBack;
    }

    private final View.OnClickListener mButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the callback runs, and with no callback the click
            // only closes it; buttons are told apart by reference.
            dismiss();
            if (mDialogCallBack == null) {
                return;
            }
            if (v == mButtonOne) {
                mDialogCallBack.onButtonOneClicked();
            } else if (v == mButtonTwo) {
                mDialogCallBack.onButtonTwoClicked();
            } else if (v == mButtonThree) {
                mDialogCallBack.onButtonThreeClicked();
            }
        }
    };
}
