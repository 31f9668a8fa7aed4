/*
 * Shows the details of one purchased service order and lets the user act on it. onCreate binds the
 * views, wires the click listeners, reads the ServiceBean passed under "to_value" and asks
 * ServiceDataLoader for the order. Results arrive in onSuccess, which fills the screen and, for
 * statuses 2 and 3, requests the seller's company data; ShopInfo results set the verified mark and
 * the medal. A receiver for the "pay_reward_success" broadcast reloads the order. addContact sends
 * a contact request on a worker thread through AddContactTask while a progress dialog stays up.
 */
package com.master.vhunter.ui.service;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.hunter.PeopleDetailActivity;
import com.master.vhunter.ui.hunter.bean.ShopInfo;
import com.master.vhunter.ui.hunter.bean.ShopInfo_Result;
import com.master.vhunter.ui.resume.EvaluateActivity;
import com.master.vhunter.ui.service.bean.AppraiseBean;
import com.master.vhunter.ui.service.bean.PersonBean;
import com.master.vhunter.ui.service.bean.ServiceBean;
import com.master.vhunter.ui.service.bean.ServiceInfoBean;
import com.master.vhunter.ui.service.bean.ServiceInfoBeanResult;
import com.master.vhunter.ui.service.request.ServiceDataLoader;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

public class ServiceSeeActivity extends BaseActivity {
    // 请求服务的参数
    private ServiceBean serviceBean;
    // 保存返回的数据对象
    private ServiceInfoBean serviceInfo;
    public TextView tvBuyId, tvBuyTime, tvCompleteTime, tvReward, tvQQ, tvMsg, tvState, tvWorkExp, tvArea, tvSex,
            tvEd, tvCurPosition, tvCurCompany, tvChat, tvV, tvName;
    public LinearLayout llPersonalInfo;
    private Button btnSubmit;
    // 数据加载器
    private ServiceDataLoader serviceDataLoader;
    // 会员等级勋章
    public ImageView ivMedal;

    /**
     * In the code shown, used only to request the seller's company data by seller user number.
     */
    private AccountHelper accountHelper;
    /**
     * Filled from the order's Appraise data in showServiceInfo and forwarded when the resume is
     * opened. They stay null until an order with status 2 or 3 and Appraise data has loaded.
     */
    private String contactName, contactPhone;
    /**
     * Created and registered once in initData, and unregistered in onDestroy only if it is
     * non-null.
     */
    private PayRewardReceiver payRewardReceiver;
    public TextView tvPersonalName, tvPhone, tvEmail;
    // 添加好友时的进度框
    ProgressDialog progressDialog;

