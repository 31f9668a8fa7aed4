package com.master.vhunter.ui.recent.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.recent.bean.MsgHistoryListBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MsgHistoryDao {

    /**
     * 根据id获取数据
     *
     * @return MsgHistoryListBean
     */
    public static MsgHistoryListBean getMessageById(String id) {
        MsgHistoryListBean msg = null;
        if (TextUtils.isEmpty(id)) return msg;
        try {
            QueryBuilder<MsgHistoryListBean, Integer> qb = OrmLiteHelper.getInstance().getMsgHistoryListDao().queryBuilder();
            // ID is unique in the table, so at most one row can match.
            qb.where().eq("ID", id);

            msg = qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * 获取所有信息
     *
     * @return List<MsgHistoryListBean>
     */
    public static List<MsgHistoryListBean> getAllMessages() {
        List<MsgHistoryListBean> list = null;
        try {
            QueryBuilder<MsgHistoryListBean, Integer> qb = OrmLiteHelper.getInstance().getMsgHistoryListDao().queryBuilder();
            qb.orderBy("CreateTime", false);

            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (null == list) list = new ArrayList<>();

        return list;
    }

    /**
     * 保存信息；ID is unique, so a row already saved for this conversation is replaced.
     *
     * @param msg MsgHistoryListBean 的实例
     */
    public static void saveMessage(MsgHistoryListBean msg) {
        if (msg != null) {
            try {
                DeleteBuilder<MsgHistoryListBean, Integer> deleteBuilder = OrmLiteHelper.getInstance().getMsgHistoryListDao().deleteBuilder();
                deleteBuilder.where().eq("ID", msg.ID);
                deleteBuilder.delete();
            	OrmLiteHelper.getInstance().getMsgHistoryListDao().create(msg);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新个人信息
     */
    public static void updateUserInfo(String ID, FriendInfo_Result userData) {
        try {
            UpdateBuilder<MsgHistoryListBean, Integer> updatebBuilder = OrmLiteHelper.getInstance().getMsgHistoryListDao().updateBuilder();
            updatebBuilder.where().eq("ID", ID);

            // Column names must match the field names of MsgHistoryListBean.
            updatebBuilder.updateColumnValue("avatar", userData.Avatar);
            updatebBuilder.updateColumnValue("NickName", userData.NickName);
            updatebBuilder.updateColumnValue("RoleType", userData.RoleType);
            updatebBuilder.updateColumnValue("ShopType", userData.ShopType);
            updatebBuilder.updateColumnValue("EntId", userData.EntId);
            updatebBuilder.updateColumnValue("PersonalNo", userData.PersonalNo);
            
            updatebBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新信息内容
     */
    public static void updateLastMessage(String ID, String unReadCount, long createTime, String content) {
        try {
            UpdateBuilder<MsgHistoryListBean, Integer> updatebBuilder = OrmLiteHelper.getInstance().getMsgHistoryListDao().updateBuilder();
            updatebBuilder.where().eq("ID", ID);

            updatebBuilder.updateColumnValue("UnRead", unReadCount);
            updatebBuilder.updateColumnValue("CreateTime", createTime);
            updatebBuilder.updateColumnValue("Content_spa", content);
            
            updatebBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the avatar and the nickname of the row with this ID.
     */
    public static void updateAvatarName(String ID, String avatar, String name) {
        try {
            UpdateBuilder<MsgHistoryListBean, Integer> updatebBuilder = OrmLiteHelper.getInstance().getMsgHistoryListDao().updateBuilder();
            updatebBuilder.where().eq("ID", ID);

            updatebBuilder.updateColumnValue("avatar", avatar);
            updatebBuilder.updateColumnValue("NickName", name);
            
            updatebBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
