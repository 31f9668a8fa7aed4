/*
 * Offers two choices: managing positions already added (PosterPositionManagerActivity) or adding a
 * new one (AddPositionActivity). The intent that launched this screen is forwarded to whichever
 * screen is chosen, so its extras pass along. The screen closes through the close button or when a
 * "ReceivedAddPoster" broadcast arrives. That receiver is registered in initView and unregistered
 * in onDestroy.
 */
package com.master.vhunter.ui.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.view.ImageTextView;

public class PositionSelectActivity extends BaseActivity {

    private ImageTextView itAdded, itAdd;
    private ImageView ivClose;
    private FinishReceiver finishReceiver;
    /**
     * Kept from initData and reused for both choices, which only change its target class.
     */
    private Intent launchIntent;

    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter("ReceivedAddPoster");
        this.registerReceiver(finishReceiver, filter);
    }

    @Override
    public void initData() {
        super.initData();
        launchIntent = getIntent();
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and removed in onDestroy, so the broadcast can close this screen while
        // it is open.
        registerFinishReceiver();

        itAdded = (ImageTextView) this.findViewById(R.id.itAdded);
        itAdd = (ImageTextView) this.findViewById(R.id.itAdd);
        ivClose = (ImageView) this.findViewById(R.id.ivClose);
        itAdded.setTitleTextColor(getResources().getColor(R.color.white));
        itAdd.setTitleTextColor(getResources().getColor(R.color.white));

        ivClose.setOnClickListener(this);
        itAdd.setOnClickListener(this);
        itAdded.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                this.finish();
                break;
            case R.id.itAdded:
                // setClass changes the stored launch intent itself, so its extras go to the next
                // screen, and a later tap retargets the same object.
                launchIntent.setClass(PositionSelectActivity.this, PosterPositionManagerActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.itAdd:
                launchIntent.setClass(PositionSelectActivity.this, AddPositionActivity.class);
                startActivity(launchIntent);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_select);

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this selection screen when the broadcast arrives, regardless of the
            // broadcast's contents.
            PositionSelectActivity.this.finish();
        }
    }
}
