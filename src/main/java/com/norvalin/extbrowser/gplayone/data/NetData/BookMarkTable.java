/*
 * Stores a bookmark tree in one ORMLite table. Each row is a folder or a link, points to its
 * parent through ParentID (default "1"), and carries an order index and user/local flags.
 * createBookMark inserts a row only when no row has the same title, link and parent, and the
 * queries list a parent's children, its subfolders or a row by id. deleteTree walks the tree
 * through queryAllByParentID and also removes each link's rows from the Bookmark table. SQL errors
 * are printed and swallowed, so list queries return null on failure.
 */
package com.norvalin.extbrowser.gplayone.data.NetData;

import com.norvalin.extbrowser.gplayone.app.MyApplication;
import com.norvalin.extbrowser.gplayone.data.Bookmark;
import com.norvalin.extbrowser.gplayone.db.UuidGenerator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

@DatabaseTable(tableName = BookMarkTable.TABLE_NAME)
public class BookMarkTable implements Serializable {

    public static final String TABLE_NAME = "T_Book_Mark_Table";
    public static final String TITLE = "Title";
    public static final String URL = "Url";
    public static final String PARENTID = "ParentID";
    public static final String INDEX = "Index";
    public static final String ISDIR = "IsDir";
    public static final String ID = "id";
    public static final String ISUSER = "IsUser";
    public static final String ISLOCAL = "IsLoacal";


    @DatabaseField(columnName = ID, id = true)
    public String id =  UuidGenerator.generateUuid();

    @DatabaseField(columnName = TITLE)
    public String Title;

    @DatabaseField(columnName = URL)
    public String Url;

    @DatabaseField(columnName = PARENTID)
    public String ParentID = "1";

    @DatabaseField(columnName =ISDIR)
    public boolean IsDir = false;

    @DatabaseField(columnName = INDEX)
    public int Index = 0;

    @DatabaseField(columnName = ISUSER)
    public boolean IsUser = false;

    @DatabaseField(columnName = ISLOCAL)
    public boolean IsLoacal = false;

    /**
     * Has no DatabaseField annotation, so the checked flag lives only in memory and is never
     * saved.
     */
    public boolean isChecked = false;


    public static List<BookMarkTable> queryForAll() {
        Dao<BookMarkTable, String> dao = getBookMarkDao();
        List<BookMarkTable> list = null;
        try {
            list = dao.queryForAll();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<BookMarkTable> queryDataByID(String id) {
        Dao<BookMarkTable, String> dao = getBookMarkDao();
        QueryBuilder<BookMarkTable, String> builder = dao.queryBuilder();
        List<BookMarkTable> list = null;
        try {
            builder.where().eq(ID, id);
            list = dao.query(builder.prepare());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<BookMarkTable> queryFolderByParent(String parentid) {
        Dao<BookMarkTable, String> dao = getBookMarkDao();
        QueryBuilder<BookMarkTable, String> builder = dao.queryBuilder();
        List<BookMarkTable> list = null;
        try {
            // Returns only folders (IsDir true) directly under the parent, not deeper levels.
            builder.where().eq(PARENTID, parentid).and().eq(ISDIR, true);
            list = dao.query(builder.prepare());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<BookMarkTable> queryAllByParentID(String parentid) {
        Dao<BookMarkTable, String> dao = getBookMarkDao();
        QueryBuilder<BookMarkTable, String> builder = dao.queryBuilder();
        List<BookMarkTable> list = null;
        try {
            builder.where().eq(PARENTID, parentid);
            // Sorts by IsDir in descending order, so folders come before links; order within each
            // group is not set.
            builder.orderBy(ISDIR, false);
            list = dao.query(builder.prepare());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    public static List<BookMarkTable> queryBookMarkByTitleAndUrlAndParentID(String title
            , String url, String parentID) {
        Dao<BookMarkTable, String> dao = getBookMarkDao();
        QueryBuilder<BookMarkTable, String> builder = dao.queryBuilder();
        List<BookMarkTable> list = null;
        try {
            // All three values must match; a row with equal title and link but a different parent
            // does not count.
            builder.where().eq(TITLE, title) // 使用=来对表字段进行过滤
                    .and().eq(URL, url).and().eq(PARENTID, parentID);
            list = dao.query(builder.prepare());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static boolean createBookMark(String title
            , String url, String parentID, boolean isDir, int index, boolean isUser) {
        List<BookMarkTable> existing = queryBookMarkByTitleAndUrlAndParentID(title, url, parentID);

        // Example: adding the same title and link twice in one folder stores one row and returns
        // false the second time; a failed lookup (null) also leads to an insert.
        if(null == existing || existing.size() == 0){
            BookMarkTable bookmark = new BookMarkTable();
            bookmark.Title = title;
            bookmark.Url = url;
            bookmark.ParentID = parentID;
            bookmark.IsDir = isDir;
            bookmark.Index = index;
            bookmark.IsUser = isUser;
            // Rows made here always have IsLoacal set to the opposite of isUser.
            bookmark.IsLoacal = !isUser;

            bookmark.createNavData();
            return true;
        }
        return false;
    }
    
    
    public static void deleteUserData(){
    	Dao<BookMarkTable, String> dao = getBookMarkDao();
    	DeleteBuilder<BookMarkTable, String> deleteBuilder = dao.deleteBuilder();
    	try {
			// For rows made by createBookMark, this removes every row created with isUser true,
			// because IsLoacal was set to the opposite.
			deleteBuilder.where().eq(ISUSER, true).and().eq(ISLOCAL, false);
	    	deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }


    public void createNavData() {
        Dao<BookMarkTable, String> dao = getBookMarkDao();
        try {
            dao.createOrUpdate(this);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes this row and, first, every row under it; a link also leaves the Bookmark table.
     */
    public void deleteTree() {
        // If this query fails it yields null, and the row is still deleted while its descendants
        // stay.
        List<BookMarkTable> children = queryAllByParentID(id);
        if (children != null) {
            for (BookMarkTable child : children) {
                child.deleteTree();
            }
        }
        // The match is on Href alone, so Bookmark rows with this link go even if they were saved
        // under another name.
        if (!IsDir) {
            Bookmark.deleteByHref(Url);
        }
        deleteData();
    }

    public void deleteData() {
        Dao<BookMarkTable, String> dao = getBookMarkDao();
        try {
            // Deletes by id only.
            dao.delete(this);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    private static Dao<BookMarkTable, String> getBookMarkDao() {
        return MyApplication.instance.getHelper().getDao(BookMarkTable.class);
    }

}
