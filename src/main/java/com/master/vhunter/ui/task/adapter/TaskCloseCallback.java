/*
 * Handles the reply to the request sent when a task close is confirmed. On a successful boolean
 * response it broadcasts a refresh_task_list intent through the adapter's activity; errors,
 * progress and the pre-execute hook are ignored.
 */
package com.master.vhunter.ui.task.adapter;

import android.content.Intent;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;

class TaskCloseCallback implements RequestTask.RequestCallback {
    final TaskCloseListener parentListener;

    TaskCloseCallback(TaskCloseListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        // Responses of any other type, and failure codes, send no broadcast.
        if (obj instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) obj).isCodeSuccess()) {
                Intent intent = new Intent("refresh_task_list");
                parentListener.adapter.activity.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onError(RequestParams params, Object obj) {
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }
}
