/*
 * Opens a shared SQLite database named by the current language prefix plus "com6du.db" and hands
 * out cached ORMLite DAOs for its tables. getInstance builds the single helper on its first call,
 * and later calls reuse it whatever context they pass, so a language change only takes effect
 * after release(). onCreate builds the tables when the file is new, and a higher getVersion()
 * value makes onUpgrade pass the work to VhunterApp.copyDB.
 */
package com.master.vhunter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.library.util.Logger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.master.jian.R;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.NetWorkUrlBean;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.sns.bean.AdsList_Result;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.bean.VersionBean_Result;
import com.master.vhunter.util.LocaleUtils;

import java.sql.SQLException;

/**
 * 使用help类,配置数据库表初始化
 */
public class CommOrmLiteHelper extends OrmLiteSqliteOpenHelper {

	public static String dbName = "com6du.db";
	private Dao<AdsList_Result, Integer> adsListDao = null;
	private Dao<MutlipeValueBean_Result, Integer> filterListDao = null;
	private Dao<NetWorkUrlBean, Integer> netWorkUrlDao = null;
	private Context context;
	/**
	 * Shared by all callers; getInstance sets it and release clears it.
	 */
	private static CommOrmLiteHelper instance = null;
	private Dao<HunterListBean, Integer> snsHunterListDao = null;

	private Dao<VersionBean_Result, Integer> versionDao = null;

	private CommOrmLiteHelper(Context context ) {
		// The language is read only here: if getLanguage returned "en", the file would be
		// "encom6du.db" for the life of this instance.
		super(context, LocaleUtils.getLanguage(context)+dbName, null, getVersion());
		Logger.warn("wx", "CommDB初始化字典库=语言====" + LocaleUtils.getLanguage(context));
		this.context = context;
	}

	public static synchronized CommOrmLiteHelper getInstance(Context context) {
		if (instance == null) {
			// The context of the first call is the one kept in the field; later contexts are
			// ignored.
			instance = new CommOrmLiteHelper(context);
		}
		return instance;
	}

	/**
	 * 释放数据库连接
	 */
	public static void release() {
		if (instance != null) {
			if (instance.isOpen())
				instance.close();
			// Nulling after close makes the next getInstance open a new helper, read the language
			// again and start with empty DAO caches.
			instance = null;
		}
	}

	/**
	 * 清除数据
	 * 
	 * @param clazz
	 *            表对应的实体类
	 */
	public static void clearTable(Context context, Class<?> clazz) {
		try {
			// getInstance here may create and open the helper if none exists; any failure is only
			// logged, so the caller gets no sign that the table was left unchanged.
			TableUtils.clearTable(
					getInstance(context).getConnectionSource(), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn("wx", "清空表异常=SQLException====="
					+ e.toString());
		}
	}

	public static int getVersion() {
		// Passed to the super constructor; SQLite compares it with the version stored in the file
		// and calls onUpgrade when this value is higher.
		return 20160718;
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
			Logger.warn("wx", "CommDB数据库更新onCreate====================");
			// createTable fails if its table already exists, and the first SQLException skips the
			// remaining calls in this block and is only logged.
			TableUtils.createTable(connectionSource,MutlipeValueBean_Result.class);
			TableUtils.createTable(connectionSource,NetWorkUrlBean.class);
			TableUtils.createTable(connectionSource,AdsList_Result.class);
			TableUtils.createTable(connectionSource,HunterListBean.class);
		} catch (SQLException e) {

			e.printStackTrace();
			Logger.warn("wx", "CommDB更新数据库失败==onCreate==" + e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		Logger.warn("wx", "CommDB数据库更新onUpgrade===================="
				+ "newVersion=" + newVersion + "=oldVersion=" + oldVersion);

		// No table is changed here; the upgrade goes to copyDB with the integer parsed from the
		// db_value_ver string resource, and Integer.valueOf throws NumberFormatException if that
		// string is not a whole number.
		VhunterApp.copyDB(Integer.valueOf(VhunterApp.sContext
				.getString(R.string.db_value_ver)));
	}

	public Dao<AdsList_Result,Integer> getAdsListDao() throws SQLException {
		// Fetched once per helper instance and reused; if getDao throws, the field stays null and
		// the next call tries again.
		if (adsListDao == null) {
			adsListDao = getDao(AdsList_Result.class);
			Logger.debug("wx", "初始化=getAdsListDao()=");
		}
		return adsListDao;
	}

	public Dao<MutlipeValueBean_Result, Integer> getFilterListDao()
			throws SQLException {
		if (filterListDao == null) {
			filterListDao = getDao(MutlipeValueBean_Result.class);
			Logger.debug("wx", "初始化=getFilterListDao()=");
		}
		return filterListDao;
	}

	public Dao<HunterListBean, Integer> getSnsHunterListDao()
			throws SQLException {
		if (snsHunterListDao == null) {
			snsHunterListDao = getDao(HunterListBean.class);
			Logger.debug("wx", "初始化=getSnsHunterListDao()=");
		}
		return snsHunterListDao;
	}

	public Dao<NetWorkUrlBean, Integer> getNetWorkUrlDao() throws SQLException {
		if (netWorkUrlDao == null) {
			netWorkUrlDao = getDao(NetWorkUrlBean.class);
			Logger.debug("wx", "初始化=NetWorkUrlBean()=");
		}
		return netWorkUrlDao;
	}
}
