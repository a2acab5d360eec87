/*
 * Maps one row of the T_Light_App_Data table through ORMLite and keeps that table's data access on
 * the class. Each method fetches the DAO from the application's database helper and runs one
 * create, update, delete or query. A SQLException is printed rather than thrown. Rows are keyed by
 * a string id that is set when the object is built, and queryAll returns them sorted by the index
 * column.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = LightAppData.TABLE_NAME)
public class LightAppData {
	public static final String TABLE_NAME = "T_Light_App_Data";
	public static final String ID = "id";
	public static final String INDEX = "index";
	public static final String HREF = "Href";
	public static final String TITLE = "Title";
	public static final String ICONURL = "IconUrl";
    @DatabaseField(columnName = ID, id = true)
    private String id = UuidGenerator.generateUuid();
    @DatabaseField(columnName = TITLE)
    public String Title;
    @DatabaseField(columnName = HREF)
    public String Href;
    @DatabaseField(columnName = "Op")
    public boolean Op;
    @DatabaseField(columnName = ICONURL)
    public String IconUrl;
    /**
     * The column default of 0 matches Java's int default, and queryAll sorts ascending on this
     * value.
     */
    @DatabaseField(columnName = INDEX, defaultValue = "0")
    public int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

	/**
	 * createOrUpdate looks the row up by id: it inserts when no row has this id and overwrites the
	 * stored columns when one does.
	 */
	public void createNavData() {
        Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        try {
            dao.createOrUpdate(this);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Writes the columns of the row with this id; if no such row is stored, ORMLite changes
     * nothing.
     */
    public void update(){
        Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        try {
            dao.update(this);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the row that matches nav's id; the object the method is called on plays no part.
     */
    public void remove(LightAppData nav){
        Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        try {
            dao.delete(nav);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
	public static void deleteAllData() {
		 Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
         DeleteBuilder<LightAppData, String> db = dao.deleteBuilder();
        try {
			// The not-null test on the primary key gives the delete a where clause that matches
			// every stored row with an id.
			db.where().isNotNull(LightAppData.ID);
			db.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static List<LightAppData> queryAll() {
		 Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
        QueryBuilder<LightAppData, String>qb = dao.queryBuilder().orderBy(LightAppData.INDEX, true);
    	List<LightAppData> datalist = null;
        try {
			// On SQLException the exception is dropped and null is returned, so callers must
			// handle null as well as an empty list.
			datalist = dao.query(qb.prepare());
		} catch (SQLException e) {
		}    			
        return datalist;
	}
	public static boolean queryByNameAndUrl(String name,String url) {
	  	Dao<LightAppData, String> dao = MyApplication.instance.getDatabaseHelper().getDao(LightAppData.class);
	    	QueryBuilder<LightAppData, String>qb = dao.queryBuilder();
	    	boolean exists = false;
	    	try {
				qb.where().eq(TITLE, name).and().eq(HREF, url);
				List<LightAppData> dataList = dao.query(qb.prepare());
				// True once at least one row has both this title and this link; on SQLException
				// the result stays false.
				if(dataList.size()>0){
					exists = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return exists;
		}
}
