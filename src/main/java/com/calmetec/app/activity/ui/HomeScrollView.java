/*
 * A ScrollView that hands every change in scroll offset to one optional listener, after its own
 * scroll handling has run.
 */
package com.calmetec.app.activity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 主页滚动条视图
 */
public class HomeScrollView  extends ScrollView{

	public interface  OnScrollListener{
		void onScrollChanged(int left, int top, int oldLeft, int oldTop);
	}

	/**
	 * Only one listener is held; setting another replaces it, and null stops the reports.
	 */
	private OnScrollListener listener;

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	public HomeScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * 将滚动变化转发给监听器
	 */
	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		// Super runs first so the view's own scroll handling is done before the listener sees the
		// new offsets.
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if(this.listener != null){
			this.listener.onScrollChanged(left, top, oldLeft, oldTop);
		}
	}
}
