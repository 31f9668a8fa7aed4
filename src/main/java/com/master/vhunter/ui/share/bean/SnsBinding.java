/*
 * Response bean for the user's linked social accounts; getResultMap indexes the Result list by
 * each entry's OpenAuth code.
 */
package com.master.vhunter.ui.share.bean;

import android.annotation.SuppressLint;

import com.base.library.bean.BaseResBean;
import com.base.library.util.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnsBinding extends BaseResBean {
    public List<SnsUserInfo> Result;
    private Map<Integer, SnsUserInfo> mResultMap;

    /**
     * Lint's SparseArray suggestion is silenced so that callers can keep a plain Map with Integer
     * keys.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, SnsUserInfo> getResultMap() {
        // Built once and then cached, so later changes to Result are not reflected. A null or
        // empty Result gives an empty map, and duplicate OpenAuth codes keep the last entry.
        if (mResultMap == null) {
            mResultMap = new HashMap<Integer, SnsUserInfo>();
            if (!CollectionUtil.isListEmpty(Result)) {
                for (SnsUserInfo snsUserInfo : Result) {
                    mResultMap.put(snsUserInfo.OpenAuth, snsUserInfo);
                }
            }
        }
        return mResultMap;
    }
}
