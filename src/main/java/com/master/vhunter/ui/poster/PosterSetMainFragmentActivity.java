/*
 * Three-page poster editor: a ViewPager holds the recruitment home, company description and
 * welfare pages, and this activity gathers their input into one RequestExpandAct226Bean save
 * request. On start it loads the employer's info, plus the poster templates when no companyNo is
 * passed, and fills the pages from that info. Pressing next makes every page fill the request,
 * uploads the logo first when one is set, and then saves the company info. A successful
 * CommResBeanBoolean reply opens PositionSelectActivity, and a global ReceivedAddPoster broadcast
 * closes this screen.
 */
package com.master.vhunter.ui.poster;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.job.ChooseMasterActivity;
import com.master.vhunter.ui.job.bean.ChooseMasterList_Result_Employer;
import com.master.vhunter.ui.photo.bean.UpdatePhotobeanResult;
import com.master.vhunter.ui.poster.bean.EmployerInfo;
import com.master.vhunter.ui.poster.bean.EmployerInfoResult;
import com.master.vhunter.ui.poster.bean.PosterType;
import com.master.vhunter.ui.poster.bean.PosterTypeList;
import com.master.vhunter.ui.poster.bean.RequestExpandAct226Bean;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.ui.task.PositionSelectActivity;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;

public class PosterSetMainFragmentActivity extends BaseActivity2 {
    private ViewPager posterPager;
    private TabStatePagerAdapter pagerAdapter;
    private ArrayList<TabInfo> tabs;
    TextView positionText;
    TextView nextText;
    /**
     * The page count, shown as the denominator in the position indicator.
     */
    int tabCount;
    FinishReceiver finishReceiver;
    PosterRequest posterPresenter;

    /**
     * Null until the first employer-info response; the next button uses this to choose between
     * retrying the load and saving.
     */
    RequestExpandAct226Bean requestBean;
    public EmployerInfoResult employerInfo;

    public String companyNo;

    /**
     * initData overwrites this default with the tempID extra, which is null when the extra is
     * absent; the poster-type response may then set it.
     */
    public String tempId = "1";//setup the default value

    @Override
    public void initView() {
        super.initView();
        titleBar.getBtnTitleRight().setOnClickListener(this);
        // The right button is hidden but still wired to the import-boss-profile flow in onClick.
        titleBar.getBtnTitleRight().setVisibility(View.GONE);
        posterPager = (ViewPager) findViewById(R.id.vpPosterList);
        positionText = (TextView) findViewById(R.id.tvPosition);
        nextText = (TextView) findViewById(R.id.tvNext);
        nextText.setOnClickListener(this);

        tabs = new ArrayList<TabInfo>();
        // Tab order matters: other methods cast the pages at indices 0, 1 and 2 to these three
        // classes.
        tabs.add(new TabInfo(PosterSetHomeFragment.class));
        tabs.add(new TabInfo(CompanyDescriptionFragment.class));
        tabs.add(new TabInfo(PosterSetWelfareFragment.class));
        tabCount = tabs.size();
        pagerAdapter = new TabStatePagerAdapter(this, tabs);
        posterPager.setAdapter(pagerAdapter);
        positionText.setText("1/" + tabCount);
        posterPager.setOnPageChangeListener(new PosterPageChangeListener(this));
    }



    @Override
    public void initData() {
        super.initData();
        if (finishReceiver == null) {
            finishReceiver = new FinishReceiver();
            IntentFilter intentFilter = new IntentFilter("ReceivedAddPoster");
            // Registered through the context rather than LocalBroadcastManager, so it is
            // unregistered the same way in onDestroy.
            registerReceiver(finishReceiver, intentFilter);
        }
        posterPresenter = new PosterRequest(this);
        companyNo = getIntent().getStringExtra("companyNo");
        tempId = getIntent().getStringExtra("tempID");

        // An empty companyNo means a new poster: the logged-in user's EntId is used, and the
        // templates are requested to find the default tempId.
        if (TextUtils.isEmpty(companyNo)) {
            companyNo = UserSession.getUserInfo(this).EntId;
            posterPresenter.requestPosterType();
        }
        posterPresenter.requestEmployerInfo(companyNo);
    }

