/*
 * One page of news entries, with IsLastPage marking the final page.
 */
package com.master.vhunter.ui.home.bean;

import java.util.List;

public class AdsResult701_2 {

    public List<AdsBean701> News;
    public boolean IsLastPage;

}
