package com.master.vhunter.ui.wallet.dao;

import com.base.library.util.CollectionUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.wallet.bean.IntegralList_Result_Integral;
import com.master.vhunter.ui.wallet.bean.TradeList_Result_Referees;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache of the first page of trade and points records (user database), shown before the network
 * reply arrives.
 */
public class WalletRecordDao {

    /**
     * @param count     rows at most; -1 for all
     * @param tradeType 1 spent, 2 received; 0 for both
     * @return never null
     */
    public static List<TradeList_Result_Referees> queryTradeList(int count, int tradeType) {
        List<TradeList_Result_Referees> list = null;
        try {
            QueryBuilder<TradeList_Result_Referees, Integer> qb = OrmLiteHelper.getInstance()
                    .getTradeListRefereesDao().queryBuilder();
            if (tradeType > 0) {
                qb.where().eq("TradeType", tradeType);
            }
            if (count > 0) {
                qb.limit(Long.valueOf(count));
            }
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<TradeList_Result_Referees>() : list;
    }

    /** Replaces the cached trade records with these. */
    public static void saveRefereeList(List<TradeList_Result_Referees> list) {
        OrmLiteHelper.clearTable(TradeList_Result_Referees.class);
        if (CollectionUtil.isListEmpty(list)) return;
        try {
            for (TradeList_Result_Referees one : list) {
                OrmLiteHelper.getInstance().getTradeListRefereesDao().create(one);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param count rows at most; -1 for all
     * @return never null
     */
    public static List<IntegralList_Result_Integral> queryIntegralList(int count) {
        List<IntegralList_Result_Integral> list = null;
        try {
            QueryBuilder<IntegralList_Result_Integral, Integer> qb = OrmLiteHelper.getInstance()
                    .getIntegralListDao().queryBuilder();
            if (count > 0) {
                qb.limit(Long.valueOf(count));
            }
            list = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<IntegralList_Result_Integral>() : list;
    }

    /** Replaces the cached points records with these. */
    public static void saveIntegralList(List<IntegralList_Result_Integral> list) {
        OrmLiteHelper.clearTable(IntegralList_Result_Integral.class);
        if (CollectionUtil.isListEmpty(list)) return;
        try {
            for (IntegralList_Result_Integral one : list) {
                OrmLiteHelper.getInstance().getIntegralListDao().create(one);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
