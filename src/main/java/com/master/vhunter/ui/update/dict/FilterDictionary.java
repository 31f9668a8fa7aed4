/*
 * Keeps one MutlipeValueBean_Result in memory on the VhunterApp object and backs it with a
 * database table reached through CommOrmLiteHelper. loadFilterBean serves the in-memory copy and
 * reads the table only when that copy is missing. saveFilterBean replaces the in-memory copy,
 * clears the table and inserts the new bean.
 */
package com.master.vhunter.ui.update.dict;

import android.content.Context;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.vhunter.db.CommOrmLiteHelper;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;

import java.util.List;

public class FilterDictionary {

	public static MutlipeValueBean_Result loadFilterBean(Context context) {
		VhunterApp app = VhunterApp.getApp(context);
		MutlipeValueBean_Result filterBean = app.mMutlipeValueBean;
		// The database is read only while the app-level copy is null; once a row has been found,
		// later calls return the cached bean without a query.
		if (filterBean == null) {
			try {
				List<MutlipeValueBean_Result> rows = CommOrmLiteHelper
						.getInstance(context).getFilterListDao().queryForAll();
				Logger.info("wx", "getFilterList()初始化字典库=" + "_List="
						+ rows);
				// Only the first row is used. When the table is empty, null is returned and the
				// cache stays null, so the next call queries again.
				if (!CollectionUtil.isListEmpty(rows)) {
					filterBean = rows.get(0);
					app.mMutlipeValueBean = filterBean;
					Logger.info("wx", "getFilterList()初始化字典库="
							+ rows.size());
				}
				Logger.info("wx", "getFilterList()初始化字典库="
						+ "mMutlipeValueBean=" + rows.size());
				Logger.info(
						"wx",
						"getFilterList()初始化字典库="
								+ "mVhunterApp.mMutlipeValueBean="
								+ app.mMutlipeValueBean);
			} catch (Exception e) {
				
				// Any failure in the query is logged and swallowed, so the caller gets null rather
				// than an exception.
				e.printStackTrace();
				Logger.warn("wx","getFilterList()初始化字典库="+ "Exception=" + e.toString());
			}
		}
		return filterBean;
	}
	
	public static void saveFilterBean(Context context,MutlipeValueBean_Result filterBean){
		// A null bean is ignored, leaving both the cached copy and the table unchanged; the cache
		// is set before the table write, so it still holds the new bean if the insert fails.
		if(filterBean!=null){
			VhunterApp app = VhunterApp.getApp(context);
			app.mMutlipeValueBean  = filterBean ;
			CommOrmLiteHelper.release();
			CommOrmLiteHelper.clearTable(context, MutlipeValueBean_Result.class);
			try {
				CommOrmLiteHelper.getInstance(context).getFilterListDao().create(filterBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
