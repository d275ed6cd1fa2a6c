/*
 * Custom title bar with a back arrow, a title, a cancel text button and a save button on the
 * right. XML attributes choose the title, which buttons show and a light or dark theme. init
 * inflates the layout, finds the child views, then applies the attributes through the same public
 * setters callers use later. setTheme colors the bar, its texts and the back icon, and switches
 * the status bar text between dark and light. Click handling for back and save is wired by the
 * caller through the listener setters.
 */
package com.calmetec.app.activity.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmetec.app.R;
import com.zz.app.arvinlib.utils.StatusBarUtils;

/**
 * 自定义标题栏控件
 */
public class SecNavigationBar extends LinearLayout {

    /**
     * Background container that setTheme recolors.
     */
    private View root;
    /**
     * cancelBtn is only shown or hidden; saveBtn can also take text, an icon and a click listener.
     */
    private TextView cancelBtn, saveBtn;
    private ImageView backBtn;
    private TextView titleTv;
    private ImageView downloadButton;

    public SecNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SecNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Called from both constructors; each setter checks its child field for null, so attributes
     * can only take effect after the findViewById lookups below.
     */
    private void init(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SecNavigationBar);
        // By default back is shown, the theme is light, and cancel and save are hidden.
        boolean lightTheme = array.getBoolean(R.styleable.SecNavigationBar_lightTheme, true);
        boolean cancelButtonVisible = array.getBoolean(R.styleable.SecNavigationBar_cancelButtonVisible, false);
        boolean saveButtonVisible = array.getBoolean(R.styleable.SecNavigationBar_saveButtonVisible, false);
        boolean backButtonVisible = array.getBoolean(R.styleable.SecNavigationBar_backButtonVisible, true);
        String titletext = array.getString(R.styleable.SecNavigationBar_titleText);
        array.recycle();
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.navigation_sec, this);
        //获取组件
        root = findViewById(R.id.rootView);
        backBtn = findViewById(R.id.back_btn);
        cancelBtn = findViewById(R.id.cancel);
        titleTv = findViewById(R.id.title_text);
        saveBtn = findViewById(R.id.right_text);
        //设置属性
        setTitle(titletext);
        setBackEnabled(backButtonVisible);
        setSaveEnabled(saveButtonVisible);
        setCancelEnabled(cancelButtonVisible);
        setTheme(lightTheme);
    }

    /**
     * 设置取消按钮是否显示
     * @param cancelButtonVisible
     */
    public void setCancelEnabled(boolean cancelButtonVisible){
        if(cancelBtn != null){
            cancelBtn.setVisibility(cancelButtonVisible?VISIBLE:GONE);
        }
    }

    /**
     * Overrides View.setSaveEnabled; here the call shows or hides the save button and enables it
     * to match, e.g. false gives GONE and disabled.
     */
    @Override
    public void setSaveEnabled(boolean saveButtonVisible){
        if(saveBtn != null){
            saveBtn.setVisibility(saveButtonVisible?VISIBLE:GONE);
            saveBtn.setEnabled(saveButtonVisible);
        }
    }

    //设置 右侧保存按钮上的文字
    public void setSaveTitle(String saveTitle){
        if(saveBtn != null){
            saveBtn.setText(saveTitle);
        }
    }

    //设置 右侧保存按钮上的图片
    public void setSaveImg(String saveImgName){
        if(saveBtn != null){
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            int defIcon = getContext().getResources().getIdentifier(
                    saveImgName,
                    "mipmap", appInfo.packageName);
            // The third slot is the end side, so the icon appears to the right of any text.
            saveBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,defIcon,0);
            saveBtn.setEnabled(true);
        }
    }



    //设置 右侧保存按钮监听事件
    public void setSaveBtnOnclickListener(OnClickListener listener){
        if(saveBtn != null){
            saveBtn.setOnClickListener(listener);
        }
    }

    public void setBackEnabled(boolean backButtonVisible){
        if(backBtn != null){
            backBtn.setVisibility(backButtonVisible?VISIBLE:GONE);
        }
    }

    //设置 返回按钮监听事件
    public void setBackBtnOnclickListener(OnClickListener listener){
        if(backBtn != null){
            backBtn.setOnClickListener(listener);
        }
    }

    public void setTitle(String titleStr){
        if(titleTv != null){
            titleTv.setText(titleStr);
        }
    }

    /**
     * Does nothing unless all five views exist. Light gives a white bar, color_333333 text, the
     * dark left arrow and dark status bar text; otherwise the bar takes the theme color with white
     * text and the light back icon.
     */
    public void setTheme(boolean lightTheme){
        if(root != null && titleTv != null && cancelBtn != null && saveBtn != null && backBtn != null){
            int rootColor = getResources().getColor(lightTheme?R.color.white : R.color.color_theme);
            int textColor = getResources().getColor(lightTheme?R.color.color_333333 : R.color.white);
            root.setBackgroundColor(rootColor);
            titleTv.setTextColor(textColor);
            cancelBtn.setTextColor(textColor);
            saveBtn.setTextColor(textColor);
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            int defIcon = getResources().getIdentifier(
                    lightTheme ? "left_arrow_dark" : "icon_back_light",
                    "mipmap", appInfo.packageName);
            backBtn.setImageResource(defIcon);
            // Dark status bar text goes with the white light-theme bar so it stays readable.
            StatusBarUtils.setTextDark(getContext() , lightTheme);
        }
    }


}
