/*
 * One trade record, persisted in the ORMLite table tradeList through its annotated fields. Display
 * getters build strings from the persisted fields the first time they are called and cache them in
 * four fields that are not persisted. Each getter recomputes only while its cache is empty, so a
 * later change to Amount, TradeType, OtherNickName, Content or CreatedTime does not show on the
 * same instance. The amount text uses TradeType to choose a sign and MoneyFormat to format the
 * number. The two content getters join the nickname and Content with different separators.
 */
package com.master.vhunter.ui.wallet.bean;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.master.vhunter.util.MoneyFormat;

import java.io.Serializable;

@DatabaseTable(tableName = "tradeList")
public class TradeList_Result_Referees extends BaseDaoEnabled implements Serializable {

    @DatabaseField
    public String OtherUserNo;
    @DatabaseField
    public String OtherNickName;
    @DatabaseField
    public String TransactType;
    /**
     * getAmount reads only the values 1 and 2 as sign markers.
     */
    @DatabaseField
    public int TradeType;
    @DatabaseField
    public String TransactID;
    @DatabaseField
    public String Content;
    @DatabaseField
    public int Amount;
    @DatabaseField
    public int Balance;
    @DatabaseField
    public String CreatedTime;
    @DatabaseField
    public String TransactTypeText;
    @DatabaseField
    public String TradeTypeText;
    @DatabaseField
    public String TradeRecordID;
    @DatabaseField
    public String Remark;

    private String mAmount; // 显示的收支状况
    private String mShowTime = "";
    private String mContent;
    private String showContent;  // 显示为 昵称--内容

    /**
     * Type 1 gets a minus sign, type 2 a plus sign, and any other type gets no sign. An Amount of
     * 0 gives "0" without calling MoneyFormat, whatever the type.
     */
    public String getAmount(Context context) {
        // 按交易类型在金额前加上正负号
        if (TextUtils.isEmpty(mAmount)) {
            if (Amount != 0) {
                String showSymbol = "";
                if (TradeType == 1) {
                    // 转出，添加负号显示
                    showSymbol = "-";
                } else if (TradeType == 2) {
                    // 存入到自己账户
                    showSymbol = "+";
                }
                // The sign is prepended to the MoneyFormat result exactly as that result is
                // returned.
                mAmount = showSymbol + MoneyFormat.divideByTen(Amount, 2);
            } else {
                mAmount = "0";
            }
        }

        return mAmount;
    }

    /**
     * The nickname and the long-dash separator go before Content only when a nickname exists.
     * Nickname "nick" with Content "fee" gives "nick————fee", and no nickname gives "fee". A null
     * Content is appended as the text "null".
     */
    public String getContent() {
        if (TextUtils.isEmpty(mContent)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(OtherNickName)) {
                sb.append(OtherNickName);
                sb.append("————");
            }
            sb.append(Content);
            mContent = sb.toString();
        }
        return mContent;
    }

    /**
     * Unlike getContent, the "--" separator is always written, so a missing nickname gives
     * "--fee".
     */
    public String getShowContent() {
        if (TextUtils.isEmpty(showContent)) {
            StringBuilder sb = new StringBuilder();
            sb.append(OtherNickName == null ? "" : OtherNickName);
            sb.append("--");
            sb.append(Content);
            showContent = sb.toString();
        }
        return showContent;
    }

    /**
     * Cached once computed. Dropping the first five characters turns "yyyy-MM-dd HH:mm" into
     * "MM-dd HH:mm", and CreatedTime needs at least five characters.
     */
    public String getShowTime() {
        if (TextUtils.isEmpty(mShowTime)
                && !TextUtils.isEmpty(CreatedTime)) {
            // 去掉前5个字符（年份部分）
            mShowTime = CreatedTime.substring(5, CreatedTime.length());
        }

        return mShowTime;
    }
}
