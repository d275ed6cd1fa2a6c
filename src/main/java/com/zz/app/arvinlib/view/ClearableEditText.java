package com.zz.app.arvinlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.zz.app.arvinlib.version.SystemUtils;

/**
 * EditText that shows a clear icon at its right end while it has focus and is not empty; tapping
 * the icon empties it. The icon is the right compound drawable; the other compound drawables are
 * kept. Focus and text changes are followed by overriding onFocusChanged and onTextChanged, so
 * listeners set by callers stay untouched.
 */
public class ClearableEditText extends EditText {

    private Drawable mClearIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable icon = ContextCompat.getDrawable(getContext(),
                android.R.drawable.ic_menu_close_clear_cancel).mutate();
        icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        int size = SystemUtils.dipToPixel(getContext(), 20);
        icon.setBounds(0, 0, size, size);
        mClearIcon = icon;
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? mClearIcon : null;
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The TextView constructor sets the text before init() has made the icon.
        if (mClearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearIcon) {
            float x = event.getX();
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
