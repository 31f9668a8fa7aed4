/*
 * Holds the option lists returned by the filter-data request, each stored in table filter_list as
 * a serialized column, along with lists built on the device. The static getters build fixed
 * talent-state and validity lists from string resources once and keep them in static fields, so
 * every instance shares them. The instance getters build age lists and derived views of server
 * lists lazily and cache them on the instance. Caching getters hand back the same list object each
 * time, so a caller that changes it changes what later callers get.
 */
package com.master.vhunter.ui.update.bean;

import android.content.Context;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.master.jian.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "filter_list")
public class MutlipeValueBean_Result extends BaseDaoEnabled implements Serializable {


    /**
     * Shared by all instances; built by the first call and rebuilt only if it becomes empty.
     */
    private static ArrayList<BaseTextValueBean> TalentState;

    /**
     * Builds entries with Key 1, 3 and 6 in that order; later calls ignore `context` and return
     * the cached list, so the Value text comes from the context given on the first build.
     */
    public static ArrayList<BaseTextValueBean> getTalentStateList(Context context) {
        if (CollectionUtil.isListEmpty(TalentState)) {
            TalentState = new ArrayList<BaseTextValueBean>();
            BaseTextValueBean baseTextValueBean = new BaseTextValueBean();
            baseTextValueBean.CodeID = "2566";
            baseTextValueBean.Key = "1";
            baseTextValueBean.Value = context.getString(R.string.talentState1)
                    .toString();
            TalentState.add(baseTextValueBean);

            BaseTextValueBean baseTextValueBean3 = new BaseTextValueBean();
            baseTextValueBean3.CodeID = "2568";
            baseTextValueBean3.Key = "3";
            baseTextValueBean3.Value = context.getString(R.string.talentState3)
                    .toString();
            TalentState.add(baseTextValueBean3);

            BaseTextValueBean baseTextValueBean5 = new BaseTextValueBean();
            baseTextValueBean5.CodeID = "2571";
            baseTextValueBean5.Key = "6";
            baseTextValueBean5.Value = context.getString(R.string.talentState6)
                    .toString();
            TalentState.add(baseTextValueBean5);
        }
        return TalentState;
    }

    /**
     * Kept apart from TalentState because it holds a different set of states.
     */
    private static ArrayList<BaseTextValueBean> TalentStateMeitu;

    /**
     * Builds entries with Key 6, 10 and 11, the last two using talentState9 and talentState10
     * text.
     */
    public static ArrayList<BaseTextValueBean> getTalentStateListMeitu(Context context) {
        if (CollectionUtil.isListEmpty(TalentStateMeitu)) {
            TalentStateMeitu = new ArrayList<BaseTextValueBean>();
            BaseTextValueBean baseTextValueBean5 = new BaseTextValueBean();
            baseTextValueBean5.CodeID = "2571";
            baseTextValueBean5.Key = "6";
            baseTextValueBean5.Value = context.getString(R.string.talentState6)
                    .toString();
            TalentStateMeitu.add(baseTextValueBean5);

            BaseTextValueBean baseTextValueBean6 = new BaseTextValueBean();
            baseTextValueBean6.CodeID = "2783";
            baseTextValueBean6.Key = "10";
            baseTextValueBean6.Value = context.getString(R.string.talentState9)
                    .toString();
            TalentStateMeitu.add(baseTextValueBean6);

            BaseTextValueBean baseTextValueBean8 = new BaseTextValueBean();
            baseTextValueBean8.CodeID = "2834";
            baseTextValueBean8.Key = "11";
            baseTextValueBean8.Value = context.getString(R.string.talentState10)
                    .toString();
            TalentStateMeitu.add(baseTextValueBean8);

        }
        return TalentStateMeitu;
    }

