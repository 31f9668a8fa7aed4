/*
 * Server addresses and app settings stored as a row in the net_work_url table through ORMLite.
 * NetWorkUrlDao clears the table before each save, so a single cached row is expected and read
 * back. It is Serializable so it can be passed between Android components.
 */
package com.master.vhunter.ui.account.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "net_work_url")
public class NetWorkUrlBean extends BaseDaoEnabled implements Serializable {

    @DatabaseField
    public String CLOUDSITE_WEBROOT;

    @DatabaseField
    public String WEBSITE_WEBROOT;

    @DatabaseField
    public String DATAVERSION;

    @DatabaseField
    public String CLIENTDOWNDRESS;

    @DatabaseField
    public String WEBSITE_WEBROOT2;

    @DatabaseField
    public String LXKF_PHONE;

    /**
     * WARRANTHUNTER is stored as an int rather than a string, unlike most fields here.
     */
    @DatabaseField
    public int WARRANTHUNTER;

    @DatabaseField
    public String LOGO_POSITION;

    @DatabaseField
    public String LOGO_SHOP;

    @DatabaseField
    public String LOGO_APP;

    @DatabaseField
    public String WEBSITE_APPROOT;

    @DatabaseField
    public String WEBSITE_WAPROOT;

    /**
     * RMB_REWARD is stored as a long.
     */
    @DatabaseField
    public long RMB_REWARD;
}
