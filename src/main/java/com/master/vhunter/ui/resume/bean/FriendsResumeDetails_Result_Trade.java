/*
 * Serializable trade bean whose TradeRule field holds a JSON array string. Fastjson parses that
 * string lazily into FriendsResumeDetails_Result_Trade_TradeRule objects, which are cached as an
 * array and then indexed by Feedback in a map. getTradeRuleMap calls getTradeRule itself, so
 * callers can ask for the map without parsing first.
 */
package com.master.vhunter.ui.resume.bean;

import android.text.TextUtils;

import com.base.library.util.CollectionUtil;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FriendsResumeDetails_Result_Trade implements Serializable {
    private Map<Integer, FriendsResumeDetails_Result_Trade_TradeRule> mTradeRuleMap;
    private FriendsResumeDetails_Result_Trade_TradeRule[] mTradeRuleList;

    /**
     * Parses TradeRule only while the cached array is empty and the string has text, so edits to
     * TradeRule after a successful parse are ignored.
     */
    public FriendsResumeDetails_Result_Trade_TradeRule[] getTradeRule(){
        if(CollectionUtil.isArrayEmpty(mTradeRuleList) && !TextUtils.isEmpty(TradeRule)){
            mTradeRuleList = JSON.parseObject(TradeRule, FriendsResumeDetails_Result_Trade_TradeRule[].class);
        }
        return mTradeRuleList;
    }
    public Map<Integer, FriendsResumeDetails_Result_Trade_TradeRule> getTradeRuleMap(){
        // Builds the map only while it is still empty and rules exist. Rules that share a Feedback
        // value overwrite each other, and the last one in the array is kept.
        if(CollectionUtil.isMapEmpty(mTradeRuleMap) && !CollectionUtil.isArrayEmpty(getTradeRule())){
            mTradeRuleMap = new HashMap<Integer, FriendsResumeDetails_Result_Trade_TradeRule>();
            for(FriendsResumeDetails_Result_Trade_TradeRule tradeRule : getTradeRule()){
                mTradeRuleMap.put(tradeRule.Feedback, tradeRule);
            }
        }
        // Falls back to an empty map so that callers never receive null, even when TradeRule is
        // empty.
        if(null == mTradeRuleMap){
            mTradeRuleMap = new HashMap<Integer, FriendsResumeDetails_Result_Trade_TradeRule>();
        }
        return mTradeRuleMap;
    }

    public int TradeType;
    public long Deposit;
    public String DelayDay;
    public String TradeRule;
    public long OddDeposit;
    public long ServiceFees;
    public String Property;
    public String TradeId;
    public String ServiceType;
}
