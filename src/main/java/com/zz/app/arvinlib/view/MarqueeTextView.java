/*
 * A single-line text view set to marquee ellipsizing that always reports itself focused, so the
 * marquee scrolls without real focus. Every constructor applies the same setup, and setMarqueeNum
 * later changes the repeat limit, where -1 means repeat forever.
 */
package com.zz.app.arvinlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Marquee滚动文本框
 *
 */
public class MarqueeTextView extends AppCompatTextView {

	/**
	 * 滚动次数，-1为无限滚动
	 */
	private int marqueeNum = -1;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public MarqueeTextView(Context context) {
		super(context);
		setAttr();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttr();
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttr();
	}

	/**
	 * 设置滚动次数
	 * 
	 * @param num
	 */
	public void setMarqueeNum(int num) {
		this.marqueeNum = num;
		// The field and the view's repeat limit are updated together, so the limit takes effect at
		// once.
		setMarqueeRepeatLimit(marqueeNum);
	}

	@SuppressLint("InlinedApi")
	private void setAttr() {
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(marqueeNum);
		setSingleLine(true);
	}

	@Override
	public boolean isFocused() {
		// Always true, so the marquee keeps running even when another view holds focus.
		return true;
	}

}
