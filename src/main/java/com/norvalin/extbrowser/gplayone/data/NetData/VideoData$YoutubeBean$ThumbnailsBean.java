package com.norvalin.extbrowser.gplayone.data.NetData;

/**
 * One thumbnail image. Height and Width read 0 until they are set.
 */
public class VideoData$YoutubeBean$ThumbnailsBean {
    private int Height;
    private String Url;
    private int Width;

    public int getHeight() {
        return this.Height;
    }

    public String getUrl() {
        return this.Url;
    }

    public int getWidth() {
        return this.Width;
    }

    public void setHeight(int value) {
        this.Height = value;
    }

    public void setUrl(String value) {
        this.Url = value;
    }

    public void setWidth(int value) {
        this.Width = value;
    }
}
