/*
 * One page of BossInvite_Result_Item entries, where IsLastPage marks the final page.
 */
package com.master.vhunter.ui.hunter.bean;

import java.util.List;

    public class BossInvite_Result {
        public List<BossInvite_Result_Item> List;

        public boolean IsLastPage;
    }
