package com.calmetec.app.pojo;

/**
 * An approval cell: icon (mipmap name), pending count shown as a badge, title and page path.
 */
public class HomeAudit extends MenuPrivilege {

    private String icon;
    private int messageMumber;
    private String title;
    private String pagePath;

    public HomeAudit(String icon, int messageMumber, String title, String pagePath, String code) {
        super(code);
        this.icon = icon;
        this.messageMumber = messageMumber;
        this.title = title;
        this.pagePath = pagePath;
    }

    public String getIcon() {
        return icon;
    }

    public int getMessageMumber() {
        return messageMumber;
    }

    public void setMessageMumber(int messageMumber) {
        this.messageMumber = messageMumber;
    }

    public String getTitle() {
        return title;
    }

    public String getPagePath() {
        return pagePath;
    }
}
