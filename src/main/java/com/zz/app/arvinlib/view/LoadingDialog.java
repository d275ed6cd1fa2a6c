/*
 * A modal progress dialog whose text line ends in dots that cycle every 500 ms. setProgressText
 * strips periods from the text, shows it and posts a delayed message to the handler. Each handled
 * message reposts itself before redrawing the dots, and dismiss removes pending messages to end
 * the chain. The back key's first press and release are consumed, and the dot counter is static,
 * so all instances share it.
 */
package com.zz.app.arvinlib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zz.app.arvinlib.R;

public class LoadingDialog extends Dialog {
    Context mContext;
    TextView mTextView;
    private final int PROGRESS_TXT_LOOP_EVENT = 999;
    Handler showLoadingDialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A new message is built because the Looper recycles the one being handled after
            // handleMessage returns, so it cannot be sent again.
            Message message = obtainMessage();
            message.what = PROGRESS_TXT_LOOP_EVENT;
            message.obj = msg.obj;

            final String progressStr = (String) msg.obj;
            // The next tick is posted before the redraw. The counter cycles like this: 1 shows
            // ".", 2 shows "..", 3 shows "..." and resets to 0, and the increment then makes it 1
            // again.
            if (msg.what == PROGRESS_TXT_LOOP_EVENT && !TextUtils.isEmpty(progressStr)) {
                showLoadingDialogHandler.sendMessageDelayed(message, 500);
                if (showLoadingDialogTimes == 3) {
                    mTextView.setText(progressStr + "... ");
                    showLoadingDialogTimes = 0;
                } else if (showLoadingDialogTimes == 2) {
                    mTextView.setText(progressStr + "..  ");
                } else {
                    mTextView.setText(progressStr + ".   ");
                }
                showLoadingDialogTimes++;
            }
        }
    };

    public LoadingDialog(Context context, boolean cancle) {
        super(context, R.style.dialog);
        mContext = context;
        setContentView(R.layout.progress_dialog_layout);
        setOnKeyListener(keylistener);

        initView();
        setCanceledOnTouchOutside(cancle);
    }

    private void initView() {
        mTextView = findViewById(R.id.text_progress);
    }

    public LoadingDialog setProgressText(int textId) {
        // A negative id falls back to the empty string, which hides the text view.
        if (textId < 0) {
            return setProgressText("");
        }
        return setProgressText(mContext.getResources().getString(textId));
    }

    /**
     * Static, so it is shared across all dialogs and kept between shows. It starts at 1, so the
     * first tick shows one dot.
     */
    private static int showLoadingDialogTimes = 1;

    public LoadingDialog setProgressText(String text) {
        if (!TextUtils.isEmpty(text)) {

            mTextView.setVisibility(View.VISIBLE);
            // For example, "Loading." becomes "Loading..." at once. ASCII and full-width periods
            // are both removed so the animated dots are not doubled.
            mTextView.setText(text.trim().replace(".", "").replace("。", "") + "...");
            // 提示文字上有...不断动的效果
            final Message message = showLoadingDialogHandler.obtainMessage();
            message.obj = text.trim().replace(".", "").replace("。", "");
            message.what = PROGRESS_TXT_LOOP_EVENT;
            // Every call starts its own repeating chain and drops the one of an earlier call.
            showLoadingDialogHandler.removeMessages(PROGRESS_TXT_LOOP_EVENT);
            showLoadingDialogHandler.sendMessageDelayed(message, 500);
        } else {
            mTextView.setVisibility(View.GONE);
        }
        return this;
    }

    OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returns true for back-key events with repeat count 0, which covers the first press
            // and its release, so they never reach the dialog's own back handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void show() {
        try {
            // Any exception thrown while showing is printed and swallowed instead of reaching the
            // caller.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // Stops the dot loop first so no delayed message updates the text after the dialog
            // closes.
            showLoadingDialogHandler.removeMessages(PROGRESS_TXT_LOOP_EVENT);
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
