/*
 * Collects an email address and submits it through the resume presenter. The Next button validates
 * first: an empty field and a malformed address each show their own toast, and nothing is sent. A
 * successful response hides the input area, shows a hint naming the entered address, relabels Next
 * as Back, and sets emailSaved so that the next tap closes the screen. The Other link opens
 * ResumeAddOtherActivity and finishes this screen.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.EditTextWithEmaiAutoComplete;

public class EmaiUpActivity extends BaseActivity implements
        RequestTask.RequestCallback {
    public LinearLayout topLayout;
    private EditTextWithEmaiAutoComplete emailEdit;
    public ResumeRequest resumePresenter;
    private TextView otherButton, nextButton, hintText;
    /**
     * Becomes true only on a successful submit and is never reset. From then on Next only finishes
     * the screen.
     */
    private boolean emailSaved = false;

    /**
     * The empty check runs before validation so that a blank field gets its own message rather
     * than the invalid-address one.
     */
    private void submitEmail() {
        String msg = emailEdit.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            ToastView.showToastShort(R.string.email_up_address);
        } else if (TextValidator.isValidEmail(msg)) {
            resumePresenter.submitEmail(msg);
        } else {
            ToastView.showToastShort(R.string.email_edit_correct);
        }
    }

    private void bindListeners() {
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        otherButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        resumePresenter = new ResumeRequest(this);
    }

    @Override
    public void initView() {
        super.initView();
        otherButton = (TextView) findViewById(R.id.tvOther);
        nextButton = (TextView) findViewById(R.id.tvNext);

        hintText = (TextView) findViewById(R.id.tvEmailHint);
        topLayout = (LinearLayout) findViewById(R.id.llTop);

        otherButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        emailEdit = (EditTextWithEmaiAutoComplete) findViewById(R.id.etaEmail);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvOther:
                Intent intent = new Intent();
                intent.setClass(this, ResumeAddOtherActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tvNext:
                if (emailSaved)
                    finish();
                else
                    submitEmail();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emai_up);

        initView();
        // Must run after initView, because the listeners are set on views that initView looks up.
        bindListeners();
        initData();
    }


    @Override
    public void onSuccess(RequestParams params, Object data) {
        // Does not call super. Responses of other types, and results whose code is not a success,
        // change nothing on screen.
        if (data instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) data).isCodeSuccess()) {
                hintText.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);

                // The hint is formatted with the field's text as it reads when the response
                // arrives.
                String emailHit = String.format(getString(R.string.email_hit_text), emailEdit.getText().toString());
                hintText.setText(emailHit);
                nextButton.setText(R.string.back);
                emailSaved = true;

                mLayoutTitle.setTitleName(R.string.email_up);

            }
        }
    }
}
