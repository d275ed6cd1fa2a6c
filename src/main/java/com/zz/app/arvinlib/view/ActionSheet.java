/*
 * Builds a bottom-anchored dialog of full-width buttons in code: one per other title, in order,
 * then the cancel button. A choice button records that the sheet was not cancelled, reports its
 * index and dismisses. The cancel button, the back key, or an outside touch when enabled, only
 * dismiss. The dismiss listener then passes that flag on, so onDismiss learns through isCancel
 * whether a choice was made.
 */
package com.zz.app.arvinlib.view;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A list of choices at the bottom of the screen: one button per other title, the cancel button last.
 */
public class ActionSheet extends Dialog {
    private final ActionSheetListener listener;
    /** False once an other button was chosen; a cancel, back or outside touch leaves it true. */
    private boolean isCancel = true;

    private ActionSheet(Context context, String cancelTitle, String[] otherTitles, ActionSheetListener listener) {
        super(context);
        this.listener = listener;
        // requestWindowFeature must come before setContentView or Android throws; it drops the
        // dialog's title area.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // A null otherTitles array leaves only the cancel button.
        for (int i = 0; otherTitles != null && i < otherTitles.length; i++) {
            // The index is copied into a final local so each listener keeps its own position; with
            // titles A and B, tapping B reports 1.
            final int index = i;
            root.addView(createButton(context, otherTitles[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before dismiss() so the onDismiss callback that follows
                    // reports false; onOtherButtonClick also runs before the dismiss.
                    isCancel = false;
                    if (ActionSheet.this.listener != null) {
                        ActionSheet.this.listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                }
            }));
        }
        root.addView(createButton(context, cancelTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(root);
        // The window is pinned to the bottom edge, as wide as the screen and as tall as its
        // buttons.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ActionSheet.this.listener != null) {
                    ActionSheet.this.listener.onDismiss(ActionSheet.this, isCancel);
                }
            }
        });
    }

    private static Button createButton(Context context, String title, View.OnClickListener l) {
        Button button = new Button(context);
        button.setText(title);
        button.setOnClickListener(l);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /** fragmentManager is not needed: the sheet is a plain Dialog. */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    /**
     * Collects the options and creates a new sheet on each show(); touch-outside cancelling stays
     * off unless it is set.
     */
    public static class Builder {
        private final Context context;
        private String cancelTitle;
        private String[] otherTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(context, cancelTitle, otherTitles, listener);
            // An outside touch dismisses only when this is enabled; in that case isCancel stays
            // true, so onDismiss reports a cancel.
            sheet.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            sheet.show();
            return sheet;
        }
    }

    public interface ActionSheetListener {
        /** index: position in the other titles, from 0. */
        void onOtherButtonClick(ActionSheet actionSheet, int index);

        void onDismiss(ActionSheet actionSheet, boolean isCancel);
    }
}
