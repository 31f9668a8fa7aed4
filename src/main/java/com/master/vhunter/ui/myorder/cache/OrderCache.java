/*
 * Caches orders in the ORMLite table for OrderBean, in the same way as the search-history cache.
 * saveOrders passes the whole list to an OrderSaveJob, whose callback inserts each bean.
 * loadOrders returns rows newest first and deletes all but the five newest from the table.
 */
package com.master.vhunter.ui.myorder.cache;

import com.j256.ormlite.stmt.QueryBuilder;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.myorder.bean.OrderBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrderCache {

	public static void createTable() {
		try {
			OrmLiteHelper.clearTable(OrderBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveOrders(List<OrderBean> orders) {
		// A null list starts no job; an empty list starts one that inserts nothing.
		if (orders == null) {
			return;
		}
		OrderSaveCallback action = new OrderSaveCallback(orders);
		OrderSaveJob asyncJob = new OrderSaveJob(action, 0);
		asyncJob.start(0);
	}

	public static List<OrderBean> loadOrders() {
		List<OrderBean> infos = null;
		try {
			infos = OrmLiteHelper.getInstance().getOrderDao().queryForAll();
			QueryBuilder<OrderBean, Integer> queryBuilder =OrmLiteHelper.getInstance().getOrderDao().queryBuilder();
			// Newest-first order by _id decides which five rows survive the trim below.
			queryBuilder.orderBy("_id", false);
			//根据限定条件查询
			infos =queryBuilder.query();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// An exception in the query leaves infos null, and this turns it into an empty list.
			if (infos == null) {
				infos = new ArrayList<OrderBean>();
			} else {
				// 只保留最新的 5 条，其余从数据库删除
				int size = infos.size();
				// The deleted rows past index 4 stay in the returned list, so this call can return
				// more than five orders.
				if (size > 5) {
					for (int i = 5; i < size; i++) {
						try {
							OrmLiteHelper.getInstance().getOrderDao().delete(infos.get(i));
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return infos;
	}
}
