/*
 * Supplies shared plumbing for the resume fragments. It holds a lazily created ResumeRequest that
 * reports back to this fragment, a title bar looked up in bindViews, and an optional
 * pull-to-refresh list whose spinner is stopped when a request succeeds or fails. bindViews,
 * initData and loadData do little or nothing here, so subclasses override them, and subclasses
 * must assign listView themselves. The simple class name, captured in onAttach, labels the
 * lifecycle log lines.
 */
package com.master.vhunter.ui.resume;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.base.library.view.ActivityTitle;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;

public class BaseResumeFragment extends Fragment implements View.OnClickListener, RequestTask.RequestCallback {

    private String tag;
    private ResumeRequest presenter;
    public ActivityTitle titleBar;
    public PullToRefreshListView listView;

    public void bindViews(View view) {
        titleBar = (ActivityTitle) view.findViewById(R.id.layoutTitle);
    }

    public void loadData() {
    }

    /**
     * Created on the first call and reused afterwards, so every request made through it reports to
     * this fragment's onSuccess and onError.
     */
    public ResumeRequest getPresenter() {
        if (presenter == null) {
            presenter = new ResumeRequest(this);
        }
        return presenter;
    }

    public void initData() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // tag stays null until the fragment is attached; onPause and onResume only read it.
        tag = this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onError(RequestParams params, Object data) {
        // BaseActivity.onErrorLoginOut gets the failure first, and then the refresh spinner is
        // stopped so the list does not stay in its loading state.
        BaseActivity.onErrorLoginOut(getActivity(), params, data);
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("umeng", "Class===" + tag + "==onPause()=====");
    }

    @Override
    public Object onPreExecute(RequestParams params) {

        // Supplies no pre-execution data for any request.
        return null;
    }

    @Override
    public void onProgressUpdate(int rate) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("umeng", "Class===" + tag + "==onResume()=====");
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        // listView is null unless a subclass set it in bindViews, so this check keeps plain
        // subclasses working.
        if (listView != null) {
            listView.onRefreshComplete();
        }

    }

}
