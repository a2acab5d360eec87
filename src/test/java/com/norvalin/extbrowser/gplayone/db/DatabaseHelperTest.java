/*
 * Checks that the app's ORMLite helper can store rows for each of eight entity classes. For each
 * class a default instance is built through its no-argument constructor, made accessible so that a
 * private one also works. The row is then created, read back through queryForAll and deleted.
 * Every assertion carries the class's simple name, so a failure shows which table broke.
 */
package com.norvalin.extbrowser.gplayone.db;

import static org.junit.Assert.assertEquals;

import com.j256.ormlite.dao.Dao;
import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.data.Bookmark;
import com.norvalin.extbrowser.gplayone.data.CityEntry;
import com.norvalin.extbrowser.gplayone.data.HistoryRecord;
import com.norvalin.extbrowser.gplayone.data.NetData.AddApplicationTable;
import com.norvalin.extbrowser.gplayone.data.NetData.BookMarkTable;
import com.norvalin.extbrowser.gplayone.data.NetData.LightAppData;
import com.norvalin.extbrowser.gplayone.data.NetData.SiteEntranceNewData;
import com.norvalin.extbrowser.gplayone.download.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    @Test
    public void everyTableTakesAndGivesBackRows() throws Exception {
        DatabaseHelper helper = MyApplication.instance.getHelper();
        Class<?>[] tables = {SiteEntranceNewData.class, AddApplicationTable.class, Bookmark.class,
                DownloadItem.class, HistoryRecord.class, CityEntry.class, LightAppData.class, BookMarkTable.class};
        for (Class<?> table : tables) {
            Constructor<?> constructor = table.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object row = constructor.newInstance();
            // The unchecked cast lets a single loop use one Dao<Object, ?> for any entity class.
            Dao<Object, ?> dao = helper.getDao((Class<Object>) table);
            assertEquals(table.getSimpleName(), 1, dao.create(row));
            // Exactly one row is expected, so each table has to start empty for this test.
            assertEquals(table.getSimpleName(), 1, dao.queryForAll().size());
            // ORMLite's delete returns the number of rows removed, so 1 shows the row could be
            // found again through the id it was stored with.
            assertEquals(table.getSimpleName(), 1, dao.delete(row));
        }
    }
}
