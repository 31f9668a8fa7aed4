/*
 * Checks the dictionary data version sent in "update_info" against the "comm_db_ver_code"
 * preference and, when the server's is newer, asks UpdateManager to load the filter data with this
 * service as its callback. A MutlipeValueBean success keeps its Result in dbResult, starts
 * DbUpdateThread and stops the service. onDestroy broadcasts "data_updatedbservice_upate_sussecc"
 * however the service ends. The check runs while holding the CommOrmLiteHelper instance's lock.
 */
package com.master.vhunter.ui.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.vhunter.db.CommOrmLiteHelper;
import com.master.vhunter.ui.update.bean.MutlipeValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.bean.VersionBean_Result;
import com.master.vhunter.ui.update.version.UpdateManager;
import com.master.vhunter.util.PreferenceUtils;

public class UpdateDBService extends Service implements RequestTask.RequestCallback {

	/**
	 * 当前版本号
	 */
	private int localVersion;
	VersionBean_Result newVersion;
	MutlipeValueBean_Result dbResult;
	/**
	 * isUpToDate decides in every callback whether the service stops; isStarted and isChecked are
	 * not read in this class.
	 */
	private boolean isStarted = false, isChecked = false, isUpToDate = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		Logger.info("wx","UpdateDBService销毁了字典库更新=======================");
		Intent intent = new Intent("data_updatedbservice_upate_sussecc");
		sendBroadcast(intent);		
		super.onDestroy();
	}

	@Override
	public void onError(RequestParams params, Object t) {
		// A failed request with request code 703 counts as up to date and stops the service.
		if (params.requestCode==703)isUpToDate = true;
		
		if (isUpToDate) {
			stopSelf();
		}
	}

	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}

	@Override
	public void onProgressUpdate(int percent) {
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.debug("wx", "UpdateDBService启动了字典库版本更新1=本地xml版本号=="+PreferenceUtils.getPreferences().getInt("comm_db_ver_code", 20160718));
		
		synchronized (CommOrmLiteHelper.getInstance(UpdateDBService.this)) {
			if (intent!=null&&intent.getSerializableExtra("update_info")!=null){
				newVersion = (VersionBean_Result) intent.getSerializableExtra("update_info");
				// With no stored version the default is -1, so any server DataVersion of 0 or more
				// triggers a download.
				localVersion = PreferenceUtils.getPreferences().getInt("comm_db_ver_code", -1);
				Logger.debug("wx", "UpdateDBService启动了字典库版本更新2=本地xml版本号=="+localVersion);
			}
			
			Logger.error("wx", "mNewVer==="+newVersion);
			if (newVersion != null) {
				// Newer only when DataVersion is larger; e.g. server 5 and stored 3 loads data,
				// while 3 and 3 stops at once. With no version known, the data is loaded.
				isUpToDate = newVersion.DataVersion <= localVersion;
			} else {
				isUpToDate = false;
			}
			Logger.error("wx", "UpdateDBService等于true不用更新 =boolAct602==="+isUpToDate);
			if (!isUpToDate) {
				new UpdateManager(this).loadFilterData();
			}

			if(isUpToDate){
				stopSelf();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onSuccess(RequestParams params, Object t) {
		Logger.info("devlog", "devlog   602");
		// Only a MutlipeValueBean result starts the database thread; any other success type leaves
		// the flag as it was.
		if (t instanceof MutlipeValueBean) {
			dbResult = ((MutlipeValueBean) t).Result;
			isUpToDate = true;
		}
		if (isUpToDate) {
			new DbUpdateThread(this).start();
			stopSelf();
		}
	}
}
