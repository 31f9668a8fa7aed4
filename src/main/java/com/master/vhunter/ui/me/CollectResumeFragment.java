/*
 * Shows the user's collected resumes in a paged pull-to-refresh list, lets the user select rows in
 * edit mode and delete them, and opens a resume detail screen when a row is tapped outside edit
 * mode. onCreateView runs initView and then initData once, and every request goes through the one
 * MeRequest from getPresenter, whose responses come back to onSuccess and onError here. Selection
 * is held in the inherited selectedItems map, keyed by PersonalNo. After a successful delete
 * response, the selected rows are dropped locally and page 1 is reloaded. The host activity's
 * editMode flag decides whether the delete button and the selected state of the title-bar button
 * are shown.
 */
package com.master.vhunter.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.PeopleDetailActivity;
import com.master.vhunter.ui.me.adapter.CollectResumeAdapter;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.me.bean.CollectResumeBean;
import com.master.vhunter.ui.me.bean.CollectResumeBeanResult;
import com.master.vhunter.ui.resume.ResumeDetailsMyFragmentActivity;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.Iterator;

public class CollectResumeFragment extends CollectBaseFragment {

    private PullToRefreshListView listView;
    public CollectResumeAdapter resumeAdapter;

    MeRequest presenter;

    /**
     * Creates the MeRequest on first use and reuses it afterwards, so every load and delete
     * response is routed back to this fragment's onSuccess and onError.
     */
    final MeRequest getPresenter() {
        if (presenter == null) {
            presenter = new MeRequest(this);
        }
        return presenter;
    }

    /**
     * Holds the last page that returned rows. It changes only when a load brings data, when page 1
     * comes back empty, or after a delete.
     */
    int pageIndex = 1;

    public Button delButton;

    @Override
    public void initData() {
        super.initData();
        // The adapter starts empty, and autoRefresh relies on that emptiness to decide whether to
        // issue the first load.
        resumeAdapter = new CollectResumeAdapter(new ArrayList<CollectResumeBean>(), this);
        listView.setAdapter(resumeAdapter);
        listView.startShowToRefresh();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        listView = (PullToRefreshListView) view.findViewById(R.id.pLvJob);
        delButton = (Button) view.findViewById(R.id.btnDel);
        delButton.setOnClickListener(this);
        // Allows the load-more footer before any page has arrived. onSuccess later overwrites this
        // from IsLastPage.
        listView.isShowMore = true;
        listView.setOnRefreshListener(new CollectResumeRefreshListener(this));
    }

