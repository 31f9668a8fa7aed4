/*
 * Keeps a short history of search entries in the ORMLite table for HisSearchInfoBean. saveSearch
 * hands a bean to a HisSearchSaveJob, and its HisSearchSaveCallback does the insert. loadSearches
 * reads the rows newest first and deletes all but the first five from the table.
 */
package com.master.vhunter.ui.myorder.cache;

import com.j256.ormlite.stmt.QueryBuilder;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.myorder.bean.HisSearchInfoBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HisSearchCache {

    public static void createTable() {
        try {
            OrmLiteHelper.clearTable(HisSearchInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void saveSearch(HisSearchInfoBean bean) {
        // A null bean is dropped without starting a job.
        if (bean == null) {
            return;
        }
        HisSearchSaveCallback action = new HisSearchSaveCallback(bean);
        HisSearchSaveJob asyncJob = new HisSearchSaveJob(action, 0);
        asyncJob.start(0);
    }

    public static List<HisSearchInfoBean> loadSearches() {
        List<HisSearchInfoBean> infos = null;
        try {
            infos = OrmLiteHelper.getInstance().getHisSearchInfoDao().queryForAll();
            QueryBuilder<HisSearchInfoBean, Integer> queryBuilder =OrmLiteHelper.getInstance().getHisSearchInfoDao().queryBuilder();
            // Descending _id puts the most recently inserted rows first, so indices 0 to 4 are the
            // five kept.
            queryBuilder.orderBy("_id", false);
            //根据限定条件查询
            infos =queryBuilder.query();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when the query threw, so callers get an empty list, never null.
            if (infos == null) {
                infos = new ArrayList<HisSearchInfoBean>();
            } else {
                // 只保留最新的 5 条，其余从数据库删除
                int size = infos.size();
                if (size > 5) {
                    // With 8 rows, indices 5 to 7 are deleted from the table, yet the returned
                    // list still holds all 8. Each delete has its own try, so one failure does not
                    // stop the rest.
                    for (int i = 5; i < size; i++) {
                        try {
                            OrmLiteHelper.getInstance().getHisSearchInfoDao().delete(infos.get(i));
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
