/*
 * Plain data holder read only through getters; each private field stays null unless something
 * fills it.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

/**
 * Further news results: each with a header, its publication date and an image.
 */
public class NewsMoreData {

    public List<ResultData> result;

    public static class ResultData {
        private String header;
        private String published;
        private Image image;

        public String getHeader() {
            return header;
        }

        public String getPublished() {
            return published;
        }

        /**
         * Null unless an image was filled in, so check it before calling getUrl.
         */
        public Image getImage() {
            return image;
        }
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
