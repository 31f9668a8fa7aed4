/*
 * Stores and reads the cached NetWorkUrlBean through the CommOrmLiteHelper DAO. saveNetWorkUrl
 * clears the table and then inserts the bean. loadNetWorkUrl returns the first row, or null when
 * there are no rows or the query fails.
 */
package com.master.vhunter.ui.account.prefs;

import android.content.Context;

import com.base.library.util.CollectionUtil;
import com.j256.ormlite.dao.Dao;
import com.master.vhunter.db.CommOrmLiteHelper;
import com.master.vhunter.ui.account.bean.NetWorkUrlBean;

import java.sql.SQLException;
import java.util.List;

public class NetWorkUrlDao {

    public static void saveNetWorkUrl(NetWorkUrlBean bean, Context context) {
        // A null bean or context turns the save into a no-op and leaves the old row in place.
        if (bean == null || context == null) {
            return;
        }
        // 保存的时候，要先清空,只保存一条
        CommOrmLiteHelper.clearTable(context,NetWorkUrlBean.class);
        try {
            Dao<NetWorkUrlBean, Integer> netWorkUrlDao = CommOrmLiteHelper
                    .getInstance(context).getNetWorkUrlDao();
            // If create throws, the table has already been cleared, so no URL row remains.
            netWorkUrlDao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的网络地址信息
     */
    public static NetWorkUrlBean loadNetWorkUrl(Context context) {
        NetWorkUrlBean operateableBean = null;
        // Any exception here, not only SQLException, is printed and swallowed, so callers get null
        // and must check for it.
        try {
            Dao<NetWorkUrlBean, Integer> netWorkUrlDao = CommOrmLiteHelper
                    .getInstance(context).getNetWorkUrlDao();
            List<NetWorkUrlBean> operateableList = netWorkUrlDao.queryForAll();
            if (!CollectionUtil.isListEmpty(operateableList)) {
                operateableBean = operateableList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operateableBean;
    }
}
