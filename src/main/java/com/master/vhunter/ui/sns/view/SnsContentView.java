/*
 * Holds at most one child row at a time and swaps between a hunter card and a feed item view,
 * depending on which setter was called last. Each child is built the first time it is needed and
 * then reused, so binding the same kind twice only rebinds data.
 */
package com.master.vhunter.ui.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.sns.adapter.ReviewAdapter;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;

public class SnsContentView extends LinearLayout{

    private SnsItemView snsListView;
    public SnsHunterItemView hunterView;
    /**
     * Tracks which child is attached, so a swap can remove the old one before adding the new one.
     */
    private View currentView;
    public Context hostContext;
    public ReviewAdapter listAdapter;

    /**
     * Copied into the feed view's position field on every setSnsData call, so set it before
     * binding.
     */
    public int viewMode;

    public SnsContentView(Context context) {
        this(context, null);
        hostContext = context;
        initViews();
    }


    public SnsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
    }


    void initViews() {

    }

    public void setHunterData(HunterListBean item){
        if (item != null) {
            if (hunterView == null) {
                hunterView = new SnsHunterItemView(hostContext);
            }

            // Children are swapped only when the kind changes; binding two hunters in a row keeps
            // the same view attached.
            if (currentView != hunterView) {
                removeView(currentView);
                addView(hunterView);
                currentView = hunterView;
            }

            hunterView.bindHunter(item);
        }
    }

    public void setSnsData(SnsList_Result_List item) {
        if (item != null) {
            if (snsListView == null) {
                snsListView = new SnsItemView(hostContext);
                // The adapter is handed over only when the view is first created, so later changes
                // to listAdapter do not reach it.
                snsListView.adapter = listAdapter;
            }

            snsListView.position = viewMode;

            if (currentView != snsListView) {
                removeView(currentView);
                addView(snsListView);
                currentView = snsListView;
            }

            snsListView.bindItem(item);
        }
    }
}
