/*
 * Hub screen of four CommImageTwoText rows, each opening its own screen and showing a count line.
 * initView wires the clicks, registers a receiver for "Attention_hr", requests the counts from
 * HunterRequest and sets placeholder texts. onSuccess then replaces each placeholder with a
 * highlighted count unless that count is "0". The broadcast requests the counts again, and
 * onDestroy unregisters the receiver.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.bean.TalentEntrusmNumBean;
import com.master.vhunter.ui.hunter.bean.TalentEntrusmNumResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.view.CommImageTwoText;

/**
 * 委托HR管理
 * 
 */
public class TalentMyEntrustHRManagerActivity extends BaseActivity {
    /**
     * Each row's count text is reached through getTextViewContent. Its click is dispatched by id
     * in onClick.
     */
    private CommImageTwoText entrustItem, remItem, invItem, recordItem;
    private HunterRequest request;
    private ManagerAttentionReceiver receiver;

    /**
     * 打开委托HR页面
     */
    private void openEntrustActivity() {
        Intent intent = new Intent(this, TalentEntrustHRActivity.class);
        // The opened screen receives 1 in the "type" extra.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Created on first use; initView and the receiver both reach it through here.
     */
    public HunterRequest getRequest() {
        if (request == null)
            request = new HunterRequest(this);
        return request;
    }

    @Override
    public void initView() {
        super.initView();
        entrustItem = (CommImageTwoText) findViewById(R.id.citEntrust);
        remItem = (CommImageTwoText) findViewById(R.id.citRem);
        invItem = (CommImageTwoText) findViewById(R.id.citInv);
        recordItem = (CommImageTwoText) findViewById(R.id.citRecord);
        entrustItem.setOnClickListener(this);
        remItem.setOnClickListener(this);
        invItem.setOnClickListener(this);
        recordItem.setOnClickListener(this);
        receiver = new ManagerAttentionReceiver();
        IntentFilter filter = new IntentFilter("Attention_hr");
        registerReceiver(receiver, filter);
        // The placeholder texts set below stay shown until a successful response replaces them.
        getRequest().fetchEntrustNum();
        entrustItem
                .getTextViewContent()
                .setText(R.string.talent_msg_entrust_hr_null);
        invItem.getTextViewContent().setText(R.string.talent_msg_entrust_inv_null);
        recordItem
                .getTextViewContent()
                .setText(R.string.talent_msg_entrust_record_null);
        remItem.getTextViewContent().setText(R.string.talent_msg_entrust_rem_null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Base handling runs first; ids not listed here are ignored by this switch.
        switch (v.getId()) {
            case R.id.citEntrust:
                openEntrustActivity();
                break;
            case R.id.citRecord:
                startActivity(new Intent(this, TalentEntrustRecordActivity.class));
                break;
            case R.id.citRem:
                startActivity(new Intent(this, TalentRemRecordActivity.class));
                break;
            case R.id.citInv:
                startActivity(new Intent(this, TalentInvHRActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_my_entrust_hr_manager_activity);
        initView();
        // initData is not overridden in this class, so the base version runs.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView.
        if (receiver != null)
            this.unregisterReceiver(receiver);
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        // Every successful result is cast to TalentEntrusmNumResult without a check;
        // fetchEntrustNum is the only request this class issues.
        TalentEntrusmNumResult entrusmNumResult = (TalentEntrusmNumResult) result;
        // If the response code is not a success, the current texts stay as they are.
        if (entrusmNumResult.isCodeSuccess()) {
            TalentEntrusmNumBean bean = entrusmNumResult.Result;
            // Any exception thrown while filling the rows is swallowed, so rows updated before it
            // keep their new text and the rest keep their old text.
            try {
                // Counts arrive as strings, and only the exact string "0" picks the placeholder.
                // Otherwise, for example with "5", String.format puts 5 into the _num template and
                // highlightText marks the "5" inside the formatted text.
                if ("0".equals(bean.BoleCount)) {
                    entrustItem
                            .getTextViewContent()
                            .setText(R.string.talent_msg_entrust_hr_null);
                } else {
                    entrustItem
                            .getTextViewContent()
                            .setText(
                                    TextValidator.highlightText(
                                            this,
                                            bean.BoleCount,
                                            String.format(
                                                    getResources()
                                                            .getString(
                                                                    R.string.talent_msg_entrust_hr_num),
                                                    bean.BoleCount)));
                }
                // WarrantCount drives recordItem, using the same rule.
                if ("0".equals(bean.WarrantCount)) {
                    recordItem
                            .getTextViewContent()
                            .setText(R.string.talent_msg_entrust_record_null);
                } else {
                    recordItem.getTextViewContent().setText(
                            TextValidator.highlightText(
                                    this,
                                    bean.WarrantCount,
                                    String.format(
                                            getResources().getString(
                                                    R.string.talent_msg_entrust_record_num),
                                            bean.WarrantCount)));
                }
                // RecommendCount drives remItem, using the same rule.
                if ("0".equals(bean.RecommendCount)) {
                    remItem.getTextViewContent()
                            .setText(R.string.talent_msg_entrust_rem_null);
                } else {
                    remItem.getTextViewContent().setText(
                            TextValidator.highlightText(
                                    this,
                                    bean.RecommendCount,
                                    String.format(
                                            getResources().getString(
                                                    R.string.talent_msg_entrust_rem_num),
                                            bean.RecommendCount)));
                }
                // InviteCount drives invItem, using the same rule.
                if ("0".equals(bean.InviteCount)) {
                    invItem.getTextViewContent().setText(R.string.talent_msg_entrust_inv_null);
                } else {
                    invItem.getTextViewContent().setText(TextValidator.highlightText(this,
                            bean.InviteCount, String.format(
                                    getResources().getString(R.string.talent_msg_entrust_inv_num),
                                    bean.InviteCount)));
                }
            } catch (Exception e) {
            }
        }
    }

    class ManagerAttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the counts are fetched again; the placeholders are not reset first.
            getRequest().fetchEntrustNum();
        }

    }

}
