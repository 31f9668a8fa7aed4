/*
 * Serializable poster list entry whose getShowPosName builds a display string from the
 * comma-separated PositionNames on first use and caches it.
 */
package com.master.vhunter.ui.poster.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PosterManagerBeanResultListItem implements Serializable {


    public String TempId;

    public String PosterId;

    public String CompanyName;

    public String CompanyNo;

    public String PositionNames;

    public String PositionNos;

    public String ShareTitle;

    public String ShareContent;

    public String CreatedDt;

    public String Hit;

    public String Relay;

    public boolean IsTask;

    public boolean IsActivated;


    /**
     * Cache for getShowPosName; null or empty counts as not yet built, so a result that comes out
     * empty is rebuilt on every call.
     */
    public String mShowPosName;

    public String getShowPosName() {
        if (TextUtils.isEmpty(mShowPosName)) {
            if (!TextUtils.isEmpty(PositionNames)) {
                // Each comma-separated piece is wrapped in 【】 and followed by a space, so "A,B"
                // gives "【A】 【B】 " with the trailing space kept.
                String[] pNames = PositionNames.split(",");
                StringBuilder sb = new StringBuilder();
                for (String name: pNames) {
                    sb.append("【");
                    sb.append(name);
                    sb.append("】 ");
                }

                mShowPosName = sb.toString();
            } else {
                mShowPosName = "";
            }
        }

        return mShowPosName;
    }
}
