/*
 * Opens a per-user SQLite database, named by the user id plus "pin.db", and serves cached ORMLite
 * DAOs for eleven entity tables. getInstance creates the single helper from the application
 * context, and release closes it so the next call picks up the current user. onCreate makes each
 * table if it is missing, plus a raw new_friends_msgs table, and when the message history or
 * referee trade table is newly made it zeroes that user's sync tick in shared preferences.
 * onUpgrade drops everything, marks the session logged out and rebuilds through onCreate, so those
 * ticks are reset too.
 */
package com.master.vhunter.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.library.util.Logger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.myorder.bean.HisSearchInfoBean;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.ui.recent.bean.MsgHistoryListBean;
import com.master.vhunter.ui.resume.bean.RequestRecommend;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;
import com.master.vhunter.ui.wallet.bean.IntegralList_Result_Integral;
import com.master.vhunter.ui.wallet.bean.TradeList_Result_Referees;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;

import java.sql.SQLException;

/**
 * 使用help类,配置数据库表初始化
 */
public class OrmLiteHelper extends OrmLiteSqliteOpenHelper {

	private static String dbName = "pin.db";

	/**
	 * Holds the current user's helper; it stays in place until release() sets it back to null.
	 */
	private static OrmLiteHelper instance = null;

	@SuppressLint("NewApi")
	private OrmLiteHelper(Context context) {
		// The user id is read once, here. After a user switch, release() has to run before
		// getInstance(), or the previous user's file stays in use. The version literal is
		// separate from CommOrmLiteHelper.getVersion(). Raising it runs onUpgrade, which drops
		// every table below and logs the user out.
		super(context, UserSession.getUserId() + dbName, null,
				20160718);
	}

	@SuppressLint("NewApi")
	public static synchronized OrmLiteHelper getInstance() {
		Logger.verbose("OrmLiteHelper", "数据库更新OrmLiteHelper=getInstance()====================");

		// VhunterApp.sContext must already be set; the helper is always built against it, never
		// against a caller's context.
		if (instance == null) {
			instance = new OrmLiteHelper(VhunterApp.sContext);
		}
		return instance;
	}

	/**
	 * 清除数据
	 *
	 * @param clazz
	 *            表对应的实体类
	 */
	public static void clearTable(Class<?> clazz) {
		try {
			// This goes through getInstance, so it opens the file named by whatever user id the
			// session holds at that moment; failures are only logged.
			TableUtils.clearTable(
					getInstance().getConnectionSource(), clazz);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn("OrmLiteHelper", "清空表异常=SQLException====="
					+ e.toString());
		}
	}

	// 以下是表

	private Dao<UserInfo_Result, Integer> userInfoDao = null;

	/**
	 * Each DAO field stays null until its getter first runs, then holds that DAO for this instance
	 * only.
	 */
	private Dao<HisSearchInfoBean, Integer> hisSearchInfoDao = null;

	private Dao<RequestRecommend, Integer> requestRecommendDao = null;

	private Dao<IntegralList_Result_Integral, Integer> integralListDao;

	private Dao<TradeList_Result_Referees, Integer> tradeListRefereesDao = null;

	private Dao<SearchJobList_Item, Integer> searchJobListDao = null;

	private Dao<MsgHistoryListBean, Integer> msgHistoryListDao = null;

	private Dao<HX_Msg_Content_List, Integer> hxMsgContentListDao = null;

	private Dao<OrderBean, Integer> orderDao = null;
	
	private Dao<Contacts_Result, Integer> contactsDao = null;

	/**
	 * 关闭的情况下
	 *
	 */
	public static void release() {
		// The cached DAOs go with the instance, and the next getInstance() reads the user id
		// again.
		if (instance != null) {
			if (instance.isOpen())
				instance.close();
			instance = null;
		}
	}

	/**
	 * 通过这个Helper获取Dao类，以对数据库做查询、更新、删除等操作。
	 */

