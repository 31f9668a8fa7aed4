package com.master.vhunter.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.master.jian.R;
import com.master.vhunter.ui.task.bean.DepartResult;
import com.master.vhunter.ui.task.adapter.DepartAdapter;

import java.util.List;

/**
 * Drop-down list of departments. The caller shows the popup, listens to the list's clicks and
 * reads the clicked department from the adapter.
 */
public class MyPopuWindow {

    private Activity activity;
    private PopupWindow mPopupWindow;
    private ListView lvDepart;
    private DepartAdapter mDepartAdapter;

    public MyPopuWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the popup over the given departments (null gives an empty list). It closes on a touch
     * outside it.
     */
    public void initPopuWindowDepart(List<DepartResult> departs) {
        View view = LayoutInflater.from(activity).inflate(R.layout.people_details_popuwindow, null);
        lvDepart = (ListView) view.findViewById(R.id.lvDepart);
        mDepartAdapter = new DepartAdapter(departs, activity);
        lvDepart.setAdapter(mDepartAdapter);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    public ListView getLvDepart() {
        return lvDepart;
    }

    public DepartAdapter getmDepartAdapter() {
        return mDepartAdapter;
    }
}
