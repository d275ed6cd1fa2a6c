package com.calmetec.app.pojo;

import android.view.View;

/**
 * A shortcut cell: an icon (mipmap name), a title, and either a page path opened in the web
 * screen or a listener of its own. The colour is accepted as the callers pass it; no adapter
 * shows it, so it is not kept.
 */
public class HomeShort extends MenuPrivilege {

    private String iconName;
    private String title;
    private String pagePath;
    private View.OnClickListener listener;

    public HomeShort(String iconName, String title, String color, String pagePath, String code) {
        super(code);
        this.iconName = iconName;
        this.title = title;
        this.pagePath = pagePath;
    }

    /**
     * An item that runs its own listener on click; its page path is empty.
     */
    public HomeShort(String iconName, String title, String color, String code, View.OnClickListener listener) {
        this(iconName, title, color, "", code);
        this.listener = listener;
    }

    /**
     * An item with neither page nor listener: a click does nothing.
     */
    public HomeShort(String iconName, String title, String color, String code) {
        this(iconName, title, color, "", code);
    }

    public String getIconName() {
        return iconName;
    }

    public String getTitle() {
        return title;
    }

    public String getPagePath() {
        return pagePath;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