	//------------------------------------------getUserInfoDao------------------------------------------
	public Dao<UserInfo_Result, Integer> getUserInfoDao()
			throws SQLException {
		// If getDao throws, the field stays null and the next call tries again; every getter below
		// follows the same pattern.
		if (userInfoDao == null) {
			userInfoDao = getDao(UserInfo_Result.class);
		}
		return userInfoDao;
	}

	//------------------------------------------getContactsDao------------------------------------------
	public Dao<Contacts_Result, Integer> getContactsDao()
		throws SQLException {
		if (contactsDao == null) {
			contactsDao = getDao(Contacts_Result.class);
		}
		return contactsDao;
}
	//------------------------------------------SnsList_Result_List getSnsListDao------------------------------------------
	private Dao<SnsList_Result_List, Integer> snsListDao = null;

	public Dao<SnsList_Result_List, Integer> getSnsListDao()
			throws SQLException {
		if (snsListDao == null) {
			snsListDao = getDao(SnsList_Result_List.class);
		}
		return snsListDao;
	}

	//------------------------------------------RequestRecommend getRequestRecommendDao------------------------------------------
	public Dao<RequestRecommend, Integer> getRequestRecommendDao()
			throws SQLException {
		if (requestRecommendDao == null) {
			requestRecommendDao = getDao(RequestRecommend.class);
		}
		return requestRecommendDao;
	}

	//---------getTradeListRefereesDao----------
	public Dao<TradeList_Result_Referees, Integer> getTradeListRefereesDao()
			throws SQLException {
		if (tradeListRefereesDao == null) {
			tradeListRefereesDao = getDao(TradeList_Result_Referees.class);
		}
		return tradeListRefereesDao;
	}

	//---------getMsgHistoryListDao----------
	public Dao<MsgHistoryListBean, Integer> getMsgHistoryListDao()
			throws SQLException {
		if (msgHistoryListDao == null) {
			msgHistoryListDao = getDao(MsgHistoryListBean.class);
		}
		return msgHistoryListDao;
	}

	//---------getHxMsgContentListDao----------
	public Dao<HX_Msg_Content_List, Integer> getHxMsgContentListDao()
			throws SQLException {
		if (hxMsgContentListDao == null) {
			hxMsgContentListDao = getDao(HX_Msg_Content_List.class);
		}
		return hxMsgContentListDao;
	}

	//---------HisSearchInfoBean----------

	public Dao<HisSearchInfoBean, Integer> getHisSearchInfoDao() throws SQLException {
		if (hisSearchInfoDao == null) {
			hisSearchInfoDao = getDao(HisSearchInfoBean.class);
		}
		return hisSearchInfoDao;
	}


	//---------getOrderDao----------

	public Dao<OrderBean, Integer> getOrderDao() throws SQLException {
		if (orderDao == null) {
			orderDao = getDao(OrderBean.class);
		}
		return orderDao;
	}

	//---------IntegralList_Result_Integral----------

	public Dao<IntegralList_Result_Integral, Integer> getIntegralListDao()
			throws SQLException {
		if (integralListDao == null) {
			integralListDao = getDao(IntegralList_Result_Integral.class);
		}
		return integralListDao;
	}

	//---------getSearchJobListDao----------

	public Dao<SearchJobList_Item, Integer> getSearchJobListDao() throws SQLException {
		if (searchJobListDao == null) {
			searchJobListDao = getDao(SearchJobList_Item.class);
		}
		return searchJobListDao;
	}

