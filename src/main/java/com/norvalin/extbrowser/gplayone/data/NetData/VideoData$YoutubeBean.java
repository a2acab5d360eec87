package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;

/**
 * One entry of the VideoData list, grouping the id, snippet and thumbnail parts. Any of the three
 * may be null if it was never set.
 */
public class VideoData$YoutubeBean implements Serializable {
    private VideoData$YoutubeBean$IdBean Id;
    private VideoData$YoutubeBean$SnippetBean Snippet;
    private VideoData$YoutubeBean$ThumbnailsBean Thumbnails;

    public VideoData$YoutubeBean$IdBean getId() {
        return this.Id;
    }

    public VideoData$YoutubeBean$SnippetBean getSnippet() {
        return this.Snippet;
    }

    public VideoData$YoutubeBean$ThumbnailsBean getThumbnails() {
        return this.Thumbnails;
    }

    public void setId(VideoData$YoutubeBean$IdBean value) {
        this.Id = value;
    }

    public void setSnippet(VideoData$YoutubeBean$SnippetBean value) {
        this.Snippet = value;
    }

    public void setThumbnails(VideoData$YoutubeBean$ThumbnailsBean value) {
        this.Thumbnails = value;
    }
}
