/*
 * Page of AuthCompanyResultList entries with a last-page flag; only RecordCount carries an ORMLite
 * annotation.
 */
package com.master.vhunter.ui.job.bean;

import com.j256.ormlite.field.DatabaseField;

import java.util.List;

public class AuthCompanyResult {
    public List<AuthCompanyResultList> List;
    public boolean IsLastPage;
    @DatabaseField
    public int RecordCount;

}
