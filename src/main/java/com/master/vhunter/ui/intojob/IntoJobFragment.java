/*
 * Lets the user find one company by name, then opens IntoJobListActivity for that company's ID
 * with request code 10. onCreateView wires the views and the click listener, builds the IntoJobApi
 * and hands that API to the autocomplete field. Pressing Next either uses the ID picked from the
 * suggestions (isCanNext) or sends the typed keyword as a query. onSuccess uses isnext to tell a
 * reply to Next, which must match exactly one company, from other replies, which only refresh the
 * suggestions. When the job list reports RESULT_OK, onActivityResult closes this screen and either
 * returns OK to its caller or opens JobMyMainActivity.
 */
package com.master.vhunter.ui.intojob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.intojob.request.IntoJobApi;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName_Result;
import com.master.vhunter.ui.job.JobMyMainActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.EditTextWithAutoComplete;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位管理->认领职位->搜索企业
 *
 */
public class IntoJobFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RequestTask.RequestCallback {

    /**
     * 数据管理
     */
    private IntoJobApi manager;
    /**
     * 企业名称
     */
    private EditTextWithAutoComplete edName;
    /**
     * 下一步
     */
    private TextView tvNext;
    /**
     * 企业名称数组
     */
    private String[] intoCompanyName;
    /**
     * 查询到的企业列表
     */
    private List<IntoCompanyName> intoCompanyNames = new ArrayList<IntoCompanyName>();

    /**
     * 关键词
     */
    private String keys;
    /**
     * 是否点击了下一步
     */
    boolean isnext = false;
    /**
     * 是否能点击下一步
     */
    private boolean isCanNext = false;
    /**
     * 企业ID
     */
    private String id;

    /**
     * 初始化数据
     *
     * @return void
     */
    @Override
    public void initManager() {
        super.initManager();
        // The API is built with this fragment as its callback and is then shared with the field,
        // so edName must already exist here; that is why onCreateView calls initViews first.
        manager = new IntoJobApi(this);
        edName.setIntoManager(manager);
    }

    /**
     * 绑定事件
     *
     * @return void
     */
    private void bindListeners() {
        tvNext.setOnClickListener(this);
    }

    /**
     * 初始化view
     *
     * @return void
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        edName = (EditTextWithAutoComplete) view.findViewById(R.id.edName);
        tvNext = (TextView) view.findViewById(R.id.tvNext);
        edName.setHint(R.string.ToastCompanyNull);
        // intoCompanyName is still null at this point; the field gets real names later through
        // setList in onSuccess.
        edName.init(getActivity(), intoCompanyName, 0);
        edName.setmCode(0);
        edName.setOnItemClickListener(this);
    }

    /**
     * 查询认领企业接口
     *
     * @return void
     */
    private void next() {
        // Only the trimmed text is sent. Blank or whitespace-only input shows a toast and returns
        // focus to the field instead of querying.
        keys = edName.getText().toString().trim();
        if (TextUtils.isEmpty(keys)) {
            ToastView.showToastLong(R.string.ToastCompanyNull);
            edName.requestFocus();
            return;
        }
        manager.queryEnterpriseName(keys);
    }

    /**
     * 认领页面返回结果
     *
     * @param requestCode   请求代码
     * @param resultCode    返回代码
     * @param data
     * @return void 返回类型
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is used for both launches of IntoJobListActivity; any other code or a
        // cancelled result leaves this screen open.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // When the hosting activity's intent carries "2" in the extra poster_into_job, the
            // caller gets RESULT_OK back; otherwise JobMyMainActivity is opened. In both cases the
            // host then finishes.
            if ("2".equals(getActivity().getIntent().getStringExtra("poster_into_job")))
                getActivity().setResult(Activity.RESULT_OK);
            else
                startActivity(new Intent(getActivity(), JobMyMainActivity.class));
            getActivity().finish();
        }
    }

    /**
     * 按钮点击事件
     *
     * @param v
     * @return void
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:// 下一步
                // isnext is set before the branch so that, if a query is sent, onSuccess treats
                // its reply as the answer to Next.
                isnext = true;
                // isCanNext becomes true only in onItemClick and is cleared by each later
                // suggestion reply, so a picked ID is not reused after the suggestion list
                // changes.
                if (isCanNext) {
                    isnext = false;
                    Intent intent = new Intent(getActivity(), IntoJobListActivity.class);
                    intent.putExtra("id", id);
                    startActivityForResult(intent, 10);
                } else
                    next();
                break;

            default:
                break;
        }
    }

    /**
     * 初始化视图数据
     *
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews creates edName and tvNext, and bindListeners and initManager
        // then use them.
        View rootView = inflater.inflate(R.layout.fragment_into_job, null);
        initViews(rootView);
        bindListeners();
        initManager();
        return rootView;
    }

    /**
     * 请求失败错误数据返回
     *
     * @return void
     */
    @Override
    public void onError(RequestParams params, Object error) {
        super.onError(params, error);
    }

    /**
     * 列表点击事件
     *
     * @return void
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id2) {
        // position indexes intoCompanyNames, which onSuccess keeps in the same order as the name
        // array it gives to the field.
        isCanNext = true;
        id = intoCompanyNames.get(position).EnterpriseID;
    }

    /**
     * 请求执行前
     *
     * @param params
     * @return Object
     */
    @Override
    public Object onPreExecute(RequestParams params) {
        return super.onPreExecute(params);
    }

    /**
     * 进度更新
     *
     * @return void
     */
    @Override
    public void onProgressUpdate(int progress) {
    }

    /**
     * 请求成功数据返回
     *
     * @return void
     */
    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);
        // Only company-name replies are handled; other result types get nothing beyond the super
        // call.
        if (result instanceof IntoCompanyName_Result) {
            IntoCompanyName_Result all = (IntoCompanyName_Result) result;
            if (!CollectionUtil.isListEmpty(all.Result.List)) {
                // A non-empty reply replaces the stored list; an empty one keeps the previous
                // entries.
                intoCompanyNames.clear();
                intoCompanyNames.addAll(all.Result.List);
                // For a reply not caused by Next, the name array is rebuilt in list order and
                // handed to the field as suggestions, and any earlier pick is cleared. For
                // example, companies A and B become {"A","B"}.
                if (!isnext) {
                    isCanNext = false;
                    intoCompanyName = new String[intoCompanyNames.size()];
                    for (int i = 0; i < intoCompanyNames.size(); i++) {
                        intoCompanyName[i] = intoCompanyNames.get(i).Name;
                    }
                    edName.setList(intoCompanyName);
                } else {
                    isnext = false;
                    // A reply to Next must match exactly one company. One match opens its job list
                    // directly; two or more show the no-match toast and leave the user to pick a
                    // suggestion.
                    if (intoCompanyNames.size() == 1) {
                        Intent intent = new Intent(getActivity(), IntoJobListActivity.class);
                        intent.putExtra("id", intoCompanyNames.get(0).EnterpriseID);
                        startActivityForResult(intent, 10);
                    } else {
                        ToastView.showToastShort(R.string.ToastCompanyUnMatch);
                    }
                }
            } else {
                // When no companies are found, a Next press shows the no-match toast; otherwise
                // only the pick is cleared. isnext is reset in both cases.
                if (isnext)
                    ToastView.showToastShort(R.string.ToastCompanyUnMatch);
                else
                    isCanNext = false;
                isnext = false;
            }
        }
    }

}
