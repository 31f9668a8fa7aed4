/*
 * Lets the publisher add trade, function and location to the position given by the "positionID"
 * extra, or skip this step. Trade and function are picked in a FilterListDialog that fills the
 * box's center text view. Location is picked in LocationCityMoreActivity and comes back through
 * onActivityResult. Save checks the three values in order and calls searchJobsByArea. Its boolean
 * reply, like Skip, leads to toPublishOk.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.share.PublishOkActivity;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;

/**
 * @package com.master.vhunter.ui.job
 * 
 */
public class JobSupplementActivity extends BaseActivity {

    private CommInputBox tradeBox, functionBox, locationBox;
    private LinearLayout supplementLayout;
    private Intent locationIntent;
    private FilterListDialog cityDialog;
    private LocationCityBean locationBean;
    private JobRequests presenter;
    private String positionId, functionId, tradeId, locationId;
    private Intent originalIntent;

    private void loadIntentData() {
        positionId = getIntent().getStringExtra("positionID");
        // Kept so toPublishOk can forward every extra this activity received.
        originalIntent = getIntent();
    }

    /**
     * Broadcasts "resher_job_list" so open job lists reload. It then retargets the received intent
     * with setClass, opens PublishOkActivity with the same extras, and closes this screen.
     */
    public void toPublishOk() {
        Intent intent = new Intent();
        intent.setAction("resher_job_list");
        sendBroadcast(intent);
        originalIntent.setClass(this, PublishOkActivity.class);
        startActivity(originalIntent);

        finish();
    }

    @Override
    public void initView() {
        super.initView();
        cityDialog = new FilterListDialog(this);
        // Location starts as Constants.nullValue labelled "不限" until a pick overwrites values in
        // onActivityResult.
        locationBean = new LocationCityBean(Constants.nullValue, "不限");

        supplementLayout = (LinearLayout) findViewById(R.id.llSupplement);
        functionBox = (CommInputBox) supplementLayout.findViewById(R.id.cibFunction);
        functionBox.setOnClickListener(this);

        locationBox = (CommInputBox) supplementLayout.findViewById(R.id.cibLocation);
        locationBox.setOnClickListener(this);

        tradeBox = (CommInputBox) supplementLayout.findViewById(R.id.cibTrade);
        tradeBox.setOnClickListener(this);

        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnSkip).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

        // Request code 11 matches the location picker launch in onClick.
        case 11:// "城市"
            if (data != null) {
                // The label changes only when "k" is non-empty, but values is always replaced by
                // "v". A reply without "v" leaves no location, and Save then asks for one.
                if (!TextUtils.isEmpty(data.getStringExtra("k"))) {
                    locationBox.getTextViewCenter().setText(data.getStringExtra("k"));
                }
                locationBean.values = data.getStringExtra("v");
            }
            break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.cibTrade:
            // The dialog is handed the box's center text view; Save later reads the chosen id from
            // that view's tag.
            cityDialog.showFilter(null, 17, tradeBox.getTextViewCenter(),
                    false, 8);
            break;
        case R.id.cibFunction:
            cityDialog.showFilter(null, 18, functionBox.getTextViewCenter(),
                    false, 8);
            break;
        case R.id.cibLocation:// 区域
            locationIntent = new Intent(this, LocationCityMoreActivity.class);
            locationIntent.putExtra("isShowNoLimit", true);
            // Limits the picker to one city and offers a no-limit choice.
            locationIntent.putExtra("maxNum", 1);
            startActivityForResult(locationIntent, 11);
            break;
        case R.id.btnSave:
            // Checks trade, then function, then location. The first missing one shows a toast
            // joining editJobChange with that field's hint and returns without a request.
            if (tradeBox.getTextViewCenter().getTag() != null) {
                tradeId = tradeBox.getTextViewCenter().getTag().toString();
                if (functionBox.getTextViewCenter().getTag() != null) {
                    functionId = functionBox.getTextViewCenter().getTag().toString();
                    if (!TextUtils.isEmpty(locationBean.values)) {
                        locationId = locationBean.values;
                        if (!TextUtils.isEmpty(locationId) && !TextUtils.isEmpty(tradeId)
                                && !TextUtils.isEmpty(functionId)) {
                            // Sends only when all three ids are non-empty; the reply arrives in
                            // onSuccess.
                            presenter.searchJobsByArea(positionId, functionId, tradeId, locationId);

                        }
                    } else {
                        ToastView.showToastLong(getString(R.string.editJobChange).toString()
                                + getString(R.string.editJobLocationLeft));
                        return;
                    }
                } else {
                    ToastView.showToastLong(getString(R.string.editJobChange).toString()
                            + getString(R.string.editJobFunctionLeft));
                    return;
                }
            } else {
                ToastView.showToastLong(getString(R.string.editJobChange).toString()
                        + getString(R.string.editJobTradeLeft));
                return;
            }
            break;
        case R.id.btnSkip:
            toPublishOk();
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_supplement_activity);
        // Created before initView so the Save handler has a presenter to send through.
        presenter = new JobRequests(this);
        loadIntentData();
        initView();
    }

    @Override
    public void onSuccess(RequestParams params, Object datas) {
        super.onSuccess(params, datas);
        if (datas instanceof CommResBeanBoolean) {
            // A boolean result means the supplement was saved, so the flow continues exactly as
            // Skip does.
            toPublishOk();
        }
    }

}
