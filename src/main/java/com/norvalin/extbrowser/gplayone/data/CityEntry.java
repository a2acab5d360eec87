/*
 * ORMLite row for a city list entry, keyed by a generated UUID, with a position that defaults to
 * 11 and a flag that marks the local city.
 */
package com.norvalin.extbrowser.gplayone.data;

import com.norvalin.extbrowser.gplayone.db.UuidGenerator;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 当前城市数据表
 */
@DatabaseTable(tableName = "T_City_List_Table")
public class CityEntry {
    
    @DatabaseField(columnName = "id", id = true)
	private String cityId = UuidGenerator.generateUuid(); 
    
    @DatabaseField(columnName = "position")
    public int position = 11;
    
    @DatabaseField(columnName = "is_local")
    public boolean local = false;
    
}
