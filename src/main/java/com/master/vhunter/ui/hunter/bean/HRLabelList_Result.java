/*
 * Holds the Progress and Reputation lists and derives three totals from Progress.
 * getRecommendCount must run first, because it fills all three counters. getPostsed and
 * getGuaranteeCount only read those counters and return "0" until then.
 */
package com.master.vhunter.ui.hunter.bean;

import java.io.Serializable;
import java.util.List;

    public class HRLabelList_Result implements Serializable {

        private int mRecommendCount = 0;
        private int mPostsedCount = 0;
        private int mGuaranteeCount = 0;

                public List<HRLabelList_Progress> Progress;
                public List<HRLabelList_Reputation> Reputation;

            /**
             * Sums every Number into the recommend count. Feedback 6 and 11 also add to the posted
             * count, and 11 sets the guarantee count. Example: (6,3), (11,2), (1,5) give 10, 5 and
             * 2. A positive total is cached and not recomputed.
             */
            public String getRecommendCount() {
                if (mRecommendCount < 1) {
                    mRecommendCount = 0;
                    for (HRLabelList_Progress httl : Progress) {
                        if (httl.Feedback == 6) {
                            mPostsedCount += httl.Number;
                        }
                        if (httl.Feedback == 11) {
                            mPostsedCount += httl.Number;
                            mGuaranteeCount = httl.Number;
                        }
                        mRecommendCount += (httl.Number);
                    }
                }
                return String.valueOf(mRecommendCount);
            }

        public String getPostsed() {
            return String.valueOf(mPostsedCount);
        }

        public String getGuaranteeCount() {
            return String.valueOf(mGuaranteeCount);
        }

    }
