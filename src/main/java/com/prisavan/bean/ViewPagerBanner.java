/*
 * Mutable banner filled field by field. Its setters follow ADMData.ListBean, except that
 * setAppPage takes the AppPage's two values as plain strings. It is Serializable, and AdDialog
 * reads only its image, link and title.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * A banner as the ad dialog shows it.
 */
public class ViewPagerBanner implements Serializable {
    private String id;
    private String urlType;
    /**
     * Kept apart from img; AdDialog loads img, not this.
     */
    private String imgLink;
    private String img;
    private String link;
    private String position;
    private String adType;
    private String module;
    private String title;
    private String courseid;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Sets both values at once; either may be null.
     */
    public void setAppPage(String adType, String module) {
        this.adType = adType;
        this.module = module;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }
}
