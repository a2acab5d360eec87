/*
 * ORMLite-mapped, Serializable record for one download, stored in T_DownloadItem with a random
 * UUID primary key. Fields marked @DatabaseField are persisted. errorMessage, status, running,
 * paused, reloaded and cookies live only in memory and in serialized intent extras. The file name
 * doubles as the task key used by DownLoadService, DownloadManager and DownloadNotifier, so
 * setName's normalisation decides which downloads count as the same.
 */
package com.norvalin.extbrowser.gplayone.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.norvalin.extbrowser.gplayone.db.UuidGenerator;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 下载项实体
 */
@DatabaseTable(tableName = "T_DownloadItem")
public class DownloadItem implements Serializable, Cloneable {

    @DatabaseField(columnName = "id", id = true)
    private String id = UuidGenerator.generateUuid();//唯一
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "name")
    private String name;//文件名
    @DatabaseField(columnName = "dir")
    private String directory;//下载的文件夹路径
    @DatabaseField(columnName = "downloaded")
    private long downloadedBytes;
    @DatabaseField(columnName = "fileSize")
    private long fileSize = -1;
    @DatabaseField(columnName = "downloadOk")
    private boolean downloadOk = DownloadOutcome.FAIL.getValue();
    @DatabaseField(columnName = "create_date")
    private long createDate = 0L;
    @DatabaseField(columnName = "finish_date")
    private long finishDate = 0L;
    @DatabaseField(columnName = "mimetype", defaultValue = "")
    private String mimeType;
    private String errorMessage;
    private int status = DownloadState.CANCEL.getCode();// 下载状态
    private boolean running = true;
    private boolean paused = false;
    private boolean reloaded = false;
    @DatabaseField(columnName = "isSelfUpdate", defaultValue = "false")
    private boolean selfUpdate;
    private String cookies;

    /**
     * No-argument constructor that ORMLite uses before filling the fields from a row.
     */
    DownloadItem() {

    }

    DownloadItem(Context context, String url) {
        this.url = url;
        this.name = DownloadManager.getInstance(context).getFileName(url);//操作文件的名称(也用做KEY)
        this.directory = DownloadManager.getInstance(context).getSavePath(context);//文件夹路径，注意这是文件的路径，而不是文件的名称
        this.createDate = System.currentTimeMillis();
        // A snapshot of the WebView cookies for the URL at creation time; CookieManager returns
        // null when there are none.
        cookies = CookieManager.getInstance().getCookie(url);
    }

    public File getDirectoryFile() {
        return TextUtils.isEmpty(directory) ? null : new File(directory);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setName(String name) {
        // Names containing % are URL-decoded as UTF-8, which also turns + into a space; then
        // everything up to the last slash is dropped. For example, "dir%2Fa+b.apk" decodes to
        // "dir/a b.apk" and is stored as "a b.apk". A name without % keeps its + signs, and null
        // stays null. An invalid escape such as "%zz" throws IllegalArgumentException out of this
        // method.
        if (!TextUtils.isEmpty(name) && name.contains("%")) {
            try {
                name = URLDecoder.decode(name, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (name != null) {
            name = name.substring(name.lastIndexOf('/') + 1);
        }
        this.name = name;
    }

    public void setDownloadOk(boolean downloadOk) {
        this.downloadOk = downloadOk;
    }

    public String getUrl() {
        return url;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getName() {
        return name;
    }

    public void setFinishDate(long finishDate) {
        this.finishDate = finishDate;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getDirectory() {
        return directory;
    }

    public void setReloaded(boolean reloaded) {
        this.reloaded = reloaded;
    }

    public long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public void setSelfUpdate(boolean selfUpdate) {
        this.selfUpdate = selfUpdate;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isDownloadOk() {
        return downloadOk;
    }

    public int getStatus() {
        return status;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isReloaded() {
        return reloaded;
    }

    public void reset() {
        // Clears progress and marks the item unfinished; the id, name, directory and url are kept.
        downloadedBytes = 0;
        fileSize = -1;
        downloadOk = DownloadOutcome.FAIL.getValue();
    }

    public boolean isSizeKnown() {
        return getFileSize() > 0;
    }


    public DownloadItem copy() throws CloneNotSupportedException {
        // Shallow copy through Object.clone that shares the id, so saving the copy updates the
        // same row. running is forced to true.
        DownloadItem result = (DownloadItem) super.clone();
        result.setRunning(true);
        return result;
    }

    /**
     * 标识符
     */
    public String getTaskKey() {
        // Two items with the same file name share a key even when their URLs differ.
        return name;
    }

    public boolean isSelfUpdate() {
        return selfUpdate;
    }

    public File getFile() {
        return this.directory == null ? null : new File(this.directory, this.name);
    }

    @Override
    public String toString() {
        return "DownloadItem{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", dir='" + directory + '\'' +
                ", downloaded=" + downloadedBytes +
                ", fileSize=" + fileSize +
                ", downloadOk=" + downloadOk +
                ", finishDate=" + finishDate +
                ", mimeType='" + mimeType + '\'' +
                ", mErrorMessage='" + errorMessage + '\'' +
                ", status=" + status +
                ", isRunning=" + running +
                ", isPause=" + paused +
                '}';
    }
}