    @Override
    public void autoRefresh() {
        // Loads page 1 only while the adapter holds no rows, so returning to this tab keeps the
        // rows already loaded instead of fetching again.
        if (CollectionUtil.isListEmpty(resumeAdapter.getItems())) {
            listView.startShowToRefresh();
            getPresenter().loadCollectedResumes(1);
        }
        getMainActivity().titleBar.getIBtnTitleRight().setVisibility(View.VISIBLE);
        // In edit mode the rows are redrawn so their selection marks match selectedItems, and the
        // title button's selected state mirrors allSelected.
        if (getMainActivity().editMode) {
            ((CollectResumeAdapter) resumeAdapter).notifyDataSetChanged();
            delButton.setVisibility(View.VISIBLE);
            if (allSelected) {
                getMainActivity().titleBar.getIBtnTitleRight().setSelected(true);
            } else {
                getMainActivity().titleBar.getIBtnTitleRight().setSelected(false);
            }
        } else {
            delButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectionModeEntered() {
        super.onSelectionModeEntered();
        // Selects only the rows loaded so far, not pages that have not been fetched. Rows that
        // share a PersonalNo collapse into one map entry.
        for (CollectResumeBean resume : ((CollectResumeAdapter) resumeAdapter).getItems()) {
            this.selectedItems.put(resume.PersonalNo, resume);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llView:
                // The row's position is stored as text in the view tag, so a tag that is not
                // numeric makes Integer.valueOf throw.
                int position = Integer.valueOf(v.getTag().toString());
                if (getMainActivity().editMode) {
                    CollectResumeBean resume = ((CollectResumeAdapter) resumeAdapter).getResumeAt(position);
                    // Toggles the row: removes it if its PersonalNo is already selected, otherwise
                    // adds it.
                    if (CollectResumeFragment.this.selectedItems.containsKey(resume.PersonalNo)) {
                        CollectResumeFragment.this.selectedItems.remove(resume.PersonalNo);
                    } else {
                        CollectResumeFragment.this.selectedItems.put(resume.PersonalNo, resume);
                    }
                    ((CollectResumeAdapter) resumeAdapter).notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    CollectResumeBean resume = ((CollectResumeAdapter) resumeAdapter).getResumeAt(position);
                    // The user's own resume opens ResumeDetailsMyFragmentActivity with a bean
                    // carrying only PersonalNo. Anyone else's resume, or any tap without a stored
                    // session, opens PeopleDetailActivity with the PersonalNo as an extra.
                    if (UserSession.hasUserInfo(getActivity())) {
                        if (resume.UserNo.equals(UserSession.getUserId())) {
                            intent.setClass(getActivity(), ResumeDetailsMyFragmentActivity.class);
                            ResumeList_Result_Resumes resultBean = new ResumeList_Result_Resumes();
                            resultBean.PersonalNo = resume.PersonalNo;
                            intent.putExtra("RESULTBEAN", resultBean);
                        } else {
                            intent.setClass(getActivity(), PeopleDetailActivity.class);
                            intent.putExtra("start_activity_put", resume.PersonalNo);
                        }
                    } else {
                        intent.setClass(getActivity(), PeopleDetailActivity.class);
                        intent.putExtra("start_activity_put", resume.PersonalNo);
                    }
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.btnDel:
                // Only shows the confirmation dialog here. What happens on confirm is decided by
                // CollectResumeDialogListener, which receives both this fragment and the dialog.
                final CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setTitleText("简历收藏");
                dialog.setBtnLeft(R.string.sure);
                dialog.setMessage("请选择要删除的简历。");
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setOnClickListener(new CollectResumeDialogListener(this, dialog));
                dialog.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates and initialises the cached root view only on the first call. On later calls it
        // detaches the view from its old parent, because a view with a parent cannot be added to a
        // new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.job_manager_fragment, null);
            initView(rootView);
            initData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onError(RequestParams params, Object error) {
        // Stops the refresh indicator before the base error handling runs.
        listView.onRefreshComplete();
        super.onError(params, error);
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        if (object instanceof CollectResumeBeanResult) {
            CollectResumeBeanResult result = (CollectResumeBeanResult) object;
            listView.isShowMore = !result.Result.IsLastPage;
            // Reads the page number back from the request parameters, so each response is applied
            // to the page it asked for.
            int currentPageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            // A non-empty page 1 replaces the list, and later pages are appended. For example, a
            // page-2 response with 10 rows after 20 loaded rows gives 30 rows and sets pageIndex
            // to 2.
            if (!CollectionUtil.isListEmpty(result.Result.List)) {
                pageIndex = currentPageIndex;
                if (pageIndex == 1) {
                    ((CollectResumeAdapter) resumeAdapter).getItems().clear();
                    ((CollectResumeAdapter) resumeAdapter).setItems(result.Result.List);
                } else {
                    ((CollectResumeAdapter) resumeAdapter).addItems(result.Result.List);
                }
                ((CollectResumeAdapter) resumeAdapter).notifyDataSetChanged();
            } else {
                // An empty page 1 clears the list and resets paging. An empty later page leaves
                // both the rows and pageIndex unchanged.
                if (currentPageIndex == 1) {
                    pageIndex = 1;
                    ((CollectResumeAdapter) resumeAdapter).getItems().clear();
                    ((CollectResumeAdapter) resumeAdapter).notifyDataSetChanged();
                }
            }
            listView.onRefreshComplete();
        } else if (object instanceof CommResBeanBoolean) {
            CommResBeanBoolean bean = (CommResBeanBoolean) object;
            // A delete response is recognised by MeRequest.requestType together with a success
            // code.
            if (params.requestCode == MeRequest.requestType && bean.isCodeSuccess()) {
                pageIndex = 1;
                // Removes rows through the iterator, because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                Iterator<CollectResumeBean> it = ((CollectResumeAdapter) resumeAdapter).getItems().iterator();
                while (it.hasNext()) {
                    CollectResumeBean resume = it.next();
                    if (this.selectedItems.containsKey(resume.PersonalNo)) {
                        it.remove();
                    }
                }
                ((CollectResumeAdapter) resumeAdapter).notifyDataSetChanged();
                // Clears the selection only after the removal loop, because that loop reads
                // selectedItems.
                getPresenter().loadCollectedResumes(pageIndex);
                selectedItems.clear();
            }
        }
    }
}
