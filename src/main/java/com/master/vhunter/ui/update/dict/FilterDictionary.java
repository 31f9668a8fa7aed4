package com.master.vhunter.ui.update.dict;

import android.content.Context;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.vhunter.db.CommOrmLiteHelper;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;

import java.util.List;

public class FilterDictionary {

	/**
	 * Returns the bean cached on the app object. On first use it loads the first stored row and
	 * caches it. It returns null when the table is empty or the query throws, and the next call
	 * tries the database again.
	 */
	public static MutlipeValueBean_Result loadFilterBean(Context mContext) {
		VhunterApp mVhunterApp = VhunterApp.getApp(mContext);
		MutlipeValueBean_Result mMutlipeValueBean = mVhunterApp.mMutlipeValueBean;
		if (mMutlipeValueBean == null) {
			try {
				List<MutlipeValueBean_Result> _List = CommOrmLiteHelper
						.getInstance(mContext).getFilterListDao2().queryForAll();
				Logger.info("wx", "getFilterList()初始化字典库=" + "_List="
						+ _List);
				if (!CollectionUtil.isListEmpty(_List)) {
					mMutlipeValueBean = _List.get(0);
					mVhunterApp.mMutlipeValueBean = mMutlipeValueBean;
					Logger.info("wx", "getFilterList()初始化字典库="
							+ _List.size());
				}
				Logger.info("wx", "getFilterList()初始化字典库="
						+ "mMutlipeValueBean=" + _List.size());
				Logger.info(
						"wx",
						"getFilterList()初始化字典库="
								+ "mVhunterApp.mMutlipeValueBean="
								+ mVhunterApp.mMutlipeValueBean);
			} catch (Exception e) {
				
				e.printStackTrace();
				Logger.warn("wx","getFilterList()初始化字典库="+ "Exception=" + e.toString());
			}
		}
		return mMutlipeValueBean;
	}
	
	public static void saveFilterBean(Context mContext,MutlipeValueBean_Result mMutlipeValueBean){
		if(mMutlipeValueBean!=null){
			VhunterApp mVhunterApp = VhunterApp.getApp(mContext);
			// The cache is set before the database work, so a failed insert below still leaves
			// this bean in memory.
			mVhunterApp.mMutlipeValueBean  = mMutlipeValueBean ;
			CommOrmLiteHelper.release();
			// The table is emptied first so it holds only this row, which loadFilterBean reads
			// back with get(0).
			CommOrmLiteHelper.clearTable(mContext, MutlipeValueBean_Result.class);
			try {
				CommOrmLiteHelper.getInstance(mContext).getFilterListDao2().create(mMutlipeValueBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
