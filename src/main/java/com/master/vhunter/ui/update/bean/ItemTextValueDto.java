/*
 * Holds a text/value pair with optional nested Items, mapped by ORMLite to the same item_city
 * table as BaseTextValueBean but with Text and Value columns. The column constants let queries
 * name fields without literals.
 */
package com.master.vhunter.ui.update.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Text和Value
 */
@DatabaseTable(tableName = "item_city")
public class ItemTextValueDto implements Serializable {

    public static final String TEXT = "Text";
    @DatabaseField(columnName = TEXT)
    public String Text;

    public static final String VALUE = "Value";
    @DatabaseField(columnName = VALUE)
    public String Value;

    public static final String CODE_ID = "CodeID";
    @DatabaseField(columnName = CODE_ID)
    public String CodeID;

    /**
     * The column is spelled "ParentId" here, while BaseTextValueBean uses "ParentID".
     */
    public static final String PARENTID = "ParentId";
    @DatabaseField(columnName = PARENTID)
    public String ParentId;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<ItemTextValueDto> Items;

    /**
     * ORMLite needs a no-argument constructor to create rows it reads back.
     */
    public ItemTextValueDto() {

    }

    public ItemTextValueDto(String Text, String Value) {
        this.Text = Text;
        this.Value = Value;
    }

}
