/*
 * Collects free-text feedback and submits it. onCreate builds the presenter and wires the view. A
 * tap on the submit button checks the text and sends it through the presenter. onSuccess reports
 * the server's answer and, on success, closes the screen a second later.
 */
package com.master.vhunter.ui.set;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.set.password.PasswordPresenter;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.ToastView;

/**
 * 建议与补充
 */
public class FeedBackActivity extends BaseActivity {

    private TextView submitButton;
    private EditText suggestEdit;
    /**
     * Created in onCreate before any click can reach onClick, which calls it to send the feedback.
     */
    private PasswordPresenter feedBackPresenter;

    private void initState()
    {
    }

    @Override
    public void initView()
    {
        super.initView();
        suggestEdit = (EditText) findViewById(R.id.etSuggest);
        suggestEdit.requestFocus();
        submitButton = (TextView) findViewById(R.id.tvLogin);
        submitButton.setOnClickListener(this);
        // Puts the cursor in the field and opens the soft keyboard, so typing can start at once.
        ScreenUtil.focusAndShowKeyboard(this, suggestEdit);
        suggestEdit.addTextChangedListener(new CodeInputWatcher(200,suggestEdit));
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {

        case R.id.tvLogin:
            String suggestStr;
            // Empty or blank input shows a toast and puts focus back on the field. Nothing is
            // submitted.
            if (suggestEdit.getText().toString().trim().length() == 0)
            {
                ToastView.showToastLong(getString(R.string.feedBackNull));
                suggestEdit.requestFocus();
                return;
            }
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes the soft keyboard opened in initView before the request goes out.
            imm.hideSoftInputFromWindow(suggestEdit.getWindowToken(),0);
            suggestStr = suggestEdit.getText().toString().trim();
            // Only the trimmed text is sent, and the first three arguments are passed as null; for
            // example "  good app  " is sent as "good app".
            feedBackPresenter.submitContactInfo(null, null, null, suggestStr);
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        feedBackPresenter = new PasswordPresenter(this);
        initView();
        initState();
    }

    @Override
    public void onSuccess(RequestParams params, Object object)
    {
        super.onSuccess(params, object);
        // Other response types are ignored. For a boolean result, success shows a toast and then
        // finishes the page after 1000 ms. Failure only shows an error toast and leaves the text
        // in place for another try.
        if (object instanceof CommResBeanBoolean)
        {
            CommResBeanBoolean data = (CommResBeanBoolean)object;
            if (data.isResultSuccess())
            {
                ToastView.showToastShort(R.string.feedBackSuccess);
                new Handler().postDelayed(new FinishFeedBackTask(this), 1000);
            }
            else
            {
                ToastView.showToastShort(R.string.feedBackError);
            }
        }
    }

}
