/*
 * Gson target for a stored jump; PrefsManager.getJumpParam reads it. Numbers missing from the JSON
 * stay 0.
 */
package com.prisavan.bean;

/**
 * A pending jump: the tab to open, the exam category (9527 jumps) and a featured course.
 */
public class JumpParam {
    private int tab;
    private String categoryId;
    private int courseId;

    public int getTab() {
        return tab;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getCourseId() {
        return courseId;
    }
}
