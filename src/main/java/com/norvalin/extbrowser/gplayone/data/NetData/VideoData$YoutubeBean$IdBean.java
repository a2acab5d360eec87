package com.norvalin.extbrowser.gplayone.data.NetData;

/**
 * Identifiers of one result. Any getter may return null, and nothing here checks which of the four
 * ids is filled.
 */
public class VideoData$YoutubeBean$IdBean {
    private String ChannelId;
    private String Kind;
    private String PlaylistId;
    private String VideoId;

    public String getChannelId() {
        return this.ChannelId;
    }

    public String getKind() {
        return this.Kind;
    }

    public String getPlaylistId() {
        return this.PlaylistId;
    }

    public String getVideoId() {
        return this.VideoId;
    }

    public void setChannelId(String value) {
        this.ChannelId = value;
    }

    public void setKind(String value) {
        this.Kind = value;
    }

    public void setPlaylistId(String value) {
        this.PlaylistId = value;
    }

    public void setVideoId(String value) {
        this.VideoId = value;
    }
}
