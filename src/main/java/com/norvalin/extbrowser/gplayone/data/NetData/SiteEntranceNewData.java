/*
 * Maps one row of the T_Site_Entrance_New_Data table through ORMLite and keeps that table's data
 * access on the class. Every method fetches the DAO from the application's database helper and
 * prints, rather than throws, a SQLException. addEntry ties the others together: it checks
 * queryByNameAndUrl for a duplicate, counts queryAll's rows to pick the next index, then stores
 * the new row with createNavData. queryAll returns rows sorted ascending by index.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.data.ItemSource;
import com.norvalin.extbrowser.gplayone.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = SiteEntranceNewData.TABLE_NAME)
public class SiteEntranceNewData{
	public static final String TABLE_NAME = "T_Site_Entrance_New_Data";
	public static final String ID = "id";
	public static final String INDEX = "index";
	public static final String HREF = "Href";
	public static final String NAME = "Name";
	public static final String DATE = "Date";
	public static final String FROM = "from";
	
    @DatabaseField(columnName = ID, id = true)
    private String id = UuidGenerator.generateUuid();
    @DatabaseField(columnName = NAME)
    public String Name;
    @DatabaseField(columnName = HREF)
    public String Href;
    @DatabaseField(columnName = "IconUrl")
    public String IconUrl;
    @DatabaseField(columnName = "discription")
    public String discription;
    @DatabaseField(columnName = DATE)
    public String Date;
    @DatabaseField(columnName = "isVisible")
    public boolean isVisible = false;
    @DatabaseField(columnName = "isFromDrawable")
    public boolean isFromDrawable = false;
    @DatabaseField(columnName = "isAdd")
    public boolean isAdd = false;
    @DatabaseField(columnName = "filePath")
    public String filePath;
    /**
     * Defaults to the RECOMMENEDLIST value of ItemSource; addEntry overwrites it with the caller's
     * value.
     */
    @DatabaseField(columnName = "from")
    public int from = ItemSource.RECOMMENEDLIST.getValue();
    @DatabaseField(columnName = INDEX)
    public int index = 0;
    @DatabaseField(columnName = "isDelete")
    public boolean isDetele = false;
    @DatabaseField(columnName = "displayUrl")
    public String displayUrl;
    
    /**
     * Has no DatabaseField annotation, so it is never stored and reads back as false on every
     * loaded row.
     */
    public boolean isChange = false;
    @DatabaseField(columnName = "isDownload")
    public boolean isDownload = false;
    
	public void createNavData() {
        Dao<SiteEntranceNewData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(SiteEntranceNewData.class);
        try {
            dao.createOrUpdate(this);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

	public static void deleteAllData() {
		   Dao<SiteEntranceNewData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(SiteEntranceNewData.class);
           DeleteBuilder<SiteEntranceNewData, String> db = dao.deleteBuilder();
          try {
  			db.where().isNotNull(ID);
  			db.delete();
  		} catch (SQLException e) {
  			e.printStackTrace();
  		}
	}
	public static List<SiteEntranceNewData> queryAll() {
		 Dao<SiteEntranceNewData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(SiteEntranceNewData.class);
         QueryBuilder<SiteEntranceNewData, String>qb = dao.queryBuilder();
    	List<SiteEntranceNewData> datalist = null;
        try {
			qb.orderBy(INDEX, true);
			// Sorting happens in the query itself; on SQLException the exception is dropped and
			// null is returned.
			datalist = dao.query(qb.prepare());
		} catch (SQLException e) {
		}    			
        return datalist;
	}
	

	public static boolean queryByNameAndUrl(String name,String url) {
	  	Dao<SiteEntranceNewData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(SiteEntranceNewData.class);
	    	QueryBuilder<SiteEntranceNewData, String>qb = dao.queryBuilder();
	    	boolean exists = false;
	    	try {
				// Exact match on both columns; true when one or more rows match, false when none
				// do or the query fails.
				qb.where().eq(NAME, name).and().eq(HREF, url);
				List<SiteEntranceNewData> dataList = dao.query(qb.prepare());
				if(dataList.size()>0){
					exists = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return exists;
		}
	
	/**
	 * Puts a site the user chose on the home grid, after the entries already there. A site with
	 * the same name and link is not added twice.
	 */
	public static void addEntry(String name, String url, String iconUrl, int from) {
		// Returning early keeps a second row with the same name and link out of the table.
		if (queryByNameAndUrl(name, url)) {
			return;
		}
		List<SiteEntranceNewData> entries = queryAll();
		SiteEntranceNewData entry = new SiteEntranceNewData();
		entry.Name = name;
		entry.Href = url;
		entry.IconUrl = iconUrl;
		entry.from = from;
		entry.isAdd = true;
		entry.isVisible = true;
		// The index is the current row count: with three rows indexed 0, 1 and 2, size() is 3 and
		// the entry sorts last. If queryAll failed and returned null, the index falls back to 0.
		entry.index = entries == null ? 0 : entries.size();
		entry.createNavData();
	}

	/**
	 * Takes the sites with this name and link off the home grid.
	 */
	public static void removeEntry(String name, String url) {
		Dao<SiteEntranceNewData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(SiteEntranceNewData.class);
		DeleteBuilder<SiteEntranceNewData, String> db = dao.deleteBuilder();
		try {
			// SelectArg passes name and url as bound statement arguments rather than as text in
			// the SQL; every row matching both is deleted, duplicates included.
			db.where().eq(NAME, new SelectArg(name)).and().eq(HREF, new SelectArg(url));
			db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes by the id of data, leaving other rows with the same name and link in place.
	 */
	public static void remove(SiteEntranceNewData data){
       Dao<SiteEntranceNewData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(SiteEntranceNewData.class);
       try {
			dao.delete(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
