/*
 * One page of official-account messages; IsLastPage tells the caller whether more pages remain.
 */
package com.master.vhunter.ui.chat.bean;

import java.util.List;

public class OfficialChat_Result {
    public boolean IsLastPage;
    public List<HX_Msg_Content_List> List;
}
