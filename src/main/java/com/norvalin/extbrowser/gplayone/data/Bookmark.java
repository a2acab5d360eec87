/*
 * Persists browser bookmarks as rows of one ORMLite table, each keyed by a generated UUID string.
 * Every static helper gets its DAO from the MyApplication.instance database helper, so that
 * instance must exist before any call. addBookmark uses queryByNameOrHref to look for a row with
 * the same name or link, and it writes a new row only when nothing is found or replace is true.
 * deleteByHref removes rows by link. SQL failures are swallowed, and the queries then return null.
 */
package com.norvalin.extbrowser.gplayone.data;

import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "T_Book_Mark_Data")
public class Bookmark {
	
	@DatabaseField(columnName = "id", id = true)
	private String id = UuidGenerator.generateUuid();
	
	@DatabaseField(columnName = "Name")
	public String name;

	@DatabaseField(columnName="Href")
	public String href;
	
	@DatabaseField(columnName="from")
	public int source = ItemSource.BOOKMARK.getValue();
	
	@DatabaseField(columnName="isAdd")
	public boolean added = false;
	
	/**
	 * Returns null, not an empty list, if the query throws, and the exception is dropped without
	 * being printed.
	 */
	public static List<Bookmark> queryAll(){
    	Dao<Bookmark, String> dao = getBookmarkDao();
    	List<Bookmark> list = null;
    	try {
            //查询表中所有数据
    		list = dao.queryForAll();
    	} catch (java.sql.SQLException e) {
    	}
    	return list;
    }
	
	/**
	 * 按名称或链接查询表
	 * @param name
	 * @param href
	 */
	public static List<Bookmark> queryByNameOrHref(String name, String href){
		Dao<Bookmark, String> dao = getBookmarkDao();
		QueryBuilder<Bookmark, String> builder = dao.queryBuilder();
		List<Bookmark> list = null;
        try {
            // A row matches when its name equals name OR its link equals href, so a row with the
            // same title and a different link also counts.
            builder.where().eq("Name", name) // 使用=来对表字段进行过滤
                    .or().eq("Href", href);
            // 得到builder配置的语句返回表中满足条件的数据。
            
            list = dao.query(builder.prepare());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
	}
	
	public static void deleteByHref(String href){
		Dao<Bookmark, String> dao = getBookmarkDao();
        QueryBuilder<Bookmark, String> builder = dao.queryBuilder();
        try {
        	builder.where().eq("Href", href);
        	// Runs the query first and then deletes the returned objects by id, so every row
        	// holding that link is removed.
        	dao.delete(builder.query());
        	
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
	}
	
	public static void addBookmark(String name, String href, boolean isAdd, boolean replace){
		List<Bookmark> list = Bookmark.queryByNameOrHref(name, href);
		// Example: adding a link that is already saved under another title finds one row, so
		// nothing is written unless replace is true.
		if(list == null || list.size() <= 0 || replace){
			Bookmark bookmark = new Bookmark();
			bookmark.name = name;
			bookmark.href = href;
			bookmark.added = isAdd;
			bookmark.source = ItemSource.BOOKMARK.getValue();
			bookmark.save();
		}
	}
	
	public void save() {
        Dao<Bookmark, String> dao = getBookmarkDao();
        try {
            // createOrUpdate inserts when no row has this id yet, and otherwise updates that row.
            dao.createOrUpdate(this);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
	
    private static Dao<Bookmark, String> getBookmarkDao(){
        return MyApplication.instance.getHelper().getDao(Bookmark.class);
    }
}
