/*
 * Caches three lists (ads, the first page of the feed and popular hunters) in ORMLite tables
 * reached through OrmLiteHelper's shared instance. Each typed load/save pair delegates to the
 * generic load and save, which create the table on first use. save replaces the whole table, so it
 * holds only the most recently saved list. Errors are printed and swallowed: a load then returns
 * an empty list, and a save may leave the table cleared or partly filled.
 */
package com.master.vhunter.ui.sns.cache;

import android.content.Context;

import com.base.library.util.CollectionUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.sns.bean.AdsList_Result;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态首页缓存：广告、第一页动态和热门猎头，存在当前用户的数据库里，下次打开时先显示。
 */
public class SnsCacheStore {

	private static <T> Dao<T, Integer> dao(Class<T> clazz) throws Exception {
		OrmLiteHelper helper = OrmLiteHelper.getInstance();
		// Creating the table before getDao lets a first load on a fresh database return an empty
		// list instead of failing.
		TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
		return helper.getDao(clazz);
	}

	/** Never returns null: a failed read gives an empty list. */
	private static <T> List<T> load(Class<T> clazz) {
		try {
			List<T> items = dao(clazz).queryForAll();
			if (items != null)
				return items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<T>();
	}

	/** Replaces the table's contents with the list. */
	private static <T> void save(Class<T> clazz, List<T> items) {
		try {
			Dao<T, Integer> dao = dao(clazz);
			// The table is cleared before the empty check, so saving null or an empty list empties
			// the cache.
			OrmLiteHelper.clearTable(clazz);
			if (!CollectionUtil.isListEmpty(items)) {
				for (T item : items) {
					// A failed create stops the loop, leaving only the items inserted so far.
					dao.create(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static List<AdsList_Result> loadAds(Context context) {
		return load(AdsList_Result.class);
	}

	public static void saveAds(Context context, List<AdsList_Result> ads) {
		save(AdsList_Result.class, ads);
	}

	public static List<SnsList_Result_List> loadSnsList() {
		return load(SnsList_Result_List.class);
	}

	public static void saveSnsList(List<SnsList_Result_List> items) {
		save(SnsList_Result_List.class, items);
	}

	public static List<HunterListBean> loadHunterList(Context context) {
		return load(HunterListBean.class);
	}

	public static void saveHunterList(Context context, List<HunterListBean> hunters) {
		save(HunterListBean.class, hunters);
	}
}