    /**
     * The call order matters: initListener uses btnSubmit and tvChat found in initView, and
     * initData needs the serviceDataLoader that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_see_activity);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This runs on every resume, so the keyboard is hidden again when the user comes back from
        // another screen.
        ScreenUtil.hideKeyboard(this);

    }

    /**
     * Creates the account helper and the data loader before the view lookups, so both exist before
     * initData runs.
     */
    @Override
    public void initView() {
        super.initView();
        accountHelper = new AccountHelper(this);

        // 数据加载器
        serviceDataLoader = new ServiceDataLoader(this);
        // Each lookup needs the matching id in the service_see_activity layout. A missing id
        // returns null, and the later setText or setVisibility call throws.
        tvBuyId = (TextView) findViewById(R.id.tvBuyId);
        tvBuyTime = (TextView) findViewById(R.id.tvBuyTime);
        tvCompleteTime = (TextView) findViewById(R.id.tvCompleteTime);
        tvReward = (TextView) findViewById(R.id.tvReward);
        tvPersonalName = (TextView) findViewById(R.id.tvPersonalName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        ivMedal = (ImageView) findViewById(R.id.ivMedal);
        tvV = (TextView) findViewById(R.id.tvV);
        tvChat = (TextView) findViewById(R.id.tvChat);
        tvQQ = (TextView) findViewById(R.id.tvQQ);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        tvName = (TextView) findViewById(R.id.tvName);
        tvWorkExp = (TextView) findViewById(R.id.tvWorkExp);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvEd = (TextView) findViewById(R.id.tvEd);
        tvCurPosition = (TextView) findViewById(R.id.tvCurPosition);
        tvCurCompany = (TextView) findViewById(R.id.tvCurCompany);
        tvState = (TextView) findViewById(R.id.tvState);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        llPersonalInfo = (LinearLayout) findViewById(R.id.llPersonalInfo);
    }

    private void initListener() {
        findViewById(R.id.llSeeResume).setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // All four views report to this activity's onClick, which tells them apart by view id.
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        tvChat.setOnClickListener(this);
    }

    /**
     * Reads the order passed in by the caller, starts loading its details and registers the
     * refresh receiver.
     */
    @Override
    public void initData() {
        super.initData();
        // The caller must put a ServiceBean under "to_value". Without it serviceBean is null and
        // the next line throws a NullPointerException.
        serviceBean = (ServiceBean) getIntent().getSerializableExtra("to_value");
        serviceDataLoader.loadServiceInfo(serviceBean.BuyId);

        // The null check keeps the receiver from being registered twice if initData runs again.
        if (payRewardReceiver == null) {
            payRewardReceiver = new PayRewardReceiver();
            IntentFilter filter = new IntentFilter(
                    "pay_reward_success");
            registerReceiver(payRewardReceiver, filter);
        }
    }

    /**
     * Handles two result types, the order (ServiceInfoBeanResult) and the seller data (ShopInfo).
     * Beans of any other type get only the base class handling.
     */
    @Override
    public void onSuccess(RequestParams params, Object bean) {
        super.onSuccess(params, bean);
        if (bean instanceof ServiceInfoBeanResult) {
            serviceInfo = ((ServiceInfoBeanResult) bean).Result;

            // A null Result leaves the screen as it was, including any earlier order data.
            if (serviceInfo != null) {
                showServiceInfo(serviceInfo);
                // The seller's company data is requested only for statuses 2 and 3, by the
                // seller's user number.
                if (serviceInfo.Status == 2 || serviceInfo.Status == 3) {
                    accountHelper.requestCompanyByUserNo(serviceInfo.UserNoSeller, true);
                }
            }
        } else if (bean instanceof ShopInfo) {
            //设置认证标识和会员勋章
            ShopInfo_Result result = ((ShopInfo) bean).Result;
            // A RoleType above zero shows the verified mark tvV; zero or below hides it.
            if (result.RoleType > 0) {
                tvV.setVisibility(View.VISIBLE);
            } else {
                tvV.setVisibility(View.GONE);
            }

            // Level 1 clears the medal with a transparent color, and levels 2 to 5 map to the
            // drawables as written, which is not file-name order. Any other level leaves the
            // previous image.
            switch (result.MemberLevel) {
                case 1:
                    ivMedal.setImageResource(R.color.transparence);
                    break;
                case 2:
                    ivMedal.setImageResource(R.drawable.people_medal1);
                    break;
                case 3:
                    ivMedal.setImageResource(R.drawable.people_medal3);
                    break;
                case 4:
                    ivMedal.setImageResource(R.drawable.people_medal4);
                    break;
                case 5:
                    ivMedal.setImageResource(R.drawable.people_medal2);
                    break;
            }

            if (result.RoleType > 0) {
                tvV.setVisibility(View.VISIBLE);
            } else {
                tvV.setVisibility(View.GONE);
            }
        }
    }

    public void showServiceInfo(ServiceInfoBean bean) {
        // The evaluate button is hidden once the order has been rated (IsReputation == 1) or when
        // the status is not 3. Otherwise it is shown, so a reload can bring it back.
        if (bean.IsReputation == 1 || bean.Status != 3) {
            btnSubmit.setVisibility(View.GONE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
        }

        // Values are joined straight onto their labels, so a null value shows as the text null
        // after the label. Optional fields below check for empty text first and show only the
        // label in that case.
        tvBuyId.setText(getString(R.string.service_order_no)
                + bean.BuyId);

        tvBuyTime.setText(getString(R.string.service_BuyTime)
                + bean.BuyTime);

        if (TextUtils.isEmpty(bean.EndTime)) {
            tvCompleteTime.setText(getString(R.string.service_FinishTime));
        } else {
            tvCompleteTime.setText(getString(R.string.service_FinishTime)
                    + bean.EndTime);
        }
        int minScale = MoneyFormat.getMinScale();
        tvReward.setText(MoneyFormat.divideByTen(bean.Gold, minScale));
        // 卖家
        tvName.setText(bean.Seller);

        // 状态
        tvState.setText(getString(R.string.service_state)
                + bean.StatusText);

        // Contact details are shown only for statuses 2 and 3 that have Appraise data. If Appraise
        // is null the block keeps its previous visibility, and any other status hides it.
        if (bean.Status == 2 || bean.Status == 3) {
            AppraiseBean appraise = bean.Appraise;
            if (appraise != null) {
                // These are kept for the llSeeResume click, which passes them on to
                // PeopleDetailActivity.
                contactName = appraise.Name;
                contactPhone = appraise.MPhone;
                tvPersonalName.setText(getString(R.string.service_name_text)
                        + appraise.Name);

                tvPhone.setText(getString(R.string.service_phone)
                        + appraise.MPhone);
                if (TextUtils.isEmpty(appraise.Email)) {
                    tvEmail.setText(getString(R.string.service_email));
                } else {
                    tvEmail.setText(getString(R.string.service_email)
                            + appraise.Email);
                }

                if (TextUtils.isEmpty(appraise.WX_QQ)) {
                    tvQQ.setText(getString(R.string.service_qq));
                } else {
                    tvQQ.setText(getString(R.string.service_qq)
                            + appraise.WX_QQ);
                }

                if (TextUtils.isEmpty(appraise.Remark)) {
                    tvMsg.setText(getString(R.string.service_msg));
                } else {
                    tvMsg.setText(getString(R.string.service_msg)
                            + appraise.Remark);
                }

                llPersonalInfo.setVisibility(View.VISIBLE);
            }
        } else {
            llPersonalInfo.setVisibility(View.GONE);
        }

        // If Person is null, the talent fields keep whatever text they already had.
        PersonBean person = bean.Person; // 人才信息
        if (person != null) {
            if (TextUtils.isEmpty(person.WorkYears)) {
                tvWorkExp.setText(getString(R.string.Buddy_detail_activity_tvWorkYears));
            } else {
                tvWorkExp.setText(getString(R.string.Buddy_detail_activity_tvWorkYears)
                        + person.WorkYears);
            }
            tvArea.setText(getString(R.string.service_area)
                    + person.AreaText);
            tvSex.setText(getString(R.string.sex_text)
                    + person.SexText);

            // An education text equal to the unlimited resource string is treated like an empty
            // one, so only the label is shown.
            if (TextUtils.isEmpty(person.EduLevelText) || getString(R.string.unlimited).equals(person.EduLevelText)) {
                tvEd.setText(getString(R.string.service_ed));
            } else {
                tvEd.setText(getString(R.string.service_ed)
                        + person.EduLevelText);
            }

            tvCurPosition.setText(getString(R.string.Buddy_detail_activity_tvPPosition)
                    + person.LastPosition);
            tvCurCompany.setText(getString(R.string.Buddy_detail_activity_tvPCompany)
                    + person.LastCompanyName);
        }
    }

    /**
     * Dispatches by view id for the four views wired in initListener.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btnTitleRight:
                intent = new Intent(this, ComplaintActivity.class);
                startActivity(intent);
                break;
            case R.id.tvChat:
                // A logged-in user who is the seller gets a toast. The seller check is skipped
                // while serviceInfo is still null before the order loads. A user who is not logged
                // in is sent to LoginActivity with login_on_type "1".
                if (UserSession.hasUserInfo(this)) {
                    //不能和自己聊天
                    if (serviceInfo != null && UserSession.getUserInfo(this).UserID.equals(serviceInfo.UserNoSeller)) {
                        ToastView.showToastShort(R.string.order_check_no_chat);
                    }
                } else {
                    intent = new Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btnSubmit:
                intent = new Intent(this, EvaluateActivity.class);
                // Gives EvaluateActivity the order loaded most recently under RESULTBEAN2.
                intent.putExtra("RESULTBEAN2", serviceInfo);
                startActivity(intent);
                break;
            case R.id.llSeeResume:
                if (serviceBean != null) {
                    intent = new Intent(this, PeopleDetailActivity.class);
                    //人才的iD号
                    intent.putExtra("start_activity_put", serviceBean.PersonalNo);
                    // contactName and contactPhone are null unless showServiceInfo filled them
                    // from Appraise data.
                    intent.putExtra("name", contactName);
                    intent.putExtra("phone", contactPhone);
                    intent.putExtra("isBuy", true);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * It is a non-static inner class so it can reach the activity's serviceDataLoader and
     * serviceBean. Each broadcast reloads the same order, and the result passes through onSuccess
     * again.
     */
    class PayRewardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新界面数据
            serviceDataLoader.loadServiceInfo(serviceBean.BuyId);
        }
    }

    /**
     * Pairs with the registration in initData, because a receiver left registered would outlive
     * the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payRewardReceiver != null) {
            unregisterReceiver(payRewardReceiver);
        }
    }


    // 环信添加好友
    public void addContact(final String phone) {

        // Adding yourself is refused: a phone equal to the app's current user name shows a toast
        // and returns before any dialog is created.
        if (VhunterApp.getInstance().getUserName().equals(phone)) {
            ToastView.showToastShort(R.string.order_check_no_concern);
            return;
        }
        // 通过Easemob添加好友
        progressDialog = new ProgressDialog(ServiceSeeActivity.this);
        // The dialog is kept in a package-private field so that AddContactSuccessTask and
        // AddContactFailureTask can dismiss it. Those tasks therefore depend on addContact having
        // set it first. Touching outside the dialog does not close it.
        String message = getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        // Once the dialog is showing, the request runs on a new thread, and AddContactTask posts
        // the outcome back to the UI thread.
        progressDialog.show();
        // Easemob发送请求加好友
        new Thread(new AddContactTask(this, phone)).start();
    }
}
