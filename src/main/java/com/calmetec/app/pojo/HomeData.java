package com.calmetec.app.pojo;

/**
 * A statistics cell: a number, its title and the number's colour ("#RRGGBB").
 */
public class HomeData {

    private int number;
    private String title;
    private String color;

    public HomeData(int number, String title, String color) {
        this.number = number;
        this.title = title;
        this.color = color;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
