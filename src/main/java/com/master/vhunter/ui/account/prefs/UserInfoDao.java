/*
 * Reads and writes the locally stored current-user and recommendation records through
 * OrmLiteHelper's DAOs. saveUserInfo empties user_info before inserting, and getCurrentUserInfo
 * and loadRecommend each return the first row or null. updateUserColumn edits one column of the
 * stored user in place. Database errors are printed and swallowed rather than thrown.
 */
package com.master.vhunter.ui.account.prefs;

import com.base.library.util.Logger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.resume.bean.RequestRecommend;
import com.base.library.util.CollectionUtil;

import java.sql.SQLException;
import java.util.List;

public class UserInfoDao {

    private static final String TAG = UserInfoDao.class.getSimpleName();

    /**
     * Sets columnName to value on the rows whose UserID equals userId and returns how many rows
     * changed. It returns 0 on a SQLException or when no row matches. columnName must be a real
     * column name, such as Avatar.
     */
    public static int updateUserColumn(String userId, String columnName, Object value) {
        int ret = 0;
        try {
            UpdateBuilder<UserInfo_Result, Integer> updateBuilder = OrmLiteHelper
                    .getInstance().getUserInfoDao().updateBuilder();
            updateBuilder.where().eq("UserID", userId);
            updateBuilder.updateColumnValue(columnName, value);
            ret = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Returns the first stored RequestRecommend row, or null when the table is empty or the query
     * fails.
     */
    public static RequestRecommend loadRecommend(){
        RequestRecommend operateableBean = null;
        try {
            Dao<RequestRecommend, Integer> recommendDao =  OrmLiteHelper.getInstance().getRequestRecommendDao();
            List<RequestRecommend> list = recommendDao.queryForAll();

            if (!CollectionUtil.isListEmpty(list)) {
                operateableBean = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operateableBean;

    }
    public static void saveUserInfo(UserInfo_Result bean) {
        if (bean == null) {
            return;
        }
        // 保存用户信息的时候，要先清空

        OrmLiteHelper.clearTable(UserInfo_Result.class);
        try {
            Dao<UserInfo_Result, Integer> userInfoDao = OrmLiteHelper
                    .getInstance().getUserInfoDao();
            // If the insert fails, the table stays empty because it was already cleared.
            userInfoDao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前用户的信息
     */
    public static UserInfo_Result getCurrentUserInfo() {
        // Stays null when the table is empty or any exception is caught, so callers must handle a
        // missing user.
        UserInfo_Result operateableBean = null;
        try {
            Dao<UserInfo_Result, Integer> userInfoDao = OrmLiteHelper
                    .getInstance().getUserInfoDao();
            List<UserInfo_Result> userInfoList = userInfoDao.queryForAll();
            Logger.warn("jiang","getNowUserInfo CollectionsUtils.isEmpty(userInfoList)="+CollectionUtil.isListEmpty(userInfoList));
            if (!CollectionUtil.isListEmpty(userInfoList)) {
                operateableBean = userInfoList.get(0);
            }
        } catch (Exception e) {
            Logger.warn("jiang", "" + e.toString());
            e.printStackTrace();
        }
        return operateableBean;
    }
}
