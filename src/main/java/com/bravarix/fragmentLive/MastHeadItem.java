/*
 * A plain mutable holder for five masthead strings. Each field starts as an empty string, so a
 * getter returns null only after a setter was given null. Only title and logo can be read back
 * here.
 */
package com.bravarix.fragmentLive;

/**
 * The "masthead" object parsed by MastHeadParser and shown as the first row of
 * LiveTvAllChannelAdapter.
 */
public class MastHeadItem {
    /**
     * Content, landing URL and video are written through setters but have no getter in this class.
     */
    private String title = "";
    private String content = "";
    private String landingUrl = "";
    private String video = "";
    private String logo = "";

    public MastHeadItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
