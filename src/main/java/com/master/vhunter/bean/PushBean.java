/*
 * Serializable push payload whose two extend IDs form an action key and a notification id.
 */
package com.master.vhunter.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PushBean implements Serializable {
    public int PageCode;
    public String ExtendID;
    public String Extend2ID;
    public String UserFrom;
    public String message;
    public String title;
    private String action;

    /**
     * Built lazily and cached: while action is empty it becomes ExtendID + "&" + Extend2ID. For
     * example "12" and "34" give "12&34", and null parts appear as the text "null".
     */
    public String getAction() {
        if (TextUtils.isEmpty(action)) {
            action = ExtendID + "&" + Extend2ID;
        }
        return action;
    }

    public int getNfId() {
        // The same ExtendID/Extend2ID pair always gives the same id, so pushes with equal IDs
        // share one notification id; the value can be negative.
        return getAction().hashCode();
    }
}
