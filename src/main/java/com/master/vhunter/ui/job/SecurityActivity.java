/*
 * Shows two payment choices for an order passed in by the launching intent. The mobile choice
 * forwards that same intent, extras included, to PayJianActivity. The transfer choice opens a
 * dialog with the service phone number filled into its text. A receiver registered in onCreate for
 * pay_all_success sends the job-list refresh broadcast and closes this screen, and onDestroy
 * unregisters it.
 */
package com.master.vhunter.ui.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.wallet.PayJianActivity;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommonDialog;

/**
 * 支付页面引导界面
 */
public class SecurityActivity extends BaseActivity {

    /**
     * 接手另一个页面传递的数据
     */
    private Intent payIntent;


    /**
     * Registered in onCreate and released in onDestroy; the null check covers a destroy before
     * registration.
     */
    private PaySuccessReceiver successReceiver ;
    //支付成功广播
    class PaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            Logger.debug("paylog", "支付成功，关闭界面");
            // Tells job lists to refresh, then closes this guide once payment is done.
            IntentUtils.sendResherJobListBroadcast((Context) SecurityActivity.this);
            finish();
        }
    }

    private void readIntent() {
        payIntent = getIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_activity);
        readIntent();
        initView();
        //支付成功广播监听
        successReceiver = new PaySuccessReceiver();
        IntentFilter filter = new IntentFilter("pay_all_success");
        registerReceiver(successReceiver,filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (successReceiver != null) {
            unregisterReceiver(successReceiver);
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.llMobile).setOnClickListener(this);
        findViewById(R.id.lltransfer).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.llMobile:
                // Reuses the received intent by changing only its target class, so pay_Money,
                // tradeid and other extras reach the payment screen unchanged; the logs show 1
                // when pay_Money is missing.
                payIntent.setClass(this,PayJianActivity.class);
                Logger.debug("devlog", "手机汇款   需要付出的是===" + payIntent.getIntExtra("pay_Money", 1));
                Logger.debug("devlog", "手机汇款   需要付出的是===" + getIntent().getIntExtra("pay_Money", 1));
                Logger.debug("paylog", payIntent.getStringExtra("tradeid"));
                startActivity(payIntent);
                break;
            case R.id.lltransfer:
                showSecurityDialog();
                break;
        }
    }

    public void showSecurityDialog(){
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleText(R.string.securityDetailTitle);
        //加载布局文件
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.security_detail_view, null);
        TextView textView = (TextView) view.findViewById(R.id.tvSecurityContent);
        // The service phone from UserSession is formatted into the dialog's content string before
        // the view is attached.
        textView.setText(String.format(getResources().getString(R.string.toastSecurityContent1), UserSession.getServicePhone(this)));
        commonDialog.setView(view);
        commonDialog.setOnClickListener(new SecurityDialogListener(this));
        commonDialog.show();
    }
}
