/*
 * Gson target for a category's course set from findCourseList. It is Serializable so it and its
 * courses can travel in intents. The setters let callers replace the template, unit flag and tab
 * bars after parsing.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The course set of a category: its courses and the tab bars the server gives for it.
 */
public class HomeSelectCourse implements Serializable {
    private int categoryId;
    private int templateId;
    private int isShowUnit;
    private List<CourseListBean> courseList;
    /**
     * MainBarList entries parsed here carry their type as the JSON string that MainBarAdapter
     * later parses.
     */
    private List<MainBarList> appTabbarList;

    public int getCategoryId() {
        return categoryId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setIsShowUnit(int isShowUnit) {
        this.isShowUnit = isShowUnit;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<MainBarList> getAppTabbarList() {
        return appTabbarList;
    }

    public void setAppTabbarList(List<MainBarList> appTabbarList) {
        this.appTabbarList = appTabbarList;
    }

    /**
     * Null and empty both count, so callers need no separate null check.
     */
    public boolean isEmptyBarList() {
        return appTabbarList == null || appTabbarList.isEmpty();
    }

    /**
     * Serializable because SelectSubjectActivity.start puts a list of these in an extra.
     */
    public static class CourseListBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }
    }
}
