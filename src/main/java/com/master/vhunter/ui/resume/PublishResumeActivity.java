/*
 * Lets the user recommend the resume passed in the "RESULTBEAN" extra by choosing a trade, a
 * position and work cities and entering a service cost, then sends it with
 * ResumeRequest.payForResume. onCreate runs initView, which finds the input boxes and wires the
 * clicks, before initData, which loads the resume and fills the header views, so the views exist
 * before they are written. Clicks go to onClick, and the city picker answers through
 * onActivityResult under request code 11. submitResume checks the inputs and fills the resume
 * bean. onSuccess returns a result to the caller, sends a broadcast and closes the screen.
 */
package com.master.vhunter.ui.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CommonDialog;

//发布推荐简历
public class PublishResumeActivity extends BaseActivity implements RequestCallback{
    public CommInputBox tradeBox;//行业
    public CommInputBox  postBox;//职位
    public CommInputBox  cityBox;//工作地点
    public CommInputBox  costBox;//服务费用
    public TextView nameView;
    public TextView userInfoView;
    public TextView companyInfoView;
    String blank = "";
    private LocationCityBean selectedCity;
    private AccountHelper accountPresenter;
    private ResumeList_Result_Resumes currentResume;
    /**
     * Bean received from the launching intent; submitResume writes the chosen codes and the cost
     * into this same object before sending it.
     */
    private ResumeList_Result_Resumes resume;
    private FilterListDialog updatePresenter;
    private ResumeRequest resumePresenter;
    private String resumeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountPresenter = new AccountHelper(this);
        setContentView(R.layout.publish_resume_activity);
        initView();
        initData();
    }
    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.getIBtnTitleRight().setVisibility(View.GONE);
        updatePresenter = new FilterListDialog(this);
        tradeBox = (CommInputBox)findViewById(R.id.tvTrade);//行业
        tradeBox.setOnClickListener(this);
        postBox = (CommInputBox) findViewById(R.id.tvPost);//职位
        postBox.setOnClickListener(this);
        cityBox = (CommInputBox) findViewById(R.id.tvCity);//工作地点
        cityBox.setOnClickListener(this);
        costBox = (CommInputBox) findViewById(R.id.tvCost);//费用

        // The cost field has two text watchers, this one and MoneyTextWatcher below, and uses a
        // numeric keyboard; submitResume parses its text with Long.valueOf.
        costBox.getEditText().addTextChangedListener(new CodeInputWatcher(8, costBox.getEditText()));
        costBox.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        nameView = (TextView)findViewById(R.id.tvName);
        userInfoView = (TextView)findViewById(R.id.tvUserInfo);
        companyInfoView = (TextView)findViewById(R.id.tvCompanyInfo);
        findViewById(R.id.btnPublish).setOnClickListener(this);//发布简历

        findViewById(R.id.tvExplain).setOnClickListener(this);//说明

        costBox.getEditText().addTextChangedListener(new MoneyTextWatcher(this));
    }
    @Override
    public void initData() {
        super.initData();
        // Reads the intent only when no bean is set yet, so a bean assigned earlier is kept.
        if (resume == null) {
            resume = (ResumeList_Result_Resumes) getIntent().getSerializableExtra("RESULTBEAN");
        }
        showResume(resume);
        resumePresenter = new ResumeRequest(this);
        resumeType = getIntent().getStringExtra("type");
        selectedCity = new LocationCityBean(Constants.nullValue, "不限");
        // Tags start as empty strings: submitResume compares the position tag with "" to tell that
        // no position was picked, and it copies the city tag as the city code.
        postBox.getTextViewCenter().setTag("");
        cityBox.getTextViewCenter().setTag("");
    }
    /**
     * Stores the bean as currentResume and fills the name and summary lines; a null bean leaves
     * the views as the layout set them.
     */
    public void showResume(ResumeList_Result_Resumes resumeBean) {
        currentResume = resumeBean;
        if (resumeBean != null) {
            nameView.setText(resumeBean.Name);
            userInfoView.setText(resumeBean.gtInfo());
            companyInfoView.setText(resumeBean.gtCompanyInfo());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnPublish://发布
                submitResume();
                break;
            case R.id.tvTrade://行业
                // The picker is given the center text view to fill; submitResume later checks this
                // view's text and, when a tag is set, sends the tag as TradeCode.
                updatePresenter.showFilter(null, 17, tradeBox.getTextViewCenter(), false, 8);
                break;
            case R.id.tvPost://职位
                updatePresenter.showFilter(null, 18, postBox.getTextViewCenter(), false, 8);
                break;
            case R.id.tvCity://工作地点
                // City picker with a no-limit option and at most five picks; its reply arrives in
                // onActivityResult under request code 11.
                Intent intentCity = new Intent(this,LocationCityMoreActivity.class);
                intentCity.putExtra("isShowNoLimit", true);
                intentCity.putExtra("maxNum", 5);
                startActivityForResult(intentCity, 11);
                break;
            case R.id.tvExplain://说明
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitleText(R.string.prompt);
                dialog.setMessage(R.string.resume_explain);
                dialog.setMsgGravity(Gravity.LEFT);
                dialog.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing. The picker returns display text in "k" and a value in
        // "v"; the text is shown, and "v" becomes the tag that submitResume sends as
        // RefereeCityCode.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11:
                    if (data != null) {
                        cityBox.getTextViewCenter().setText(data.getStringExtra("k"));
                        cityBox.getTextViewCenter().setTag(data.getStringExtra("v"));
                    }
                    break;
            }
        }
    }
    //发布推荐简历
    private void submitResume(){
        // Checks run in the order trade, position, city, cost, and only the first empty one is
        // reported. Trade and city are checked by their text; position is checked by its tag,
        // which stays "" until a position is picked.
        String trade = tradeBox.getTextViewCenter().getText().toString();//行业
        String position = postBox.getTextViewCenter().getTag().toString();//职位
        String city = cityBox.getTextViewCenter().getText().toString();//工作地点
        String cost = costBox.getEditText().getText().toString();//费用
        if (trade.equals("")){
            ToastView.showToastLong("请输入推荐行业。");
        }else if (position.equals("")){
            ToastView.showToastLong("请输入推荐职位。");
        } else if (city.equals("")) {
            ToastView.showToastLong("请输入推荐工作地点。");
        } else if (cost.equals("")){
            ToastView.showToastLong("请输入服务费用。");
            costBox.getEditText().requestFocus();
        } else {
            // The accepted range is 1 to 500 inclusive. For "200" the check passes and Cost is
            // stored as 2000; for "0" or "501" only the range toast is shown and nothing is sent.
            long cost_long = Long.valueOf(cost);
            if (500>= cost_long && cost_long>=1){
                // Each code is copied only when its tag is non-null; otherwise the bean keeps its
                // existing value.
                if (tradeBox.getTextViewCenter().getTag()!=null){
                    resume.TradeCode = tradeBox.getTextViewCenter().getTag().toString();
                }
                if (postBox.getTextViewCenter().getTag()!=null){
                    resume.RefereePositionCode = postBox.getTextViewCenter().getTag().toString();
                }
                if (cityBox.getTextViewCenter().getTag()!=null){
                    resume.RefereeCityCode = cityBox.getTextViewCenter().getTag().toString();
                }
                resume.Cost = cost_long*10;
                // The reply is handled in onSuccess.
                resumePresenter.payForResume(resume);
            }else {
                ToastView.showToastLong("请输入服务费用1-500元之间。");
            }

        }

    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);
        // Only a successful CommResBeanBoolean closes the screen; any other result leaves it open.
        if (result instanceof CommResBeanBoolean){
            if (((CommResBeanBoolean) result).isCodeSuccess()) {
                ToastView.showToastShort(R.string.share_ok_add);//发布成功
                // One intent serves as both the RESULT_OK result and a broadcast with action
                // "resher_resume_list" and add_resume set to 1, so receivers of that action can
                // refresh.
                Intent data = new Intent();
                setResult(Activity.RESULT_OK, data);
                data.putExtra("add_resume",1);
                data.setAction("resher_resume_list");
                sendBroadcast(data);
                finish();
            }
        }

    }
}
