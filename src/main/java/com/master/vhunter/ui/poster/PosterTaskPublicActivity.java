/*
 * Task-publishing form for one poster: it receives the poster item and its list position from
 * PosterManagerActivity, collects a share title, a task title and an end date, and sends them
 * through PosterRequest.updatePosterTask. When a CommResBeanBoolean reply reports success, it
 * marks the item as having a task, sends the resher_poster_list local broadcast with the item and
 * position so the list swaps in the updated row, and closes.
 */
package com.master.vhunter.ui.poster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.job.IntoJobNameActivity;
import com.master.vhunter.ui.poster.bean.PosterManagerBeanResultListItem;
import com.master.vhunter.ui.poster.bean.RequestExpandAct907Bean;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.wheel.DateDialogUtil;

import java.io.Serializable;

public class PosterTaskPublicActivity extends BaseActivity2 implements View.OnClickListener {
    EditText shareTitleEdit;
    CommInputBox taskTitleInput;
    CommInputBox endTimeInput;

    DateDialogUtil dateDialog;

    private PosterRequest presenter;
    private PosterManagerBeanResultListItem posterItem;
    private RequestExpandAct907Bean publishRequest;
    /**
     * -1 when the extra is absent; it is passed back unchanged in the broadcast.
     */
    private int listPosition;

    @Override
    public void initView() {
        super.initView();
        shareTitleEdit = (EditText) findViewById(R.id.etShareTitle);
        taskTitleInput = (CommInputBox) findViewById(R.id.etTaskTitle);
        endTimeInput = (CommInputBox) findViewById(R.id.tvEndTime);
        endTimeInput.setOnClickListener(this);

        findViewById(R.id.btnSubmit).setOnClickListener(this);

        // The date dialog writes the picked date into the end-time box's centre text view, which
        // submitTask reads.
        dateDialog = new DateDialogUtil(this, endTimeInput.getTextViewCenter());
        // The picker's year range and initial year are fixed values.
        dateDialog.mYearStart = 2015;
        dateDialog.mYearCurrent = 2016;
        dateDialog.mYearEnd = 2052;
        dateDialog.mStrDialogTitle = getString(R.string.nullPosterTaskEndTime);
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new PosterRequest(this);
        Serializable inputObj = getIntent().getSerializableExtra("RESULTBEAN");
        listPosition = getIntent().getIntExtra("list_position", -1);
        if (inputObj != null) {
            posterItem = (PosterManagerBeanResultListItem) inputObj;
        }
        // The request is created even without a poster item, but posterId is set only when the
        // item is present.
        publishRequest = new RequestExpandAct907Bean();
        if (posterItem != null) {
            publishRequest.posterId = posterItem.PosterId;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTitleRight:
                Intent position = new Intent(this, IntoJobNameActivity.class);
                // Opens job-name entry with request code 101.
                startActivityForResult(position, 101);
                break;
            case R.id.btnSubmit:
                submitTask();
                break;
            case R.id.tvEndTime:
                dateDialog.showDate();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poster_task_public);
        initView();
        initData();
    }

    @Override
    public void onError(RequestParams params, Object obj) {
        super.onError(params, obj);
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        if (obj instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) obj).isCodeSuccess()) {
                // The flag is set on the same object that is broadcast, so the list shows the row
                // as published and the options dialog greys out publish.
                posterItem.IsTask = true;
                Intent intent = new Intent("resher_poster_list");
                intent.putExtra("RESULTBEAN", posterItem);
                intent.putExtra("list_position", listPosition);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            }
        }
    }

    /**
     * Checks the task title and end time, then submits the task.
     * An empty share title falls back to the default share text.
     */
    private void submitTask() {
        String shareTitle = shareTitleEdit.getText().toString();
        String taskTitle = taskTitleInput.getEditText().getText().toString();
        String endTime = endTimeInput.getTextViewCenter().getText().toString();
        // An empty share title is replaced by task_share_text before the checks, so it never
        // blocks submitting.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getString(R.string.task_share_text);
        }
        // The title is checked before the end time, so only the first missing field is reported,
        // and focus moves only for the title.
        if (TextUtils.isEmpty(taskTitle)) {
            ToastView.showToastLong(R.string.nullPosterTaskName);
            taskTitleInput.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(endTime)) {
            ToastView.showToastLong(R.string.nullPosterTaskEndTime);
        } else {
            // Fields are copied only when both the title and the end time are present; otherwise
            // nothing is sent.
            publishRequest.shareTitle = shareTitle;
            publishRequest.taskTitle = taskTitle;
            publishRequest.endTime = endTime;
            presenter.updatePosterTask(publishRequest);
        }
    }

}
