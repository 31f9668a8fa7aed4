/*
 * Shows the result of a resume import. It reads the credentials and failure flag that
 * ImportResumeActivity put in the intent, and either shows the failure layout or runs
 * importResumes again to fill its own list. Tapping a row's state view requests an operation on
 * that resume; a successful reply loads the resume detail. The detail reply broadcasts
 * "ReceivedImportResume" to close the import screen, opens ResumeAndOrEditActivity with the
 * detail, and finishes. onCreate calls initView before initData because initData uses the
 * presenter, adapter and layouts that initView creates.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.adapter.ResumeImportResultAdapter;
import com.master.vhunter.ui.resume.bean.ResumeDetailResult;
import com.master.vhunter.ui.resume.bean.ResumeSource;
import com.master.vhunter.ui.resume.bean.ResumeSourceResult;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

public class ImportResumeResultActivity extends BaseActivity {
    private String name, pwd, sourceCode;
    private ListView listView;
    private TextView nextButton;
    private ResumeImportResultAdapter adapter;
    private Intent intent;
    private boolean isFailure;
    private LinearLayout failLayout;

    private ResumeRequest presenter;
    /**
     * Starts as an empty list handed to the adapter, then is replaced by each non-empty reply
     * list, the same list given to the adapter, so row positions index it directly.
     */
    private List<ResumeSourceResult> resumeSources = new ArrayList<ResumeSourceResult>();

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        name = intent.getStringExtra("name");
        pwd = intent.getStringExtra("pwd");
        sourceCode = intent.getStringExtra("sourceCode");
        // The source label from the import screen is given to the adapter as a name prefix.
        adapter.setNamePrefix(intent.getStringExtra("sourceText"));
        // Defaults to true, so a missing extra shows the failure layout and sends no request.
        isFailure = intent.getBooleanExtra("to_value", true);
        if (isFailure) {
            failLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mLayoutTitle.setTitleName(R.string.import_resume_result_fail_title);
        } else {
            failLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            mLayoutTitle.setTitleName(R.string.import_resume_result_title);
            // The list is not passed between screens; it is fetched again here with the same
            // credentials.
            presenter.importResumes(name, pwd, sourceCode);
        }

    }

    @Override
    public void initView() {
        super.initView();
        presenter = new ResumeRequest(this);
        failLayout = (LinearLayout) findViewById(R.id.llFail);
        nextButton = (TextView) findViewById(R.id.tvNext);
        nextButton.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.lvContent);
        adapter = new ResumeImportResultAdapter(resumeSources, this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request code 1 closes this screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvState:
                // Each row's state view carries its position as a tag, parsed here to pick the
                // matching entry in resumeSources.
                int position = Integer.valueOf(v.getTag().toString());
                ResumeSourceResult resumeSource = resumeSources.get(position);
                presenter.requestResumeOperation(resumeSource.ResumeNo);
                break;
            case R.id.tvNext:
                // Retries the whole import with the same name, password and source.
                presenter.importResumes(name, pwd, sourceCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_resume_result);
        initView();
        initData();
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        PasswordEncryptor.encryptParams(params);
        return super.onPreExecute(params);
    }

    @Override
    public void onSuccess(RequestParams params, Object element) {
        if (element instanceof ResumeSource) {
            ResumeSource rs = (ResumeSource) element;
            // A non-empty reply switches to the list view, and an empty one switches back to the
            // failure layout and title.
            if (!CollectionUtil.isListEmpty(rs.Result)) {
                failLayout.setVisibility(View.GONE);
                mLayoutTitle.setTitleName(R.string.import_resume_result_title);
                listView.setVisibility(View.VISIBLE);
                adapter.setResumes(rs.Result);
                adapter.notifyDataSetChanged();
                resumeSources = rs.Result;
            } else {
                mLayoutTitle.setTitleName(R.string.import_resume_result_fail_title);
                failLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else if (element instanceof CommResBeanBoolean) {
            CommResBeanBoolean value = (CommResBeanBoolean) element;
            // On success, the reply's Result value is used to load the resume detail; otherwise a
            // failure toast is shown.
            if (value.isCodeSuccess()) {
                presenter.loadResumeDetailResult(value.Result);
            } else {
                ToastView.showToastShort(R.string.import_resume_result_fail_toast);
            }
        } else if (element instanceof ResumeDetailResult) {//预览成功
            ResumeDetailResult rs = (ResumeDetailResult) element;
            Intent intent = new Intent();
            // ImportResumeActivity's receiver finishes that screen on this action, so both import
            // screens close behind the editor.
            intent.setAction("ReceivedImportResume");   //设置Action
            sendBroadcast(intent);
            Intent intent1 = new Intent(ImportResumeResultActivity.this, ResumeAndOrEditActivity.class);
            // Opens the editor with add_resume set to 2 and the loaded detail under RESULTBEAN.
            intent1.putExtra("add_resume", 2);
            intent1.putExtra("RESULTBEAN", rs.Result);
            ImportResumeResultActivity.this.startActivity(intent1);
            finish();
        }

    }
}
