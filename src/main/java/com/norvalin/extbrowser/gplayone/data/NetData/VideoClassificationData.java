/*
 * Models a tree of video listings: a result list of ResultBean groups, each holding a Kind string
 * and JsonYoutubesBean entries, each of which has an IdBean, a SnippetBean and a ThumbnailsBean.
 * Every level is a static nested class that implements Serializable, with private fields reached
 * only through getters and setters. No method does more than read or assign its field, and lists
 * and object fields stay null until they are set.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;
import java.util.List;

/**
 * You-Tube视频分类
 *
 */

public class VideoClassificationData implements Serializable {

    /**
     * Top of the tree; it is null until setResult is called, so readers should check it before
     * iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }


    /**
     * Static nested, so a ResultBean is built without a VideoClassificationData instance; Kind is
     * a plain string stored beside the list of entries.
     */
    public static class ResultBean implements Serializable {

        private String Kind;
        private List<JsonYoutubesBean> JsonYoutubes;

        public String getKind() {
            return Kind;
        }

        public void setKind(String Kind) {
            this.Kind = Kind;
        }

        public List<JsonYoutubesBean> getJsonYoutubes() {
            return JsonYoutubes;
        }

        public void setJsonYoutubes(List<JsonYoutubesBean> JsonYoutubes) {
            this.JsonYoutubes = JsonYoutubes;
        }

        /**
         * One listed item: Id holds its identifier strings, Snippet its text details, and
         * Thumbnails a single image link with its size.
         */
        public static class JsonYoutubesBean implements Serializable {

            private IdBean Id;
            private SnippetBean Snippet;
            private ThumbnailsBean Thumbnails;

            public IdBean getId() {
                return Id;
            }

            public void setId(IdBean Id) {
                this.Id = Id;
            }

            public SnippetBean getSnippet() {
                return Snippet;
            }

            public void setSnippet(SnippetBean Snippet) {
                this.Snippet = Snippet;
            }

            public ThumbnailsBean getThumbnails() {
                return Thumbnails;
            }

            public void setThumbnails(ThumbnailsBean Thumbnails) {
                this.Thumbnails = Thumbnails;
            }

            /**
             * Carries four id strings side by side, Kind, PlaylistId, ChannelId and VideoId; the
             * class sets none of them on its own, so any of them may be null.
             */
            public static class IdBean implements Serializable {

                private String Kind;
                private String PlaylistId;
                private String ChannelId;
                private String VideoId;

                public String getKind() {
                    return Kind;
                }

                public void setKind(String Kind) {
                    this.Kind = Kind;
                }

                public String getPlaylistId() {
                    return PlaylistId;
                }

                public void setPlaylistId(String PlaylistId) {
                    this.PlaylistId = PlaylistId;
                }

                public String getChannelId() {
                    return ChannelId;
                }

                public void setChannelId(String ChannelId) {
                    this.ChannelId = ChannelId;
                }

                public String getVideoId() {
                    return VideoId;
                }

                public void setVideoId(String VideoId) {
                    this.VideoId = VideoId;
                }
            }

            /**
             * PublishedAt is kept as a plain string, and no parsing into a date happens here. This
             * ChannelId is a separate field from IdBean's field of the same name, so the two can
             * hold different values.
             */
            public static class SnippetBean implements Serializable {

                private String PublishedAt;
                private String ChannelId;
                private String Title;
                private String Description;

                public String getPublishedAt() {
                    return PublishedAt;
                }

                public void setPublishedAt(String PublishedAt) {
                    this.PublishedAt = PublishedAt;
                }

                public String getChannelId() {
                    return ChannelId;
                }

                public void setChannelId(String ChannelId) {
                    this.ChannelId = ChannelId;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public String getDescription() {
                    return Description;
                }

                public void setDescription(String Description) {
                    this.Description = Description;
                }
            }

            /**
             * Width and Height are ints, so they read as 0 rather than null until set, and callers
             * cannot tell an unset size from a zero size.
             */
            public static class ThumbnailsBean implements Serializable{

                private String Url;
                private int Width;
                private int Height;

                public String getUrl() {
                    return Url;
                }

                public void setUrl(String Url) {
                    this.Url = Url;
                }

                public int getWidth() {
                    return Width;
                }

                public void setWidth(int Width) {
                    this.Width = Width;
                }

                public int getHeight() {
                    return Height;
                }

                public void setHeight(int Height) {
                    this.Height = Height;
                }
            }
        }
    }
}
