/*
 * Holds one video-search reply: a success flag, an error value, an Sn string and a list of
 * YoutubeBean results. Each result groups an IdBean, a SnippetBean and a ThumbnailsBean, which are
 * plain holders with getters and setters. getYoutube never returns null, so callers can loop over
 * the results without a null check, even when no list was ever set.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoData implements Serializable {

    /**
     * Typed Object, so it holds whatever value was stored; nothing here reads or converts it.
     */
    private Object errorMessage;
    /**
     * Only a getter exists here; nothing in this class assigns it.
     */
    private String Sn;
    /**
     * Defaults to false until setSuccess is called.
     */
    private boolean success;
    private List<YoutubeBean> Youtube;

    public Object getErrorMessage() {
        return errorMessage;
    }

    public String getSn() {
        return Sn;
    }

    public List<YoutubeBean> getYoutube() {
        // When the field is null, a new empty list is returned on every call and is not stored, so
        // items added to it are lost. Call setYoutube to keep a list.
        return Youtube == null?new ArrayList<>():Youtube;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorMessage(Object value) {
        this.errorMessage = value;
    }

    public void setSuccess(boolean value) {
        this.success = value;
    }

    public void setYoutube(List<YoutubeBean> value) {
        this.Youtube = value;
    }

    /**
     * One result entry; any of its three parts may be null when it has not been set.
     */
    public static class YoutubeBean implements Serializable {
        private IdBean Id;
        private SnippetBean Snippet;
        private ThumbnailsBean Thumbnails;

        public IdBean getId() {
            return this.Id;
        }

        public SnippetBean getSnippet() {
            return this.Snippet;
        }

        public ThumbnailsBean getThumbnails() {
            return this.Thumbnails;
        }

        public void setId(IdBean value) {
            this.Id = value;
        }

        public void setSnippet(SnippetBean value) {
            this.Snippet = value;
        }

        public void setThumbnails(ThumbnailsBean value) {
            this.Thumbnails = value;
        }

        /**
         * Four identifier strings; which ones are filled depends on the data stored, and unset
         * ones stay null.
         */
        public static class IdBean {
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

        /**
         * PublishedAt is kept as the raw string, with no parsing or validation here.
         */
        public static class SnippetBean {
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

        /**
         * Height and Width are ints, so an unset size reads as 0 rather than null.
         */
        public static class ThumbnailsBean {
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
    }
}
