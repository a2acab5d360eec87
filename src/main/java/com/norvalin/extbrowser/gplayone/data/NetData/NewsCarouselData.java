/*
 * Holds a response with a success flag, an error message and a list of ResultData entries. Each
 * entry gives an icon link, a publication date, a target link, a source and a title as strings.
 * All fields are private and are reached through plain getters and setters.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import java.util.List;

/**
 * 新闻轮播图片
 */


public class NewsCarouselData {

    /**
     * Typed Object, so any value can be stored here, and readers must check its type before using
     * it as text.
     */
    private Object errorMessage;
    private boolean success;
    private List<ResultData> result;

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ResultData> getResult() {
        return result;
    }

    public void setResult(List<ResultData> result) {
        this.result = result;
    }

    /**
     * Static nested, so entries are created without an enclosing NewsCarouselData instance; every
     * field stays null until its setter is called.
     */
    public static class ResultData {

        private String IconUrl;
        private String PubDate;
        private String SkipeUrl;
        private String Source;
        private String Title;

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getPubDate() {
            return PubDate;
        }

        public void setPubDate(String PubDate) {
            this.PubDate = PubDate;
        }

        public String getSkipeUrl() {
            return SkipeUrl;
        }

        public void setSkipeUrl(String SkipeUrl) {
            this.SkipeUrl = SkipeUrl;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }

}