    /**
     * Each page writes its fields into requestBean, and then businesscode and companyNo are set.
     * The companyNo written into the bean is the company being edited. When a logo exists it is
     * uploaded first, and the company info is saved after the upload succeeds.
     */
    private void bindEmployerInfo(EmployerInfoResult result) {
        // 招聘信息
        ((PosterSetHomeFragment) pagerAdapter.instantiateItem(posterPager, 0)).fillRequest(requestBean);
        // 公司介绍
        ((CompanyDescriptionFragment) pagerAdapter.instantiateItem(posterPager, 1)).fillRequest(requestBean);
        // 福利待遇
        ((PosterSetWelfareFragment) pagerAdapter.instantiateItem(posterPager, 2)).fillRequest(requestBean);

        // result is the employerInfo cached by onSuccess, so it is set whenever requestBean
        // exists.
        requestBean.businesscode = result.BusinessCode;
        requestBean.companyNo = companyNo;
        // The upload's reply comes back as UpdatePhotobeanResult, and onSuccess then saves with
        // this same requestBean, so the save waits for the upload.
        if (requestBean.Logo_bitmap_byte != null) {
            posterPresenter.updatePhoto(6, requestBean.Logo_bitmap_byte, companyNo);
        } else {
            posterPresenter.updateCompanyInfo(requestBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code used for ChooseMasterActivity in onClick.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            ChooseMasterList_Result_Employer bean = (ChooseMasterList_Result_Employer) data.getSerializableExtra("RESULTBEAN");
            if (!TextUtils.isEmpty(bean.getRemark())) {
                // The chosen boss profile's HTML remark is reduced to plain text before it
                // replaces the description.
                String remark = Html.fromHtml(bean.getRemark()).toString();
                ((CompanyDescriptionFragment) pagerAdapter.instantiateItem(posterPager, 1)).descriptionEdit.setText(remark);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                // If the employer info never arrived, next retries the load instead of saving, and
                // the user must press next again afterwards.
                if (requestBean == null) {
                    posterPresenter.requestEmployerInfo(companyNo);
                } else {
                    bindEmployerInfo(employerInfo);
                }
                break;
            case R.id.btnTitleRight:
                // 导入老板简介
                Intent position = new Intent(this, ChooseMasterActivity.class);
                startActivityForResult(position, 99);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poster_set_fragment_activity);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        if (obj instanceof EmployerInfo) {
            // Cached for bindEmployerInfo.
            employerInfo = ((EmployerInfo) obj).Result;
            if (requestBean == null) {
                // The bean is created once and reused, so values from earlier fills stay until
                // they are overwritten.
                requestBean = new RequestExpandAct226Bean();
            }
            requestBean.companyNo = companyNo;
            ((PosterSetHomeFragment) pagerAdapter.instantiateItem(posterPager, 0)).showEmployerInfo(employerInfo);
            CompanyDescriptionFragment descriptionFragment = ((CompanyDescriptionFragment) pagerAdapter.instantiateItem(posterPager, 1));
            if (!TextUtils.isEmpty(employerInfo.Remark)) {
                // Here the parsed Spanned is set directly and keeps its styling, unlike the plain
                // text set in onActivityResult.
                descriptionFragment.descriptionEdit.setText(Html.fromHtml(employerInfo.Remark));
            }
        } else if (obj instanceof CommResBeanBoolean) {
            CommResBeanBoolean resBean = (CommResBeanBoolean) obj;
            if (resBean.isCodeSuccess()) {
                // The incoming intent is reused with a new target, so extras such as posterId and
                // PositionNos carry forward, together with the companyNo from the request params
                // and the current tempId.
                Intent intent = getIntent().setClass(this, PositionSelectActivity.class);
                intent.putExtra("companyNo", params.getParam("companyNo").toString());
                intent.putExtra("tempID", tempId);
                startActivity(intent);
            }
        } else if (obj instanceof PosterType) {
            // The last entry flagged IsDefault wins; if none is flagged, tempId keeps its earlier
            // value.
            for (PosterTypeList typeList : ((PosterType) obj).Result) {
                if (typeList.IsDefault) {
                    tempId = typeList.TempId;
                }
            }
        }else if(obj instanceof UpdatePhotobeanResult){
            // The company info is saved only after a successful upload.
            if(((UpdatePhotobeanResult) obj).isCodeSuccess()){
                posterPresenter.updateCompanyInfo(requestBean);
            }
        }
    }

    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    }
}