    /**
     * Builds a new list on every call; the local variable hides the static field of the same name,
     * so the static cache is left untouched.
     */
    public static ArrayList<BaseTextValueBean> getTalentStateListMeituForState(int State, Context context) {
        ArrayList<BaseTextValueBean> TalentStateMeitu = new ArrayList<BaseTextValueBean>();

        // State 0, 9 or 7 gives only Key 6; State 6 gives Keys 10 and 11; any other value, for
        // example 3, gives Keys 6, 10 and 11, the same set as getTalentStateListMeitu.
        switch (State) {
            case 0:
            case 9:
            case 7:
                BaseTextValueBean baseTextValueBean5 = new BaseTextValueBean();
                baseTextValueBean5.CodeID = "2571";
                baseTextValueBean5.Key = "6";
                baseTextValueBean5.Value = context.getString(R.string.talentState6)
                        .toString();
                TalentStateMeitu.add(baseTextValueBean5);
                break;
            case 6:
                BaseTextValueBean baseTextValueBean6 = new BaseTextValueBean();
                baseTextValueBean6.CodeID = "2783";
                baseTextValueBean6.Key = "10";
                baseTextValueBean6.Value = context.getString(R.string.talentState9)
                        .toString();
                TalentStateMeitu.add(baseTextValueBean6);

                BaseTextValueBean baseTextValueBean8 = new BaseTextValueBean();
                baseTextValueBean8.CodeID = "2834";
                baseTextValueBean8.Key = "11";
                baseTextValueBean8.Value = context.getString(R.string.talentState10)
                        .toString();
                TalentStateMeitu.add(baseTextValueBean8);

                break;
            default:
                BaseTextValueBean baseTextValueBean7 = new BaseTextValueBean();
                baseTextValueBean7.CodeID = "2571";
                baseTextValueBean7.Key = "6";
                baseTextValueBean7.Value = context.getString(R.string.talentState6)
                        .toString();
                TalentStateMeitu.add(baseTextValueBean7);

                BaseTextValueBean baseTextValueBean9 = new BaseTextValueBean();
                baseTextValueBean9.CodeID = "2783";
                baseTextValueBean9.Key = "10";
                baseTextValueBean9.Value = context.getString(R.string.talentState9)
                        .toString();
                TalentStateMeitu.add(baseTextValueBean9);

                BaseTextValueBean baseTextValueBean10 = new BaseTextValueBean();
                baseTextValueBean10.CodeID = "2834";
                baseTextValueBean10.Key = "11";
                baseTextValueBean10.Value = context.getString(R.string.talentState10)
                        .toString();
                TalentStateMeitu.add(baseTextValueBean10);
                break;
        }


        return TalentStateMeitu;
    }


    private static ArrayList<BaseTextValueBean> Validity;

    /**
     * Builds three entries whose CodeID and Key are both 1, 2 and 3, with the matching one-, two-
     * and three-month text.
     */
    public static ArrayList<BaseTextValueBean> getValidityList(Context context) {
        if (CollectionUtil.isListEmpty(Validity)) {
            Validity = new ArrayList<BaseTextValueBean>();
            BaseTextValueBean baseTextValueBean = new BaseTextValueBean();
            baseTextValueBean.CodeID = "1";
            baseTextValueBean.Key = "1";
            baseTextValueBean.Value = context.getString(R.string.reward_exp_validity_one_month)
                    .toString();
            Validity.add(baseTextValueBean);

            BaseTextValueBean baseTextValueBean2 = new BaseTextValueBean();
            baseTextValueBean2.CodeID = "2";
            baseTextValueBean2.Key = "2";
            baseTextValueBean2.Value = context.getString(R.string.reward_exp_validity_two_month)
                    .toString();
            Validity.add(baseTextValueBean2);

            BaseTextValueBean baseTextValueBean3 = new BaseTextValueBean();
            baseTextValueBean3.CodeID = "3";
            baseTextValueBean3.Key = "3";
            baseTextValueBean3.Value = context.getString(R.string.reward_exp_validity_three_month)
                    .toString();
            Validity.add(baseTextValueBean3);

        }
        return Validity;
    }

    /**
     * Server lists start as empty lists, so a newly constructed instance has no null here.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> ImportSource = new ArrayList<BaseTextValueBean>();//人才来源
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Level = new ArrayList<BaseTextValueBean>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Salary = new ArrayList<BaseTextValueBean>();//薪资要求
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Property = new ArrayList<BaseTextValueBean>();//性质
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> WorkExp = new ArrayList<BaseTextValueBean>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Education = new ArrayList<BaseTextValueBean>();

    /**
     * Not annotated, so it is not stored; it is filled only by getAgeList.
     */
    private ArrayList<BaseTextValueBean> Age;

    /**
     * Builds 12 entries: "不限" with a null Key, then ages 18, 20, 25 and so on up to 65, each Value
     * formatted from the oldYear string with its Key.
     */
    public ArrayList<BaseTextValueBean> getAgeList(Context context) {
        if (CollectionUtil.isListEmpty(Age)) {
            Age = new ArrayList<BaseTextValueBean>();
            BaseTextValueBean baseTextValueBean = new BaseTextValueBean();
            baseTextValueBean.Value = "不限";
            Age.add(baseTextValueBean);
            BaseTextValueBean baseTextValueBean2 = new BaseTextValueBean();
            baseTextValueBean2.Key = "18";
            baseTextValueBean2.Value = String.format(
                    context.getResources().getString(R.string.oldYear),
                    baseTextValueBean2.Key);
            Age.add(baseTextValueBean2);
            for (int i = 0; i < 10; i++) {

                BaseTextValueBean baseTextValueBean3 = new BaseTextValueBean();
                // The step is 5: i = 0 gives 20 and i = 9 gives 65.
                baseTextValueBean3.Key = String.valueOf(20 + (5 * i));
                baseTextValueBean3.Value = String.format(
                        context.getResources().getString(R.string.oldYear),
                        baseTextValueBean3.Key);
                Age.add(baseTextValueBean3);
            }
        }
        return Age;
    }

