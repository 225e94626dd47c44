package com.bravarix.dable.model;

/**
 * One Dable native ad as the lists show it: title, thumbnail and link, with the ids its click log
 * names and the URL its exposure log calls.
 */
public class DableAdModel {
    private final String campaignId;
    private final String contentId;
    private final String title;
    private final String thumbnail;
    private final String link;
    private final String exposelogLink;

    public DableAdModel(String campaignId, String contentId, String title, String thumbnail, String link,
                        String exposelogLink) {
        this.campaignId = campaignId;
        this.contentId = contentId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.link = link;
        this.exposelogLink = exposelogLink;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public String getExposelogLink() {
        return exposelogLink;
    }
}
