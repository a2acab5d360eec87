/*
 * Stores the user's added light apps as ORMLite rows keyed by a generated UUID string. Each row
 * holds name, description, icon and display links, target link, source code, date, an added flag
 * and an order index. add copies a SiteEntranceNewData bean into a new row and saves it. The other
 * helpers delete one row, delete every row whose source is ADD, find the first row by name, or
 * read all rows. Each helper gets its DAO from the MyApplication.instance database helper and
 * prints and swallows SQL errors.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.data.ItemSource;
import com.norvalin.extbrowser.gplayone.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = AddApplicationTable.TABLE_NAME)
public class AddApplicationTable {
    
    /**
     * 添加的应用列表
     */
    public static final  String TABLE_NAME = "ADD_APPLICATION_TABLE";
    
    /**
     * Column names used both in the field annotations and in query conditions.
     */
    public static final String NAME = "Name";
    public static final  String DATE = "Date";
    public static final String HREF = "Href";
    public static final String FROM = "from";
    public static final String INDEX = "index";
    
    @DatabaseField(columnName = "id", id = true)
    public String id = UuidGenerator.generateUuid();

    @DatabaseField(columnName = NAME)
    public String Name;

    @DatabaseField(columnName = "Discription")
    public String Discription;

    @DatabaseField(columnName = "DisplayUrl")
    public String DisplayUrl;

    @DatabaseField(columnName = "IconUrl")
    public String IconUrl;

    @DatabaseField(columnName = HREF)
    public String Href;
    
    @DatabaseField(columnName = FROM)
    public int from = ItemSource.ADD.getValue();
    
    @DatabaseField(columnName = "Date")
    public String Date;
    
    @DatabaseField(columnName = "isAdded")
    public boolean isAdded = false;
    
    @DatabaseField(columnName = INDEX)
    public int index = 0;

    public static void DeleteAddApplictionTableData(AddApplicationTable tableBean) {
        Dao<AddApplicationTable, String> mDao = getAddApplictionNavDao();
        try {
            // Deletes by the object's id, so the argument must carry the id of a stored row.
            mDao.delete(tableBean);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 轻应用列表添加列表（推荐）
     * @param bean
     */
    public static void add(SiteEntranceNewData bean){
    	
    	// A new UUID is made on every call, so adding the same bean twice stores two rows.
    	AddApplicationTable table = new AddApplicationTable();
		// Both DisplayUrl and IconUrl take the bean's IconUrl.
		table.DisplayUrl = bean.IconUrl;
		table.IconUrl = bean.IconUrl;
		table.Href = bean.Href;
		table.Name = bean.Name;
		table.Discription = bean.discription;
		table.from = bean.from;
		table.isAdded = bean.isAdd;
		table.index = bean.index;
		table.createApplictionNavData();
    }
    
    /**
     * 轻应用列表删除推荐
     */
    public static void deleteAllFromRecommend(){
    	Dao<AddApplicationTable,String> addDao = getAddApplictionNavDao();
    	try {
    		QueryBuilder<AddApplicationTable, String> queryBuilder = addDao.queryBuilder();
    		// Only rows tagged ADD (2) are removed; rows with any other source code stay.
    		queryBuilder.where().eq(FROM, ItemSource.ADD.getValue());
    		addDao.delete(queryBuilder.query());
    	}catch (SQLException e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * 按名称查询已添加的应用
     * @param name
     */
    public static AddApplicationTable queryByName(String name){
    	Dao<AddApplicationTable, String> dao = getAddApplictionNavDao();
    	try {
    		QueryBuilder<AddApplicationTable, String> builder = dao.queryBuilder();
    		builder.where().eq(NAME, name);
    		// queryForFirst gives the first match or null, and an SQL error also yields null.
    		return dao.queryForFirst(builder.prepare());
    	} catch (java.sql.SQLException e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
    /**
     * 查询添加列表
     */
    public static List<AddApplicationTable> queryForAll(){
    	// Returns null on failure, after printing the error.
    	Dao<AddApplicationTable, String> dao = getAddApplictionNavDao();
    	List<AddApplicationTable> list = null;
    	try {
            //查询表中所有数据
    		list = dao.queryForAll();
    	} catch (java.sql.SQLException e) {
    		e.printStackTrace();
    	}
    	return list;
    }
    
    //创建或更新一条记录
    public void createApplictionNavData() {
        Dao<AddApplicationTable, String> mDao = getAddApplictionNavDao();
        try {
            // Inserts when the id is new, and otherwise updates the existing row.
            mDao.createOrUpdate(this);
        } catch ( java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    private static Dao<AddApplicationTable, String> getAddApplictionNavDao() {
        return MyApplication.instance.getHelper().getDao(AddApplicationTable.class);
    }
}
