/*
 * Collects a position name when adding a job, then shows description templates for it. Typed text
 * produces name-query replies that arrive as IntoCompanyName_Result. isNextClicked decides whether
 * a reply is a suggestion list or the check for a Next tap. A checked name starts
 * queryPositionDesc, whose pages arrive as IntoJobDetails_Result and swap the input area for a
 * list. The right title button pages forward, and each row's import view opens a confirmation
 * dialog.
 */
package com.master.vhunter.ui.job;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName_Result;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails_Result;
import com.master.vhunter.ui.job.adapter.IntoJobDetailsAdapter;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.EditTextWithAutoComplete;

import java.util.List;

/**
 * 添加职位名称
 */
public class IntoJobNameActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView nextView, leftInputView;

    private EditTextWithAutoComplete nameEdit;
    /**
     * Marks that the next position-name result answers a Next tap rather than a suggestion lookup.
     */
    boolean isNextClicked = false;
    private ListView contentList;

    private JobRequests jobRequest;
    private IntoJobDetailsAdapter jobAdapter;
    private String positionName;
    /**
     * Suggestions from the last lookup that was not a Next check. Its indexes match the list last
     * given to nameEdit.
     */
    private String[] positionNames;
    /**
     * Set when a suggestion is picked and cleared when a new suggestion list arrives. While it is
     * true, Next sends the picked name and ignores the edit text.
     */
    private boolean isItemSelected = false;
    /**
     * Page of description results. It starts at 1 and goes back to 1 when a later page comes back
     * empty.
     */
    private int pageNo = 1;
    List<IntoJobDetails> jobDetailsList;
    private ScrollView topScroll;
    private LinearLayout bottomLayout;

    private void setListeners() {
        nextView.setOnClickListener(this);
    }

    /**
     * Trims the typed name, so "  Java  " is sent as "Java". An empty name shows a toast, clears
     * the Next flag so no check is pending, and refocuses the field.
     */
    private void submitPositionName() {
        positionName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(positionName)) {
            ToastView.showToastLong(R.string.IntoJobNameActivityPositionNull);
            isNextClicked = false;
            nameEdit.requestFocus();
            return;
        } else {
            jobRequest.queryPositionName(positionName,"5");
        }
    }

    @Override
    public void initData() {
        leftInputView.setText(R.string.IntoJobNameActivity_LeftInput);
        mLayoutTitle.setTitleName(R.string.IntoJobNameActivity_Title_Position);

    }

    @Override
    public void initView() {
        super.initView();

        topScroll = (ScrollView) findViewById(R.id.svTop);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        // Hidden until the first description page arrives. Its listener is set now so paging works
        // once it is shown.
        mLayoutTitle.getIBtnTitleRight().setVisibility(View.GONE);
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);


        nameEdit = (EditTextWithAutoComplete) findViewById(R.id.edName);
        nextView = (TextView) findViewById(R.id.tvNext);
        nameEdit.setHint(R.string.IntoJobNameActivityPositionNull);
        leftInputView = (TextView) findViewById(R.id.tvLeftInput);
        // positionNames is not filled yet here. onSuccess hands the list over later through
        // setList.
        nameEdit.init(this, positionNames, 1);
        nameEdit.setmCode(1);
        contentList = (ListView) findViewById(R.id.lvContent);


        // Picking a suggestion reaches onItemClick.
        nameEdit.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tvNext:
                // Set before the query so that its reply is treated as the Next check and not as
                // new suggestions.
                isNextClicked = true;
                if (isItemSelected) {
                    jobRequest.queryPositionName(positionName,"5");
                } else {
                    submitPositionName();
                }

                break;
            case R.id.iBtnTitleRight:
                // Requests the next description page. If page 3 is empty after pages 1 and 2,
                // onSuccess asks for page 1 again, so paging wraps.
                pageNo++;
                jobRequest.queryPositionDesc(positionName, 5, pageNo);
                break;
            case R.id.tvImport: {
                // The clicked view's tag must hold its row position as an Integer, which the
                // dialog listener receives.
                int position = (Integer) v.getTag();
                CommonDialog dialog = new CommonDialog(this);
                dialog.setMessage(getString(R.string.IntoJobNameActivityConfirmation));
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setBtnLeft(getString(R.string.sure_spact));
                dialog.setOnClickListener(new IntoJobNameDialogListener(this, position));
                dialog.show();
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_into_job);
        // Created before initView because later callbacks and clicks send requests through it.
        jobRequest = new JobRequests(this);
        getIntent();


        initView();
        initData();
        // Runs after initView because nextView must already be bound.
        setListeners();
    }

    @Override
    public void onError(RequestParams params, Object obj) {
        super.onError(params, obj);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 indexes positionNames, so it must match the list last given to nameEdit.
        isItemSelected = true;
        positionName = positionNames[arg2];
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return super.onPreExecute(params);
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        if (obj instanceof IntoJobDetails_Result) {
            IntoJobDetails_Result result = (IntoJobDetails_Result) obj;
            if (result.isCodeSuccess()) {
                // A non-empty page switches to the description view. An empty later page asks again
                // from page 1.
                if (!CollectionUtil.isListEmpty(result.Result)) {
                    mLayoutTitle.getIBtnTitleRight().setVisibility(View.VISIBLE);
                    mLayoutTitle.setTitleName(R.string.IntoJobNameActivity_Title_Des);
                    bottomLayout.setVisibility(View.VISIBLE);
                    topScroll.setVisibility(View.GONE);
                    jobDetailsList = result.Result;
                    // Each non-empty page replaces the adapter with a new one over that page's
                    // rows.
                    jobAdapter = new IntoJobDetailsAdapter(jobDetailsList, this);
                    contentList.setAdapter(jobAdapter);
                    ScreenUtil.hideKeyboard(this);
                } else if (pageNo > 1) {
                    pageNo = 1;
                    jobRequest.queryPositionDesc(positionName, 5, pageNo);
                }
            }
        }
        if (obj instanceof IntoCompanyName_Result) {
            IntoCompanyName_Result result = (IntoCompanyName_Result) obj;
            // Reads the list through Result, so a reply whose Result is null throws here.
            List<IntoCompanyName> list = result.Result.List;

            if (!CollectionUtil.isListEmpty(list)) {
                // A plain lookup rebuilds the suggestion array and clears the pick, because the
                // old indexes no longer match.
                if (!isNextClicked) {
                    isItemSelected = false;
                    positionNames = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        positionNames[i] = list.get(i).Name;
                    }
                    nameEdit.setList(positionNames);
                } else {
                    // A Next check that finds any match clears the flag and asks for description
                    // page 1 of the current name.
                    isNextClicked = false;
                    if (list.size() >= 1) {
                        jobRequest.queryPositionDesc(positionName, 5, 1);
                    } else {
                        ToastView.showToastShort(R.string.IntoJobNameActivityInputError);
                    }
                }
            } else {
                // No matches: only a pending Next check reports an input error. A plain lookup
                // keeps the old suggestions.
                if (isNextClicked) {
                    ToastView.showToastShort(R.string.IntoJobNameActivityInputError);
                }
                isNextClicked = false;
            }
        }
    }
}
