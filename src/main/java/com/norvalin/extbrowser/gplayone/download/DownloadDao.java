/*
 * Lazily created singleton over the ORMLite DAO for DownloadItem rows, fetched from
 * MyApplication's database helper on every call. When no DAO is available, queries return empty or
 * false and writes do nothing. An SQLException is printed and swallowed, so callers never see
 * database errors. Read and write methods are synchronized on the single instance, so they run one
 * at a time; getDao itself is not synchronized.
 */
package com.norvalin.extbrowser.gplayone.download;

import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理下载项
 */
public class DownloadDao {
    private static DownloadDao instance;

    private DownloadDao() {
    }

    public static DownloadDao getInstance() {
        if (instance == null) {
            instance = new DownloadDao();
        }
        return instance;
    }

    /**
     * 更新表
     */
    public synchronized void updateItem(DownloadItem currentDownloadItem) {
        // update matches rows by the id primary key, so an item that was never saved leaves the
        // table unchanged.
        Dao<DownloadItem, String> downloadItemDao = getDao();
        if (downloadItemDao != null) {
            try {
                downloadItemDao.update(currentDownloadItem);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得未完成的任务
     */
    public synchronized List<DownloadItem> getUnfinishedItems() {
        Dao<DownloadItem, String> downloadItemDao = getDao();
        // Returns an empty list when there is no DAO, but null when the query throws, so callers
        // must handle both. Rows have downloadOk false and come newest create_date first.
        List<DownloadItem> downloadItems = null;
        if (downloadItemDao == null) {
            downloadItems = new ArrayList<DownloadItem>();
        } else {
            QueryBuilder<DownloadItem, String> queryBuilder = downloadItemDao.queryBuilder();
            queryBuilder.orderBy("create_date", false);
            try {
                queryBuilder.where().eq("downloadOk", DownloadOutcome.FAIL.getValue());
                downloadItems = downloadItemDao.query(queryBuilder.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return downloadItems;
    }

    /**
     * 储存DownloadItem至数库
     */
    public synchronized void saveItem(DownloadItem currentDownloadItem) {
        Dao<DownloadItem, String> downloadItemDao = getDao();
        if (downloadItemDao != null) {
            try {
                // createOrUpdate works by id. A different DownloadItem object with the same name
                // has its own UUID, so it becomes a separate row.
                downloadItemDao.createOrUpdate(currentDownloadItem);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得完成的任务
     */
    public synchronized List<DownloadItem> getFinishedItems() {
        Dao<DownloadItem, String> downloadItemDao = getDao();
        List<DownloadItem> downloadItems = null;
        if (downloadItemDao == null) {
            downloadItems = new ArrayList<DownloadItem>();
        } else {
            QueryBuilder<DownloadItem, String> queryBuilder = downloadItemDao.queryBuilder();
            // Rows have downloadOk true, newest finish_date first; like getUnfinishedItems, the
            // result is null after a query error.
            queryBuilder.orderBy("finish_date", false);
            try {
                queryBuilder.where().eq("downloadOk", DownloadOutcome.SUCCESS.getValue());
                downloadItems = downloadItemDao.query(queryBuilder.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return downloadItems;
    }

    /**
     * 判断一个下载项是否存在
     */
    public synchronized boolean itemExists(DownloadItem currentDownloadItem) {
        boolean exist = false;
        Dao<DownloadItem, String> downloadItemDao = getDao();
        if (downloadItemDao != null) {
            // an item with the same file name counts as existing
            QueryBuilder<DownloadItem, String> queryBuilder = downloadItemDao.queryBuilder();
            try {
                queryBuilder.where().eq("name", currentDownloadItem.getName());
                // Finished and unfinished rows both count, so a completed file blocks a new
                // download under the same name until its row is deleted.
                List<DownloadItem> downloadItems = queryBuilder.query();
                if (downloadItems != null && downloadItems.size() > 0) {
                    exist = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return exist;
    }

    /**
     * 获得表
     */
    public Dao<DownloadItem, String> getDao() {
        Dao<DownloadItem, String> downloadDao = null;
        try {
            // MyApplication.instance is null before the application object is set up. In that
            // case, or if the helper throws, null is returned and every caller takes its no-DAO
            // branch.
            if (MyApplication.instance != null) {
                downloadDao = MyApplication.instance.getDatabaseHelper().getDao(DownloadItem.class);
            }
        } catch (Exception e) {
            // no DAO available
        }
        return downloadDao;
    }

    /**
     * 删除表中的DownloadItem
     */
    public synchronized void deleteItem(DownloadItem downloadItem) {
        Dao<DownloadItem, String> downloadDao = getDao();
        if (downloadDao != null) {
            DeleteBuilder<DownloadItem, String> dbDelete = downloadDao.deleteBuilder();
            try {
                // Deletes every row whose url or name matches. For example, two downloads of one
                // URL saved under different names are both removed.
                dbDelete.where().eq("url", downloadItem.getUrl()).or().eq("name", downloadItem.getName());
                downloadDao.delete(dbDelete.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
