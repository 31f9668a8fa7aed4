/*
 * Application class holding process-wide state: a static context and instance, one shared chat
 * service helper, and many public cached lists and beans that screens read and write directly.
 * onCreate sets up the image loader, the push SDK and the chat SDK, records the database
 * directory, then calls checkCommDB. That check starts a DbCopyThread when the stored
 * common-database version is older than the one in resources, and otherwise calls
 * UserSession.getNetWorkUrl. copyDB and getDBFilePath read sContext and strDataBasePath, so they
 * depend on onCreate having run.
 */
package com.master.vhunter.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.easemob.EMCallBack;
import com.master.jian.R;
import com.master.vhunter.chat.notify.ChatService;
import com.master.vhunter.db.CommOrmLiteHelper;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.account.bean.NetWorkUrlBean;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.resume.bean.RequestRecommend;
import com.master.vhunter.ui.sns.bean.AdsList_Result;
import com.master.vhunter.ui.task.bean.DepartResult;
import com.master.vhunter.ui.task.bean.MyTaskListResultList;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.util.LocaleUtils;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @description Application的子类 
 */
public final class VhunterApp extends Application {
	public static Context sContext;
	private static VhunterApp instance;
	// 获取类对象

	public static VhunterApp getApp(Context context) {
		// With a null context this returns the static context stored in onCreate, which is still
		// null before onCreate runs.
		return (context != null) ? (VhunterApp) context
				.getApplicationContext() : (VhunterApp) sContext;
	}

	/**
	 * Created statically, so one helper is shared by every user of VhunterApp; onCreate
	 * initializes it with this application.
	 */
	public static ChatService hxSDKHelper = new ChatService();
	
	public MutlipeValueBean_Result mMutlipeValueBean = null;

	public int ShopType;


	public String myCity;
	public byte[] bitmap;

	public int shopType = -1;
	public boolean isLogin = true;
	public boolean isBossHelp = false;

	/** 检查公共数据库的版本，版本过低时重新复制 */

	public void checkCommDB() {
		// Locking on the ORM helper singleton serializes version checks; the copy itself runs on
		// DbCopyThread after this block has released the lock.
		synchronized (CommOrmLiteHelper.getInstance(this)) {
			Logger.warn("wx", "Application=当前[数据内容]的版本号="+ PreferenceUtils.getPreferences().getInt("comm_db_ver_code", -1));
			// R.string.db_value_ver must parse as an integer, or Integer.valueOf throws
			// NumberFormatException during startup.
			int newDbVerCode = Integer.valueOf(this.getString(R.string.db_value_ver));
			int curDbVerCode = PreferenceUtils.getPreferences().getInt("comm_db_ver_code", -1);
			// A missing preference reads as -1, so a first launch copies whenever the resource
			// version is 0 or more. For example, stored 3 with resource 4 starts a copy, while
			// stored 4 with resource 4 skips it.
			if( curDbVerCode < newDbVerCode ){//覆盖资源目录中的数据库文件
				//异步复制数据库文件
				new DbCopyThread(this, newDbVerCode).start();
				
			}else{
				// Reached only when no copy is needed.
				UserSession.getNetWorkUrl(sContext);
			}
		}
	}
	public void dismissTask() {
		CollectionUtil.clearList(mDepartResult);
	}

	public HashMap<String, FriendInfo_Result> mFriendInfoMap;

	/**
	 * Created on the first call, then the same map is returned to every caller.
	 */
	public HashMap<String, FriendInfo_Result> getFriendInfoMap() {
		if (null == mFriendInfoMap) {
			mFriendInfoMap = new HashMap<String, FriendInfo_Result>();
		}
		return mFriendInfoMap;
	}

	/** 用户信息 */
	public UserInfo_Result userInfo;
	
	public List<LocationCityBean> mAllCityList = null;
	public List<BaseTextValueBean> mAllCityList2 = null;
	
	
	public List<DepartResult> mDepartResult = null;
	public List<DepartResult> mMyTaskListShow = null;

	/**
	 * 任务列表
	 */
	public List<MyTaskListResultList> mMyTaskList = null;

	public List<BaseTextValueBean> mAllReward = null;

	public List<HunterListBean> mHunterList= null;
	
	public List<com.master.vhunter.ui.sns.bean.AdsList_Result> mAdsList = null;//广告列表数据

	public RequestRecommend mRequestRecommend;

	public NetWorkUrlBean mNetWorkUrlBean;

	public final String PREF_USERNAME="username";
	
