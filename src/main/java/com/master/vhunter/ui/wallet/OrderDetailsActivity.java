/*
 * Shows one trade record's details in read-only text views, taking the record from the RESULTBEAN
 * extra of the launching intent; nothing is requested from the network, and clicks do nothing
 * beyond the base class.
 */
package com.master.vhunter.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.wallet.bean.TradeList_Result_Referees;

/**
 * 交易记录详情
 */
public class OrderDetailsActivity extends BaseActivity {

    private TextView idText, amountText, typeText, contentText, nickText, nickLabelText;
    private TradeList_Result_Referees referee;

    @Override
    public void initData() {
        super.initData();

        // The extra is read only while no record is held, so a repeated initData call keeps the
        // record already loaded.
        if (referee == null) {
            referee = (TradeList_Result_Referees) getIntent().getSerializableExtra("RESULTBEAN");
        }
        // Without the extra every view keeps its layout text.
        if (referee != null) {
            // TradeType 2 and 1 pick different labels for the other party's name; any other type
            // keeps the label from the layout.
            if (referee.TradeType == 2) {
                nickLabelText.setText(R.string.walletDetailsOtherUserNo2);
            } else if (referee.TradeType == 1) {
                nickLabelText.setText(R.string.walletDetailsOtherUserNo);
            }

            // The amount text comes from the record's own getAmount, called with this activity;
            // the other fields are shown as stored.
            amountText.setText(referee.getAmount(this));
            typeText.setText(referee.TradeTypeText);
            idText.setText(referee.TransactID);
            nickText.setText(referee.OtherNickName);
            contentText.setText(referee.Content);
        }
    }

    @Override
    public void initView() {
        super.initView();

        nickLabelText = (TextView) findViewById(R.id.tvOtherNickNameText);
        amountText = (TextView) findViewById(R.id.tvAmount);
        typeText = (TextView) findViewById(R.id.tvType);
        idText = (TextView) findViewById(R.id.tvTradeRecordID);
        nickText = (TextView) findViewById(R.id.tvOtherNickName);
        contentText = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_order_activity);
        initView();
        initData();
    }

    @Override
    public void onSuccess(RequestParams params, Object datas) {
        super.onSuccess(params, datas);
    }

}
