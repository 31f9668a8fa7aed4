/*
 * One point record, stored in the ORMLite table integralList through its four annotated fields.
 * The getters build display strings from those fields and cache them in fields that are not
 * persisted. Because of the cache, a later change to Integral or CreatedTime does not show on the
 * same instance.
 */
package com.master.vhunter.ui.wallet.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "integralList")
public class IntegralList_Result_Integral extends BaseDaoEnabled implements Serializable {

    @DatabaseField
    public String AutoId;

    @DatabaseField
    public int Integral;

    @DatabaseField
    public String Content;

    @DatabaseField
    public String CreatedTime;

    private String mAmount; // 积分的加减
    private String mShowTime = "";

    /**
     * The result is built once and then cached. For example, -5 stays "-5", while 0 and 12 become
     * "+0" and "+12".
     */
    public String getAmount() {
        // 负数原样显示，否则在积分数前加上+号
        if (TextUtils.isEmpty(mAmount)) {
            if (Integral < 0) {
                mAmount = String.valueOf(Integral);
            } else {
                mAmount = "+" + String.valueOf(Integral);
            }
        }
        return mAmount;
    }

    public String getShowTime() {
        // The result is cached once it is non-empty. substring(5, ...) drops the first five
        // characters, so "yyyy-MM-dd HH:mm" becomes "MM-dd HH:mm". CreatedTime needs at least five
        // characters for this to work.
        if (TextUtils.isEmpty(mShowTime)
                && !TextUtils.isEmpty(CreatedTime)) {
            // 去掉前5个字符（年份部分）
            mShowTime = CreatedTime.substring(5, CreatedTime.length());
        }
        return mShowTime;
    }
}
