/*
 * Serializable page of HRFavoritesList_Result_Item entries returned for Act151, with IsLastPage
 * and RecordCount alongside.
 */
package com.master.vhunter.ui.hunter.bean;

import java.io.Serializable;
import java.util.List;

    public class HRFavoritesList_Result implements Serializable{

            public boolean IsLastPage;

        public int RecordCount;

            public List<HRFavoritesList_Result_Item> List;

    }
