/*
 * Collects a resume import source, account name and password, and sends them through
 * ResumeRequest.importResumes. The reply opens ImportResumeResultActivity with the same
 * credentials, the chosen source and a flag set when no resumes came back. initView registers a
 * receiver for the "ReceivedImportResume" broadcast, which the result screen sends once an
 * imported resume's detail has loaded, so this screen closes; onDestroy unregisters it.
 * onPreExecute passes each outgoing request's parameters to PasswordEncryptor.encryptParams before
 * the base class sees them.
 */
package com.master.vhunter.ui.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.bean.ResumeSource;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;

public class ImportResumeActivity extends BaseActivity {

    private FilterListDialog popupHelper;
    /**
     * sourceCode starts as the first import source from the dictionary and is replaced by the
     * source box's tag when that tag is non-empty.
     */
    private String sourceCode, name, pwd;
    private CommInputBox sourceBox, nameBox, pwdBox;
    private ResumeRequest presenter;
    private TextView nextButton;
    private ImportResultReceiver receiver;

    /** 广播接收器 **/
    private void registerImportReceiver() {
        receiver = new ImportResultReceiver();
        IntentFilter filter = new IntentFilter("ReceivedImportResume");
        registerReceiver(receiver, filter);
    }

    /** 提交 **/
    private void submitImport() {
        // The source key comes from the tag on the source box's centre text view; if the tag is
        // empty, the code set earlier is kept.
        if (!TextUtils.isEmpty((String) sourceBox.getTextViewCenter().getTag()))
            sourceCode = (String) sourceBox.getTextViewCenter().getTag();
        name = nameBox.getEditText().getText().toString();
        pwd = pwdBox.getEditText().getText().toString();

        // Name is checked before password; the first empty one shows a toast and takes focus, and
        // the request is sent only when both are filled.
        if (TextUtils.isEmpty(name)) {
            ToastView.showToastShort(R.string.import_resume_name_web);
            nameBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            ToastView.showToastShort(R.string.import_resume_pwd_web);
            pwdBox.getEditText().requestFocus();
        } else {
            presenter.importResumes(name, pwd, sourceCode);
        }

    }

    @Override
    public void initData() {
        super.initData();

        MutlipeValueBean_Result rs = FilterDictionary
                .loadFilterBean(this);
        if (rs != null) {
            // Preselects the first import source, showing its Value and keeping its Key as the
            // code to submit.
            sourceBox.getTextViewCenter().setText(rs.ImportSource.get(0).Value);
            sourceCode = rs.ImportSource.get(0).Key;
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Registered here and unregistered in onDestroy only if the receiver was created.
        registerImportReceiver();

        presenter = new ResumeRequest(this);
        popupHelper = new FilterListDialog(this);

        sourceBox = (CommInputBox) findViewById(R.id.cbSource);
        nameBox = (CommInputBox) findViewById(R.id.cbName);
        pwdBox = (CommInputBox) findViewById(R.id.cbPwd);
        // Masks the password field's input.
        pwdBox.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        nextButton = (TextView) findViewById(R.id.tvNext);

        sourceBox.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cbSource:
                popupHelper.showByTitleRes(R.string.import_resume_source, 22,
                        sourceBox.getTextViewCenter(), false, 0);
                break;
            case R.id.tvNext:
                submitImport();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_resume);

        initView();
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        // Encrypts the parameters before the base class handles the request.
        PasswordEncryptor.encryptParams(params);
        return super.onPreExecute(params);
    }

    @Override
    public void onSuccess(RequestParams params, Object element) {
        super.onSuccess(params, element);

        if (element instanceof ResumeSource) {
            ResumeSource rs = (ResumeSource) element;
            Intent intent = new Intent(ImportResumeActivity.this, ImportResumeResultActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("pwd", pwd);
            intent.putExtra("sourceCode", sourceCode);
            intent.putExtra("sourceText", sourceBox.getTextViewCenter().getText().toString());

            // "to_value" is true when the reply's Result list is null or empty; the result screen
            // reads it as its failure flag.
            if (CollectionUtil.isListEmpty(rs.Result)) {
                intent.putExtra("to_value", true);
            } else {
                intent.putExtra("to_value", false);
            }

            startActivity(intent);
        }

    }

    /**
     * Ends this screen when the result screen broadcasts that an imported resume's detail has
     * loaded.
     */
    class ImportResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();

        }
    }
}
