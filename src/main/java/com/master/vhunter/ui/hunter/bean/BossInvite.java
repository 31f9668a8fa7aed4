/*
 * Response bean extending BaseResBean that carries a BossInvite_Result page in its Result field.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

    public class BossInvite extends BaseResBean {

            public BossInvite_Result Result;

    }
