/*
 * Finds a company by name and returns its details to the caller. The name field offers
 * suggestions. Picking one records its enterprise id, so the next button loads that company
 * directly; otherwise the next button runs a name search. Company query results go to onSuccess,
 * where searchPending decides whether they refresh the suggestion list or resolve a search. A
 * single match loads the company, and anything else shows a mismatch notice. A ChooseMaster reply
 * with a result is passed back under RESULTBEAN with RESULT_OK, and the screen closes.
 */
package com.master.vhunter.ui.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName;
import com.master.vhunter.ui.intojob.bean.IntoCompanyName_Result;
import com.master.vhunter.ui.intojob.request.IntoJobApi;
import com.master.vhunter.ui.job.bean.ChooseMaster;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.EditTextWithAutoComplete;

import java.util.ArrayList;
import java.util.List;

public class SearchMasterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView leftInputView;
    private ScrollView topScroll;
    private LinearLayout bottomLayout;

    private EditTextWithAutoComplete nameEdit;//公司名称
    /**
     * Latest query results; onItemClick indexes into it by position, so it must stay in the same
     * order as names.
     */
    private List<IntoCompanyName> companies = new ArrayList<IntoCompanyName>();
    /**
     * Company names handed to nameEdit, index-aligned with companies.
     */
    private String[] names;

    private TextView nextButton;//确定按钮

    private ListView contentList;

    private JobRequests jobRequest;

    private IntoJobApi intoJobRequest;
    /**
     * 是否正在等待查询中
     */

    boolean searchPending = false;

    /**
     * True after a dropdown pick; cleared whenever fresh suggestions arrive or a suggestion query
     * comes back empty, so an earlier pick is not reused for a new list.
     */
    private boolean companySelected = false;
    private String enterpriseId;//获取企业Id
    private String companyName;

    @Override
    public void onError(RequestParams p,Object e) {
        super.onError(p,e);
    }
    
    private void searchCompany(){
        // The trimmed text is kept in companyName; blank input shows a notice and refocuses the
        // field without querying.
        companyName = nameEdit.getText().toString().trim();
        if(TextUtils.isEmpty(companyName)) {
            ToastView.showToastLong(R.string.IntoJobNameActivityPositionNull);
            nameEdit.requestFocus();
            return;
        }
        // Set just before the query so the following company result is treated as a search,
        // not as suggestions.
        searchPending = true;
        intoJobRequest.queryEnterpriseName(companyName);
    }

    @Override
    public void initData() {
        jobRequest = new JobRequests(this);
        intoJobRequest = new IntoJobApi(this);
        leftInputView.setText(R.string.IntoJobNameActivity_edName);
        mLayoutTitle.setTitleName(R.string.title_job_import_master_info);

        // intoJobRequest must exist before it is handed to the name field, hence it is created at
        // the top of this method.
        nameEdit.setIntoManager(intoJobRequest);
    }

    @Override
    public void initView() {
        super.initView();
        topScroll = (ScrollView)findViewById(R.id.svTop);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        nameEdit = (EditTextWithAutoComplete) findViewById(R.id.edName);
        nextButton = (TextView) findViewById(R.id.tvNext);
        nameEdit.setHint(R.string.ToastCompanyNull);
        leftInputView = (TextView) findViewById(R.id.tvLeftInput);
        nameEdit.init(this, names, 0);
        nameEdit.setmCode(0);
        contentList = (ListView) findViewById(R.id.lvContent);
        nameEdit.setOnItemClickListener(this);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {

        nextButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tvNext:
                // A picked suggestion skips the search and loads by its id.
                if (companySelected){
                    jobRequest.loadEnterprise(enterpriseId);
                }else {
                    searchCompany();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_import_search_master);
        getIntent();
        initView();
        initData();
        bindListeners();
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object data) {
        super.onSuccess(requestParams, data);
        if (data instanceof IntoCompanyName_Result) {
            IntoCompanyName_Result companyResult = (IntoCompanyName_Result) data;
            if(!CollectionUtil.isListEmpty(companyResult.Result.List)) {
                companies.clear();
                companies.addAll(companyResult.Result.List);
                // Without a pending search, the results only rebuild the suggestion list and drop
                // any earlier pick.
                if (!searchPending) {
                    //原始状态设置为false
                    companySelected = false;
                    names = new String[companies.size()];
                    for(int i = 0; i < companies.size(); i ++) {
                        names[i] = companies.get(i).Name;
                    }
                    nameEdit.setList(names);
                }else{
                    searchPending = false;
                    // A search resolves only on exactly one match; two or more still count as a
                    // mismatch.
                    if (companies.size()==1){//如果是只由一条，直接加载公司详情
                        jobRequest.loadEnterprise(companies.get(0).EnterpriseID);
                    }else {//否则提示输入的公司名称名称不匹配
                        ToastView.showToastShort(R.string.ToastCompanyUnMatch);
                    }
                }
            } else {
                if (searchPending){//如果没有查到公司，提示公司名称不匹配
                    ToastView.showToastShort(R.string.ToastCompanyUnMatch);
                } else {
                    companySelected = false;
                }
                // An empty reply always ends the pending search, so the next result is treated as
                // suggestions again.
                searchPending = false;
            }
        } else if (data instanceof ChooseMaster){
            ChooseMaster master = (ChooseMaster) data;
            // A null Result means the enterprise load found nothing, which is reported as a
            // mismatch.
            if (master.Result != null){//正确的获取职位
                Intent intent = new Intent();
                intent.putExtra("RESULTBEAN",master.Result);
                this.setResult(Activity.RESULT_OK,intent);
                finish();
            }else{//没有对应的公司
                ToastView.showToastShort(R.string.ToastCompanyUnMatch);
            }
        }
    }

    /**
     * 下拉框item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        companySelected = true;//是否点击过下拉框
        // position indexes companies directly, relying on the shown list matching its order.
        enterpriseId = companies.get(position).EnterpriseID;//企业Id
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public Object onPreExecute(RequestParams p) {
        return super.onPreExecute(p);
    }
    
}