	public static void initImageLoader(Context context) {
		// Image loader settings: thread priority 3, a single decoded size per image kept in
		// memory, disc cache names from hash codes, memory-cached images limited to 240 by 240,
		// and LIFO order so the most recently requested image loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
				.memoryCacheExtraOptions(240, 240)
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.warn("wx", "VhunterApp.onCreate()");
		// Stored early because getApp, copyDB and getDBFilePath all read sContext.
		sContext = getApplicationContext();
		instance = this;

		initImageLoader(this);
		initJPush();

		// 初始化环信SDK
		hxSDKHelper.init(this);
		// Turns off logging in the social SDK's Log class.
		Log.LOG = false;
		// Parent directory of the ORM helper's database file; copyDB and getDBFilePath build their
		// paths from it.
		strDataBasePath = getDatabasePath(CommOrmLiteHelper.dbName).getParent();
		// Runs last, so sContext and strDataBasePath are already set when the version check and
		// any copy need them.
		checkCommDB();
	}

	/**集成极光推送*/
	private void initJPush(){
		// Any exception from push setup is caught and printed, so a push failure does not stop
		// application startup.
		try{
		JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);     		// 初始化 JPush
		
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.ico_notification;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
		builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  //设置为铃声与震动都要
		// Registers this style under builder id 1: the notification icon, dismiss on tap, and
		// default sound plus vibration.
		JPushInterface.setPushNotificationBuilder(1, builder);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 用资源目录中的数据库文件覆盖本地数据库
	 * @param newDbVerCode 复制成功后记录的数据库版本号
	 */
	public static void copyDB(int newDbVerCode) {
		OutputStream myOutput = null;
		// Each language resolves to its own file, so only the current language's database file is
		// replaced.
		String strDataBaseName=getDBFilePath();

		File dir = new File(strDataBasePath);
		if (!dir.exists()) {
			// mkdir creates only the last directory level, so the parent directory must already
			// exist.
			dir.mkdir();
		}
		File file = new File(strDataBaseName);
		if (file.exists()) {
			file.delete();// 将数据库删除，让自定义数据库代替

		}
		try {
			myOutput = new FileOutputStream(strDataBaseName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Reads the bundled raw resource through sContext, which must already be set.
		InputStream myInput = sContext.getResources().openRawResource(R.raw.zhcom6du);// 读取数据库
		byte[] buffer = new byte[8192];
		int length;
		try {
			// Copies in 8192-byte chunks until read returns -1, flushing after each chunk.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
				myOutput.flush();
			}
			Logger.debug("wx", "创建数据库文件成功");
			
			// The version is stored only after the whole stream has been written; an IOException
			// skips this step, so the next checkCommDB copies again.
			PreferenceUtils.getPreferences().edit().putInt("comm_db_ver_code", newDbVerCode).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				myInput.close();
				myOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	public static SharedPreferences getDefaultShare(Context mCxt) {
		return PreferenceManager.getDefaultSharedPreferences(mCxt);
	}
	public static VhunterApp getInstance() {

		return instance;
	}

	/** Set in onCreate to the directory that CommOrmLiteHelper opens its file in. */
	public static String strDataBasePath = "/data/data/com.master.jian/databases";
	
	public static String getDBFilePath() {
		// The language code is prepended to the file name: language "en" with dbName "comm.db"
		// gives strDataBasePath + "/encomm.db".
		return strDataBasePath + File.separatorChar + LocaleUtils.getLanguage(sContext)+ CommOrmLiteHelper.dbName;
	}
	
	/**
	 * Scans the running processes for the given pid and returns that process's name. It returns
	 * null when no process matches; a lookup that throws is skipped and the scan continues.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = this.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
					.next());
			try {
				if (info.pid == pID) {
					CharSequence c = pm.getApplicationLabel(pm
							.getApplicationInfo(info.processName,
									PackageManager.GET_META_DATA));

					Logger.debug("Process", "Id: " + info.pid + " ProcessName: "
							+ info.processName + "  Label: " + c.toString());
					processName = c.toString();
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {
			}
		}
		return processName;
	}

	/**
	 * User name and password are stored in the shared chat helper, not in this class.
	 */
	public String getUserName() {
		return hxSDKHelper.getUserName();
	}
	
	public void setPassword(String pwd){
		hxSDKHelper.setPassword(pwd);
	}
	
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}
	public void setUserName(String userName)
	{
		hxSDKHelper.setUserName(userName);
	}
	
	/**
	 * Logout is delegated to the chat helper, with the callback passed straight through.
	 */
	public void logout(final EMCallBack callback) {
		hxSDKHelper.logout(callback);
	}
	
	
}
