/*
 * Reads and writes the cached search-job rows through the OrmLite DAO that OrmLiteHelper supplies.
 * Reads never return null, because a null result or any exception turns into an empty list. Write
 * errors are printed and not thrown, so callers get no signal when a save fails. saveAll replaces
 * the whole table, while saveItem and insertItem each add one row.
 */
package com.master.vhunter.ui.job.cache;

import com.base.library.util.CollectionUtil;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchJobCache {

	/**
	 * Returns an empty ArrayList when queryForAll returns null or throws, so callers can iterate
	 * the result without a null check.
	 */
	public static List<SearchJobList_Item> getAll() {
		List<SearchJobList_Item> items = null;
		try {
			items = OrmLiteHelper.getInstance().getSearchJobListDao().queryForAll();
			if (items == null) {
				items = new ArrayList<SearchJobList_Item>();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (items == null) {
				items = new ArrayList<SearchJobList_Item>();
			}
		} finally {
			if (items == null) {
				items = new ArrayList<SearchJobList_Item>();
			}
		}
		return items;
	}

	/**
	 * Reads the cache as getAll does and makes shown hold the same items. The list returned is a
	 * separate copy, for an adapter that keeps the list it is given.
	 */
	public static List<SearchJobList_Item> getAllInto(List<SearchJobList_Item> shown) {
		List<SearchJobList_Item> items = getAll();
		shown.clear();
		shown.addAll(items);
		return items;
	}

	/** 保存One对 */
	public static void saveItem(SearchJobList_Item one) {
		try {
			if (one != null) {
				OrmLiteHelper.getInstance().getSearchJobListDao().create(one);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** 保存All对 */
	public static void saveAll(List<SearchJobList_Item> all) {
		// The table is cleared before the list is checked, so passing null or an empty list leaves
		// the cache empty.
		OrmLiteHelper.clearTable(SearchJobList_Item.class);
		if (!CollectionUtil.isListEmpty(all)) {
			for (SearchJobList_Item i : all) {
				// Goes through saveItem, so null elements in the list are skipped instead of
				// reaching create.
				saveItem(i);
			}
		}
	}

	/**
	 * Unlike saveItem, this passes ch to create without a null check.
	 */
	public static void insertItem(SearchJobList_Item ch) {
		try {
			OrmLiteHelper.getInstance().getSearchJobListDao().create(ch);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
