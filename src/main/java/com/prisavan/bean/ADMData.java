/*
 * Gson target for an ad list answer: ads with ids, image, link, title, url type, position and an
 * optional app page giving ad type and module. Fields are filled by reflection and only read
 * through getters.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * The ad list that /userInfo/getAdList answers.
 */
public class ADMData {
    /**
     * Null when the answer has no list key.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String courseid;
        private String img;
        private String link;
        private String title;
        private String urlType;
        private String position;
        /**
         * Null when the ad carries no appPage object.
         */
        private AppPage appPage;

        public String getId() {
            return id;
        }

        public String getCourseid() {
            return courseid;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getPosition() {
            return position;
        }

        public AppPage getAppPage() {
            return appPage;
        }

        /**
         * True for both a null and an empty courseid.
         */
        public boolean isEmptyCourseid() {
            return TextUtils.isEmpty(courseid);
        }
    }

    public static class AppPage {
        private String adType;
        private String module;

        public String getAdType() {
            return adType;
        }

        public String getModule() {
            return module;
        }
    }
}
