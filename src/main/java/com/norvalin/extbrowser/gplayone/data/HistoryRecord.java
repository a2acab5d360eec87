/*
 * Keeps a visit count for each link in an ORMLite table, keyed by a generated UUID string.
 * recordVisit looks up the row for a main link, creates it with count 0 on the first visit or adds
 * one on later visits, and writes it back with createOrUpdate. queryTop reads the five highest
 * counts, updateIcon attaches an icon link to an existing row, and deleteAll empties the table.
 * SQL errors are printed and swallowed.
 */
package com.norvalin.extbrowser.gplayone.data;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * 浏览历史记录（打开网页增加计数）
 */
@DatabaseTable(tableName = "T_Histroy_Count_Data")
public class HistoryRecord {
	
	@DatabaseField(columnName = "id", id = true)
	private String id = UuidGenerator.generateUuid();

	@DatabaseField(columnName = "Main_url")
	public String mainUrl;
	
	@DatabaseField(columnName = "Url_title")
	public String title;
	
	@DatabaseField(columnName = "Count")
	public int count = 0;
	
	@DatabaseField(columnName = "Icon_url")
	public String iconUrl;
	
	/**
	 * 按主地址查询记录
	 * @param main
	 */
	public static HistoryRecord findByMainUrl(String main){
		Dao<HistoryRecord, String> dao = getHistoryCountDataDao();
		QueryBuilder<HistoryRecord, String> builder = dao.queryBuilder();
		HistoryRecord item = null;
		try {
			// When several rows share the link, only the first one returned is used; null means
			// nothing matched or the query failed.
			List<HistoryRecord> list = dao.query(builder.where().eq("Main_url", main).prepare());
			if(list != null && list.size() != 0){
				item = list.get(0);
			}
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
		return item;
	}
	
	/**
	 * 访问次数最多的5个
	 */
	public static List<HistoryRecord> queryTop(){
		Dao<HistoryRecord, String> dao = getHistoryCountDataDao();
		QueryBuilder<HistoryRecord, String> builder = dao.queryBuilder();
		List<HistoryRecord> list = null;
        try {
            // Sorts by count in descending order and caps the result at five rows; ties have no
            // set order.
            builder.orderBy("Count", false);
            builder.limit(5L);
            list = dao.query(builder.prepare());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
	}
	
	
	/**
	 * 向URL数据表中 插入数据
	 * @param link
	 * @param title
	 */
	public static void recordVisit(String link, String title){
		// Skips empty links or titles, and links that URLUtil rejects as invalid, so no row is
		// stored for them.
		if(TextUtils.isEmpty(link) || TextUtils.isEmpty(title)){
			return;
		}
		if(!URLUtil.isValidUrl(link)){
			return;
		}
		HistoryRecord item = HistoryRecord.findByMainUrl(link);
		// Example: the first visit stores count 0 and the second makes it 1; later visits never
		// write back the title.
		if(item == null){
			item = new HistoryRecord();
			item.mainUrl = link;
			item.title = title;
		}else{
			item.count = item.count + 1;
		}
		item.save();
	}
	
	/**
	 * 仅清空浏览器历史次数
	 */
	public static void deleteAll(){
		Dao<HistoryRecord, String> dao = getHistoryCountDataDao();
        DeleteBuilder<HistoryRecord, String> deleteBuilder = dao.deleteBuilder();
        try {
			// Every row has a non-null id key, so this condition matches the whole table.
			deleteBuilder.where().isNotNull("id");
	        deleteBuilder.delete();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static void updateIcon(String url, String icon){
		HistoryRecord item = HistoryRecord.findByMainUrl(url);
		// A link that was never visited has no row, so its icon is dropped.
		if(item != null){
			item.iconUrl = icon;
			item.save();
		}
	}
	
	private void save() {
        Dao<HistoryRecord, String> dao = getHistoryCountDataDao();
        try {
            dao.createOrUpdate(this);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
	
    private static Dao<HistoryRecord, String> getHistoryCountDataDao(){
        return MyApplication.instance.getHelper().getDao(HistoryRecord.class);
    }
}