	@Override
	public void onCreate(SQLiteDatabase database,
						 ConnectionSource connectionSource) {
		Logger.verbose("OrmLiteHelper", "数据库onCreate====================");

		try {
			// createTableIfNotExists leaves an existing table and its rows alone and returns the
			// number of statements it ran, which is 0 when the table was already there.
			TableUtils.createTableIfNotExists(connectionSource, RequestRecommend.class);

			TableUtils.createTableIfNotExists(connectionSource, IntegralList_Result_Integral.class);

			TableUtils.createTableIfNotExists(connectionSource, Contacts_Result.class);

			TableUtils.createTableIfNotExists(connectionSource, HX_Msg_Content_List.class);

			TableUtils.createTableIfNotExists(connectionSource, OrderBean.class);

			TableUtils.createTableIfNotExists(connectionSource, SearchJobList_Item.class);

			TableUtils.createTableIfNotExists(connectionSource, HisSearchInfoBean.class);

			TableUtils.createTableIfNotExists(connectionSource, UserInfo_Result.class);

			TableUtils.createTableIfNotExists(connectionSource, SnsList_Result_List.class);

			// 新建表时重置同步时间戳
			if (TableUtils.createTableIfNotExists(connectionSource,MsgHistoryListBean.class)>0){
				// The key carries the user id as a prefix: for user 42 this writes
				// "42Msg_LastTicks" = "0", and commit() finishes the write before the next table
				// is made.
				PreferenceUtils.getPreferences().edit().putString(UserSession.getUserId()+"Msg_LastTicks", "0").commit();
			}

			// The same check for the referee trade table, resetting the key ending in
			// "resumedb_ticks".
			if(TableUtils.createTableIfNotExists(connectionSource,TradeList_Result_Referees.class)>0){
				PreferenceUtils.getPreferences().edit().putString(UserSession.getUserId()+"resumedb_ticks", "0").commit();
			}

			// This is a plain CREATE TABLE without IF NOT EXISTS, so it depends on the table being
			// absent, as it is in a new file or after onUpgrade has dropped it.
			database.execSQL("CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, " +
					"groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, " +
					"isInviteFromMe INTEGER, time TEXT); ");

		} catch (SQLException e) {

			e.printStackTrace();
			Logger.debug("OrmLiteHelper", "更新数据库失败==onCreate==" + e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,
						  ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Logger.verbose("OrmLiteHelper", "数据库更新onUpgrade===================="
				+ "newVersion=" + newVersion + "=oldVersion=" + oldVersion);

		try {
			// The third argument true ignores drop errors, so a table that never existed does not
			// stop the drops that follow.
			TableUtils.dropTable(connectionSource, UserInfo_Result.class, true);

			TableUtils.dropTable(connectionSource, IntegralList_Result_Integral.class, true);

			TableUtils.dropTable(connectionSource, Contacts_Result.class, true);

			TableUtils.dropTable(connectionSource, RequestRecommend.class, true);

			TableUtils.dropTable(connectionSource, SearchJobList_Item.class, true);

			TableUtils.dropTable(connectionSource, MsgHistoryListBean.class, true);

			TableUtils.dropTable(connectionSource, HX_Msg_Content_List.class, true);

			TableUtils.dropTable(connectionSource, HisSearchInfoBean.class, true);

			TableUtils.dropTable(connectionSource, OrderBean.class, true);

			TableUtils.dropTable(connectionSource, TradeList_Result_Referees.class, true);

			TableUtils.dropTable(connectionSource, SnsList_Result_List.class, true);

			// onCreate makes new_friends_msgs with raw SQL, so it is dropped the same way before
			// the rebuild.
			db.execSQL("DROP TABLE IF EXISTS new_friends_msgs");

			// Set before the rebuild, so every version raise makes the user log in again even
			// though the file name stays the same.
			UserSession.setLoggedIn(false);

			// All tables were just dropped, so each createTableIfNotExists in onCreate returns
			// above zero and both stored tick values go back to "0".
			onCreate(db, connectionSource);

		} catch (SQLException e) {

			// Failures are only logged; onUpgrade still returns normally, and SQLite then records
			// the new version number in the file.
			e.printStackTrace();
			Logger.debug("OrmLiteHelper", "更新数据库失败==onUpgrade==" + e.toString());
		}
	}

}