    private ArrayList<BaseTextValueBean> AgeResume;

    /**
     * Builds 53 entries, one for each age from 18 to 70 inclusive; the format string is fetched
     * once, outside the loop.
     */
    public ArrayList<BaseTextValueBean> getAgeListResume(Context context) {
        if (CollectionUtil.isListEmpty(AgeResume)) {
            String format = context.getResources().getString(
                    R.string.oldYear);
            AgeResume = new ArrayList<BaseTextValueBean>();
            for (int i = 18; i < 71; i++) {
                BaseTextValueBean baseTextValueBean = new BaseTextValueBean();
                baseTextValueBean.Key = String.valueOf(i);
                baseTextValueBean.Value = String.format(
                        format, baseTextValueBean.Key);
                AgeResume.add(baseTextValueBean);
            }
        }
        return AgeResume;
    }

    /**
     * Like the other annotated lists, each server list here is stored as one serialized column.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> HotFunction = new ArrayList<BaseTextValueBean>();//热门职能
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Tags = new ArrayList<BaseTextValueBean>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Tags1 = new ArrayList<BaseTextValueBean>();

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> MonthlySalary = new ArrayList<BaseTextValueBean>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> WorkStatus = new ArrayList<BaseTextValueBean>();
    /**
     * Public and built by getFilterWorkStatus; it stays null until WorkStatus has entries.
     */
    public ArrayList<BaseTextValueBean> mWorkStatusFilter;

    /**
     * Copies WorkStatus and puts a Key "-1" "全部" entry first, so [A, B] becomes [全部, A, B] and
     * WorkStatus itself is unchanged. This returns null while WorkStatus is empty. Because the
     * check is on null, not emptiness, the copy is never rebuilt once made.
     */
    public List<BaseTextValueBean> getFilterWorkStatus() {
        if (null == mWorkStatusFilter && !CollectionUtil.isListEmpty(WorkStatus)) {
            mWorkStatusFilter = new ArrayList<BaseTextValueBean>();
            mWorkStatusFilter.addAll(WorkStatus);
            BaseTextValueBean quanbu = new BaseTextValueBean();
            quanbu.Key = "-1";
            quanbu.Value = "全部";
            mWorkStatusFilter.add(0, quanbu);
        }
        return mWorkStatusFilter;
    }

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Area = new ArrayList<BaseTextValueBean>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Trade = new ArrayList<BaseTextValueBean>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Post = new ArrayList<BaseTextValueBean>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> UserType = new ArrayList<BaseTextValueBean>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> HotCity = new ArrayList<BaseTextValueBean>();

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Worth = new ArrayList<BaseTextValueBean>();


    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Gender = new ArrayList<BaseTextValueBean>();//性别


    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> ServiceContent = new ArrayList<BaseTextValueBean>();//服务内容

    /**
     * No initializer, so this stays null until filled.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> LabelReputationBole;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Bank = new ArrayList<BaseTextValueBean>();

    //举报类型
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> AccusationType;
    /**
     * Also null until filled, like AccusationType.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> DelayMonth;
    //推荐反馈
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Feedback = new ArrayList<BaseTextValueBean>();
    //服务类型
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> ServiceType = new ArrayList<BaseTextValueBean>();
    //交易方式
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> TradeMode = new ArrayList<BaseTextValueBean>();

    private ArrayList<BaseTextValueBean> mTradeModeList;

    /**
     * 从交易方式中移除Key为"0"的条目
     */
    public ArrayList<BaseTextValueBean> getTradeModeList() {
        if (CollectionUtil.isListEmpty(mTradeModeList)) {
            mTradeModeList = new ArrayList<>();
            for (BaseTextValueBean item : TradeMode) {
                if ("0".equals(item.Key)) {
                    // The break straight after the removal ends the for-each loop, which would
                    // otherwise throw ConcurrentModificationException on its next step.
                    TradeMode.remove(item);
                    Logger.warn("wx","item.Key============="+item.Key);
                    break;
                }
                Logger.info("wx","item.Key============="+item.Key);
            }
            // The cache and TradeMode are now the same list; if TradeMode is empty, the whole pass
            // runs again on the next call.
            mTradeModeList = TradeMode;
        }
        return mTradeModeList;
    }

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> InStep = new ArrayList<BaseTextValueBean>();

    /**
     * Process and NewsCode are server lists stored the same way, starting empty.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> Process = new ArrayList<BaseTextValueBean>();
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<BaseTextValueBean> NewsCode = new ArrayList<BaseTextValueBean>();


}
