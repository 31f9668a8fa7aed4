/*
 * Serializable entry of the favorites list. Its two getters build display text from its fields and
 * cache that text in mCompanyPosition and mAreaExpFun. Emptiness is tested with TextUtils.isEmpty,
 * so null and "" are treated alike. The caches are ordinary non-transient fields, so they are
 * serialized with the item, and a deserialized copy returns the built text without rebuilding it.
 */
package com.master.vhunter.ui.hunter.bean;

import android.text.TextUtils;

import java.io.Serializable;

    public class HRFavoritesList_Result_Item implements Serializable{
        public String BusinessCode;
        public String BusinessText;
        public String FunctionCode;
        public String FunctionText;

            public String WorkPlaceCode;
            public String WorkPlaceText;
            public String WorkYears ;
            public String StartWorkDT;
            public String CurCompany;

            public String CurPosition;
            public String AuthenCompany;
            public String AuthenPosition;
            public String MPhone;
            public String HXResStatus;

            public String Level;
            public String Approve;
            public String Announce ;
            public String IsPerfect;
            public String Avatar;

            public String Background;
            public String NickName;
            public String Token ;
            public String EntId;
            public String ShopName;

            public boolean IsFocus ;
            public String UserID;
            public int RoleType;

            /**
             * Cache for getCompanyPosition. It is public, so a non-empty value set from outside is
             * returned as is, and CurCompany and CurPosition are not consulted.
             */
            public String mCompanyPosition;
            public String mAreaExpFun;


                /**
                 * Joins CurCompany and CurPosition with " | ", giving "C | P", or just the one
                 * that is present. When both are empty, nothing is stored, so the cache keeps its
                 * empty value and the join runs again on the next call.
                 */
                public String getCompanyPosition (){
                    if (TextUtils.isEmpty(mCompanyPosition)) {
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(CurCompany)) {
                            sb.append(CurCompany).append(" | ");
                        }
                        if (!TextUtils.isEmpty(CurPosition)) {
                            sb.append(CurPosition).append(" | ");
                        }
                        if (sb.length() != 0) {
                            sb.delete(sb.lastIndexOf(" | "), sb.length());
                            mCompanyPosition = sb.toString();
                        }
                    }
                    return mCompanyPosition;
                }

            /**
             * Joins WorkPlaceText, WorkYears and FunctionText. When all are empty, mAreaExpFun is
             * returned unchanged and rebuilt on the next call.
             */
            public String getAreaExpFun() {
                if (TextUtils.isEmpty(mAreaExpFun)) {
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(WorkPlaceText)) {
                        sb.append(WorkPlaceText).append(" | ");
                    }
                    if (!TextUtils.isEmpty(WorkYears)) {
                        sb.append(WorkYears).append(" | ");
                    }
                    if (!TextUtils.isEmpty(FunctionText)) {
                        sb.append(FunctionText).append(" | ");
                    }
                    if (sb.length() != 0) {
                        // Example: place A, years Y and no function text build "A | Y | ", which
                        // is cut at the last separator to "A | Y".
                        sb.delete(sb.lastIndexOf(" | "), sb.length());
                        mAreaExpFun = sb.toString();
                    }
                }
                return mAreaExpFun;

            }
    }
