/*
 * Holds one key/value option, persisted with ORMLite in table item_city under the Value, Key,
 * CodeID and ParentID columns. Children sit in Items and make a tree, which the expandable adapter
 * reads as groups and children.
 */
package com.master.vhunter.ui.update.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "item_city")
public class BaseTextValueBean implements Serializable {
    /**
     * Column names are public constants, so queries can use them instead of repeating the
     * literals.
     */
    public static final String VALUE = "Value";
    @DatabaseField(columnName = VALUE)
    public String Value;
    public static final String KEY = "Key";
    @DatabaseField(columnName = KEY)
    public String Key;
    public static final String CODE_ID = "CodeID";
    @DatabaseField(columnName = CODE_ID)
    public String CodeID;
    public static final String PARENTID = "ParentID";
    @DatabaseField(columnName = PARENTID)
    public String ParentID;

    /**
     * The whole child list is stored as one serialized column; it is null when no children were
     * set.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Items;

    /**
     * Not annotated, so it is not stored in the table.
     */
    public String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
