/*
 * Grid view that never scrolls on its own: it measures itself tall enough to show every row, so a
 * scrolling parent can scroll the whole grid.
 */
package com.calmetec.app.activity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class HomeDataGridView extends GridView {

    public HomeDataGridView(Context context)
    {
        super(context);
    }


    public HomeDataGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDataGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     *  设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in its top two bits, so MAX_VALUE >> 2 (536870911) is the
        // largest size that fits; AT_MOST with it lets the grid take the full height of all rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
