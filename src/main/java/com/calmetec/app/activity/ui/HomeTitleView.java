/*
 * Home page section made of a title above a non-scrolling grid, configured from XML attributes for
 * title text, column count and a permission code. When the current user lacks that permission the
 * whole section hides itself. Callers then fill the grid with setAdapter and may change the title
 * with setTitle.
 */
package com.calmetec.app.activity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.utils.PermissionValidator;

import java.util.HashMap;

/**
 * 主页小标题模块视图
 */
public class HomeTitleView extends LinearLayout{

	private TextView title;
	private HomeDataGridView gridView;
	private HashMap<String, Boolean> permissionsMap;
	
	public HomeTitleView(Context context, AttributeSet attrs,
						 int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}


	public HomeTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public void setAdapter(BaseAdapter baseAdapter){
		if(gridView != null){
			gridView.setAdapter(baseAdapter);
		}
	}
	
	public void setTitle(String titleStr){
		if(title != null){
			title.setText(titleStr);
		}
	}
	/**
	 * 初始化控件
	 * @param context
	 * @param attrs
	 */
	private void initView(Context context, AttributeSet attrs){
		//读取属性
		final TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.TitleView);
		// Columns default to 3 when unset.
		String titleStr = array.getString(R.styleable.TitleView_android_title);  //标题
		// Three columns are used when the attribute is absent, e.g. a section that sets only a
		// title.
		int columns = array.getInt(R.styleable.TitleView_android_numColumns, 3);  //列数
		String permission = array.getString(R.styleable.TitleView_android_permission);//权限控制
		// Recycled only after all three values are read; the TypedArray must not be touched
		// afterward.
		array.recycle();
		//加载布局
		LayoutInflater.from(context).inflate(R.layout.home_title_view, this);
		//获取组件
		title = findViewById(R.id.titleTv);
		title.setText(titleStr);
		gridView  = findViewById(R.id.contentGv);
		gridView.setNumColumns(columns);
		//是否需要显示
		if(!PermissionValidator.getInstance(getContext()).has(permission)){
			setVisibility(View.GONE);
		}
	}

	
}
