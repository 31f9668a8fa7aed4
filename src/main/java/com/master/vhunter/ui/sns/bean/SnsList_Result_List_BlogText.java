/*
 * Text body and picture id list of one post, stored Java-serialized inside the parent
 * SnsList_Result_List row.
 */
package com.master.vhunter.ui.sns.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;

public class SnsList_Result_List_BlogText implements Serializable {

	@DatabaseField
	public String Text;

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public ArrayList<String> PicIDs;
	
	
}
