/*
 * Holds one entry of the BossInvite_Result list that fetchBossInvites requests from Act942, and
 * builds display strings from its fields on demand. When its field is empty, each getter fills it,
 * either by joining the non-empty parts with " | " or by formatting ApplyTime. It then stores the
 * result back in that same field, so later calls skip the work. Assigning new values to the source
 * fields afterwards does not refresh a string that has already been built.
 */
package com.master.vhunter.ui.hunter.bean;

import android.text.TextUtils;

import com.base.library.util.DateUtil;
import com.master.vhunter.util.TextValidator;

    public class BossInvite_Result_Item {

            public int BoleRoleType;

            public String BoleAvatar;
            public String ApplyTime;
            public String BoleNickName;
            public String BoleUserNo;

            public String CompanyPosition;
            public String PerUserNo;
            public int EntRoleType;

            public String EntComProperty;
            public String EntNickName;
            public String EntEntId;
            public String PerAreaExpEdu;
            public String IsAct;
            public String BoleCurCompany;
            public String BoleCurPosition;

            public String PerAvatar;
            public String ExpFun;
            public String PersonalNo;
            public int Property;

            public String PerNickName;
            public String BoleWorkYears;
            public String BoleBusinessText;
            public String BoleFunctionText;
            public String BoleMemberLevel;

            public String EntUserNo;
            public String EntAvatar;
            public String PerWorkPlaceText;
            public String PerWorkYears;
            public String PerEduLevelText;

            public String PerMonthlySalaryText;
            public int PerRoleType;
            public String EntMemberLevel;
            public String EntBusinessText;
            public String EntFunctionText;

            public String PerMemberLevel;
            public String PerFunctionText;
            public String PropertyText;
            public String WarrantId;

            /**
             * Formatted form of ApplyTime, filled lazily by getTime and returned from then on.
             */
            public String time;

            /**
             * Returns CompanyPosition as given, or builds it from BoleCurCompany and
             * BoleCurPosition when TextValidator reports it empty or null. For example, company C
             * and position P give "C | P", and only P gives "P". When both parts are empty,
             * nothing is stored, so the empty value is returned and the join is tried again on the
             * next call.
             */
            public String getCompanyPosition() {
                if (TextValidator.isEmptyOrNull(CompanyPosition)) {
                    StringBuilder sb = new StringBuilder();
                    if (!TextValidator.isEmptyOrNull(BoleCurCompany)) {
                        sb.append(BoleCurCompany).append(" | ");
                    }
                    if (!TextValidator.isEmptyOrNull(BoleCurPosition)) {
                        sb.append(BoleCurPosition).append(" | ");
                    }
                    // Every appended part ends in the separator, so deleting from its last index
                    // strips only the trailing " | ", even if a part contains the separator
                    // itself.
                    if (sb.length() != 0) {
                        sb.delete(sb.lastIndexOf(" | "), sb.length());
                        CompanyPosition = sb.toString();
                    }
                }
                return CompanyPosition;
            }

            /**
             * Same join as getCompanyPosition, over BoleWorkYears and BoleBusinessText, cached in
             * ExpFun.
             */
            public String getExpFun() {
                if (TextValidator.isEmptyOrNull(ExpFun)) {
                    StringBuilder sb = new StringBuilder();
                    if (!TextValidator.isEmptyOrNull(BoleWorkYears)) {
                        sb.append(BoleWorkYears).append(" | ");
                    }
                    if (!TextValidator.isEmptyOrNull(BoleBusinessText)) {
                        sb.append(BoleBusinessText).append(" | ");
                    }
                    if (sb.length() != 0) {
                        sb.delete(sb.lastIndexOf(" | "), sb.length());
                        ExpFun = sb.toString();
                    }
                }
                return ExpFun;
            }

        /**
         * Three-part join of PerWorkPlaceText, PerWorkYears and PerEduLevelText. A missing middle
         * part leaves no doubled separator: place A with level E and no years gives "A | E".
         */
        public String getPerAreaExpEdu() {
            if (TextValidator.isEmptyOrNull(PerAreaExpEdu)) {
                StringBuilder sb = new StringBuilder();
                if (!TextValidator.isEmptyOrNull(PerWorkPlaceText)) {
                    sb.append(PerWorkPlaceText).append(" | ");
                }
                if (!TextValidator.isEmptyOrNull(PerWorkYears)) {
                    sb.append(PerWorkYears).append(" | ");
                }
                if (!TextValidator.isEmptyOrNull(PerEduLevelText)) {
                    sb.append(PerEduLevelText).append(" | ");
                }
                if (sb.length() != 0) {
                    sb.delete(sb.lastIndexOf(" | "), sb.length());
                    PerAreaExpEdu = sb.toString();
                }
            }
            return PerAreaExpEdu;
        }

        /**
         * Formats ApplyTime once through DateUtil.formatMonthDay and keeps the result in time. If
         * ApplyTime is empty, time is returned as is, which may be null. The checks here use
         * TextUtils.isEmpty rather than TextValidator.
         */
        public String getTime() {
            if (TextUtils.isEmpty(time) && !TextUtils.isEmpty(ApplyTime)) {
                time = DateUtil.formatMonthDay(ApplyTime);
            }
            return time;
        }
    }
