/*
 * A tab bar entry made of an icon resource id, a title and a tab type.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * One bar of the main tab bar; type is the tab number that MainActivity.showFragment opens.
 */
public class MainBarList implements Serializable {
    private int icon;
    private String title;
    private String type;

    public MainBarList(int icon, String title, int type) {
        this.icon = icon;
        this.title = title;
        // Stored as a decimal string, matching entries Gson fills from JSON; MainBarAdapter parses
        // it back to an int.
        this.type = String.valueOf(type);
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
