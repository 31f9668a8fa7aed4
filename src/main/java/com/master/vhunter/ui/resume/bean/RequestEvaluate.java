/*
 * Request bean that gathers identifiers, a remark, several codes and five float match points, each
 * defaulting to 3. It also holds a list of trade rule items that are serialized on demand into the
 * traderule string.
 */
package com.master.vhunter.ui.resume.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.base.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class RequestEvaluate {

    public String personalno;//  人才编号
    public String recommendId;//  推荐单编号
    public String remark;//  点评
    public String positionno;//  出单编号
    public String businessCodes;//  行业
    public String functionCodes;//  职位
    public String salaryCode;//  月薪
    public String workPlace;//  工作地点

    public float matchpoint1 = 3f;
    public float Matchpoint2 = 3f;
    public float Matchpoint3 = 3f;
    public float Matchpoint4 = 3f;
    public float Matchpoint5 = 3f;

    private String traderule;

    public String getTraderule(){
        // Serializes traderuleList with fastjson only while traderule is empty and the list has
        // items, then caches the string, so items added afterwards are not included.
        if(TextUtils.isEmpty(traderule)
                && !CollectionUtil.isListEmpty(traderuleList)){
            traderule = JSON.toJSONString(traderuleList);
    }
    return traderule;
    }

    /**
     * Initialized to an empty list so callers can add items without a null check.
     */
    public List<FriendsResumeDetails_Traderule_Item> traderuleList = new ArrayList<FriendsResumeDetails_Traderule_Item>();
}
