/*
 * Serializable record mapped to the OrmLite table "db_ver", holding a version's name, code, force
 * flag, URL, creation time and description as public fields.
 */
package com.master.vhunter.ui.update.bean;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "db_ver")
public class VersionBean_Result_Version implements Serializable {
	public String VersionName;
	public int VersionCode;
	public boolean ForceFlag;
	public String Url;
	public String CreatedTime;
	public String Description;
	
}
