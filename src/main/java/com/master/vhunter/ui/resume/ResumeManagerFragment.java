/*
 * Two-tab resume screen where tab labels and a FlingGalleryViewPage are kept in step. Label clicks
 * move the pager, and onItemClick(int) updates the label highlight and reloads that page's
 * fragment. The title-bar right button opens a PhotoSelectDialog whose three rows start the add,
 * import and email screens. A receiver registered in initData and unregistered in onDestroy reacts
 * to add_resume codes 1, 2 and 5 by reaching the tab fragments through the adapter's
 * instantiateItem. A resume_tab_state extra of 1 switches to the second tab after a delay through
 * TabSwitchHandler.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.resume.adapter.ResumeListAdapter3;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.view.flinggallery.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two pager tabs, ResumeListFragment at 0 and RecommendResumeFragment at 1, and a title-bar
 * menu for adding resumes. It also refreshes those tabs on "resher_resume_list" broadcasts.
 */
@SuppressLint("NewApi")
public class ResumeManagerFragment extends BaseResumeFragment implements
        AdapterView.OnItemClickListener, FlingGalleryViewPage.OnViewPageItemClickListener {

    private TextView tabInfoText;
    private TextView tabEvaluateText;

    FlingGalleryViewPage pager;

    /**
     * Receives the delayed switch to page 1 that initData posts.
     */
    Handler handler = new TabSwitchHandler(this);
    TabStatePagerAdapter tabAdapter;
    private ArrayList tabs;
    private PhotoSelectDialog photoDialog;
    /**
     * Reused for every menu launch. setClass changes only the target, so extras added for one
     * launch stay on the Intent for the next.
     */
    private Intent intent;
    private ResumeListReceiver receiver;
    private List<ResumeList_Result_Resumes> recommends;
    private ListView recommendList;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        tabInfoText = (TextView) view.findViewById(R.id.tvMyTabInfo);
        // The first tab's label starts out selected.
        tabInfoText.setSelected(true);
        tabInfoText.setOnClickListener(this);
        tabEvaluateText = (TextView) view.findViewById(R.id.tvMyTabEvaluate);
        tabEvaluateText.setSelected(false);
        tabEvaluateText.setOnClickListener(this);
        pager = (FlingGalleryViewPage) view.findViewById(R.id.fgvJobInfo);
        // titleBar is assigned by the base bindViews, so the super call must run before this line.
        titleBar.getIBtnTitleRight().setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Registered only once per instance, and onDestroy unregisters it.
        if (receiver == null) {
            receiver = new ResumeListReceiver();
            IntentFilter intentFilter = new IntentFilter("resher_resume_list");
            getActivity().registerReceiver(receiver, intentFilter);
        }

        intent = new Intent();
        ArrayList menuImage = new ArrayList();
        menuImage.add(new MenuBean(getString(R.string.resumeDBListMyFragmentTitle), 0));
        menuImage.add(new MenuBean(getString(R.string.resumeDBListFriendsFragmentTitle), 0));

        tabs = new ArrayList();
        // The order here sets the page indexes. onClick, onItemClick and the receiver cast page 0
        // to ResumeListFragment and page 1 to RecommendResumeFragment.
        tabs.add(new TabInfo(ResumeListFragment.class));
        tabs.add(new TabInfo(RecommendResumeFragment.class));

        tabAdapter = new TabStatePagerAdapter(getActivity(), tabs);
        pager.setPageAdapter(tabAdapter);
        pager.mLayoutType.setVisibility(View.GONE);
        pager.mFgaType.setVisibility(View.GONE);
        pager.setOnViewPageItemClickListener(this);

        // Returns -1 when the extra is absent, which leaves the first tab showing.
        int page = getActivity().getIntent().getIntExtra("resume_tab_state", -1);

        if (page == 1) {      //  1代表推荐人才列表

            // Sent one second later instead of switching now; TabSwitchHandler moves to page 1
            // whatever message it gets.
            handler.sendEmptyMessageDelayed(1, 1000);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iBtnTitleRight:

            // Created on the first tap and reused. This fragment receives both the dialog's button
            // clicks and its row clicks, and the row clicks are handled in
            // onItemClick(AdapterView, ...).
            if (photoDialog == null) {
                photoDialog = new PhotoSelectDialog(getActivity(), this);
                photoDialog.photoType = 11;
                photoDialog.itemListener = this;
            }
            photoDialog.show();
            break;
        case R.id.tvMyTabInfo:
            // Only the pager moves here; the label highlight is changed in onItemClick(int), not
            // in these cases.
            pager.mVpager.setCurrentItem(0);
            break;
        case R.id.tvMyTabEvaluate:
            pager.mVpager.setCurrentItem(1);
            break;
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup aCont, Bundle aInstance) {
        View view = inflater.inflate(R.layout.resume_manager_fragment, null);
        this.bindViews(view);
        // initData uses pager, which bindViews assigns, so this order is required.
        this.initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // receiver is non-null only if initData registered it on this same activity.
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object data) {
        super.onError(params, data);
    }

    @Override
    public void onItemClick(int position) {
        // Swaps the label highlight to match the page and asks that page's fragment to reload. For
        // the recommended tab, a reload fetches only when its list is empty. The casts depend on
        // the tab order set in initData.
        switch (position) {
        case 0:
            tabInfoText.setSelected(true);
            tabEvaluateText.setSelected(false);
            ((ResumeListFragment) tabAdapter.instantiateItem(pager.mVpager, 0)).reload();
            break;
        case 1:
            tabInfoText.setSelected(false);
            tabEvaluateText.setSelected(true);
            ((RecommendResumeFragment) tabAdapter.instantiateItem(pager.mVpager, 1)).reload();

            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dialog rows: 0 opens the editor with add_resume 1, 1 opens the import screen, and 2
        // opens the email screen. Each case closes the dialog after launching.
        switch (position) {
        case 0:
            intent.setClass(getActivity(), ResumeAndOrEditActivity.class);
            intent.putExtra("add_resume", 1);
            startActivity(intent);
            photoDialog.cancel();
            break;
        case 1:
            intent.setClass(getActivity(), ImportResumeActivity.class);
            startActivity(intent);
            photoDialog.cancel();
            break;
        case 2:
            intent.setClass(getActivity(), EmaiUpActivity.class);
            startActivity(intent);
            photoDialog.cancel();
            break;
        default:
            break;
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);
        if (data instanceof ResumeList) {
            ResumeList list = (ResumeList) data;
            if (!CollectionUtil.isListEmpty(list.Result.Recommends)) {

                recommends = list.Result.Recommends;

                recommendList.setAdapter(new ResumeListAdapter3(list.Result.Recommends, this));

            }

        }
    }

    // 刷新简历操作
    class ResumeListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // May be null; it is used only for code 2.
            ResumeList_Result_Resumes resume = (ResumeList_Result_Resumes) arg1
                    .getSerializableExtra("RESULTBEAN");
            int addState = arg1.getIntExtra("add_resume", -1);
            // Code 5 clears the recommended tab's resumes so that its reload refetches page 1
            // instead of keeping the current data.
            if (addState == 5) {
                RecommendResumeFragment evalFragment = ((RecommendResumeFragment) tabAdapter
                        .instantiateItem(pager.mVpager, 1));
                evalFragment.resumes = null;
                evalFragment.reload();
            } else if (addState == 1) {
                ResumeListFragment mResumeListFragment = ((ResumeListFragment) tabAdapter
                        .instantiateItem(pager.mVpager, 0));
                mResumeListFragment.resumes = null;
                mResumeListFragment.reload();
            } else if (addState == 2) {
                ResumeListFragment mResumeListFragment = ((ResumeListFragment) tabAdapter
                        .instantiateItem(pager.mVpager, 0));
                if (resume != null) {
                    // resume.position must be a valid index into resumes, otherwise set
                    // throws IndexOutOfBoundsException.
                    mResumeListFragment.resumes.set(resume.position, resume);
                    mResumeListFragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
