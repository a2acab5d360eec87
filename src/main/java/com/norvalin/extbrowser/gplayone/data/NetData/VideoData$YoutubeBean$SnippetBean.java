package com.norvalin.extbrowser.gplayone.data.NetData;

/**
 * Text details of one result. PublishedAt is kept as the raw string, and no date parsing is done
 * here.
 */
public class VideoData$YoutubeBean$SnippetBean {
    private String ChannelId;
    private String Description;
    private String PublishedAt;
    private String Title;

    public String getChannelId() {
        return this.ChannelId;
    }

    public String getDescription() {
        return this.Description;
    }

    public String getPublishedAt() {
        return this.PublishedAt;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setChannelId(String value) {
        this.ChannelId = value;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public void setPublishedAt(String value) {
        this.PublishedAt = value;
    }

    public void setTitle(String value) {
        this.Title = value;
    }
}
