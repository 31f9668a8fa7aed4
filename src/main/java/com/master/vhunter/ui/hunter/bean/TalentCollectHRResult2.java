/*
 * Holds TalentCollectHRBean entries under Positions, plus RecordCount and an IsLastPage flag.
 */
package com.master.vhunter.ui.hunter.bean;

import java.util.List;

public class TalentCollectHRResult2 {
    public int RecordCount;
    public List<TalentCollectHRBean> Positions;
    public boolean IsLastPage;//是否最后一页
}
