/*
 * TaskAction that inserts the single bean given at construction through the search-history DAO in
 * doWork. Any exception is printed and swallowed, doWork returns null, and onWorkDone does
 * nothing.
 */
package com.master.vhunter.ui.myorder.cache;

import com.base.library.net.TaskAction;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.myorder.bean.HisSearchInfoBean;

class HisSearchSaveCallback implements TaskAction {

	private final HisSearchInfoBean bean;

    HisSearchSaveCallback(HisSearchInfoBean bean) {
        this.bean = bean;
    }

	@Override
	public Object doWork(Object result, int returnCode) {
        try{
            // create adds a row on each call, so saving a search twice stores it twice.
            OrmLiteHelper.getInstance().getHisSearchInfoDao().create(bean);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
	}

	@Override
	public void onWorkDone(Object result, int returnCode) {

	}

}
