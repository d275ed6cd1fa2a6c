package com.calmetec.app.pojo;

/**
 * An announcement row: id (used for the detail page), title, date, text and read state.
 */
public class HomeInfo extends MenuPrivilege {

    private String id;
    private String title;
    private String date;
    private String description;
    private boolean isRead;

    public HomeInfo(String id, String title, String date, String description, boolean isRead, String code) {
        super(code);
        this.id = id;
        this.title = title;
        this.date = date;
        this.description = description;
        this.isRead = isRead;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRead() {
        return isRead;
    }
}
