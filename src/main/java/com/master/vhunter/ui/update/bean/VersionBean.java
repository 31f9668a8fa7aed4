/*
 * Wraps the version-check response, whose payload is in Result.
 */
package com.master.vhunter.ui.update.bean;

import com.base.library.bean.BaseResBean;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "db_ver")
public class VersionBean extends BaseResBean {

	public VersionBean_Result	Result;

}
