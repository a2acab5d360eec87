/*
 * Opens the extbrowser.db SQLite database through ORMLite at version 2. It creates eight tables on
 * first creation and adds the BookMarkTable table on upgrade. getDao hands out one DAO per entity
 * class from a cache, and close empties that cache so that later DAOs come fresh from ORMLite.
 */
package com.norvalin.extbrowser.gplayone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norvalin.extbrowser.gplayone.data.Bookmark;
import com.norvalin.extbrowser.gplayone.data.CityEntry;
import com.norvalin.extbrowser.gplayone.data.HistoryRecord;
import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationTable;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.data.NetData.LightAppData;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;
import com.norvalin.extbrowser.gplayone.download.DownloadItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "extbrowser.db";
    private static final int DATABASE_VERSION = 2;

    /**
     * Keyed by entity class and filled lazily by getDao.
     */
    private HashMap<Class<?>, Dao<?, ?>> daoCache = new HashMap<>();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void close() {
        super.close();
        // Done after super.close, so the next getDao call asks ORMLite for a new DAO instead of
        // reusing an old one.
        this.daoCache.clear();
    }

    @SuppressWarnings("unchecked")
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        Dao dao = this.daoCache.get(clazz);
        // On a cache miss the DAO is built and stored. If that throws SQLException, the stack
        // trace is printed, nothing is cached and null is returned, so a later call tries again.
        if (dao == null) {
            try {
                dao = super.getDao(clazz);
                this.daoCache.put(clazz, dao);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return (D) dao;
    }

    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created in this order inside one try. An SQLException stops at the failing
        // table, the tables after it are not created, and the error is only printed.
        try {
            TableUtils.createTable(connectionSource, SiteEntranceNewData.class);
            TableUtils.createTable(connectionSource, AddApplicationTable.class);
            TableUtils.createTable(connectionSource, Bookmark.class);
            TableUtils.createTable(connectionSource, DownloadItem.class);
            TableUtils.createTable(connectionSource, HistoryRecord.class);
            TableUtils.createTable(connectionSource, CityEntry.class);
            TableUtils.createTable(connectionSource, LightAppData.class);
            TableUtils.createTable(connectionSource, BookMarkTable.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        // With DATABASE_VERSION at 2, this runs for the upgrade to version 2 and creates only
        // BookMarkTable; other existing tables are left as they are.
        if (newVersion <= DATABASE_VERSION) {
            try {
                TableUtils.createTable(connectionSource, BookMarkTable.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
