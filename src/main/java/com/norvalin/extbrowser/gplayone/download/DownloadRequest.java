/*
 * A serializable value for one web download: the URL, the Content-Disposition header value and the
 * MIME type, all set by the constructor and only read afterwards.
 */
package com.norvalin.extbrowser.gplayone.download;

import java.io.Serializable;

/**
 * 网页下载请求（WebView DownloadListener 发给 DownLoadService 的 download.start）
 */
public class DownloadRequest implements Serializable {

    private String url;
    private String contentDisposition;
    private String mimeType;
    private boolean reloaded;

    public DownloadRequest(String url, String contentDisposition, String mimeType) {
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Passed through unparsed; any file name it holds is left for the reader to extract.
     */
    public String getContentDisposition() {
        return contentDisposition;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isReloaded() {
        return reloaded;
    }
}
