package com.norvalin.extbrowser.gplayone.data.NetData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response holding a list of video results, a success flag and an error payload of unspecified
 * type.
 */
public class VideoData implements Serializable {

    private Object errorMessage;
    private String Sn;
    private boolean success;
    private List<VideoData$YoutubeBean> Youtube;

    public Object getErrorMessage() {
        return errorMessage;
    }

    public String getSn() {
        return Sn;
    }

    public List<VideoData$YoutubeBean> getYoutube() {
        // Never returns null. When no list was set, a new empty list is returned, so items added
        // to it are not kept.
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

    public void setYoutube(List<VideoData$YoutubeBean> value) {
        this.Youtube = value;
    }
}
