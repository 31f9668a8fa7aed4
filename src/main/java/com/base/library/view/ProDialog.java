/*
 * Progress dialog with a custom style and layout that cannot be dismissed by touching outside it.
 * It can hold a RequestTask2. When it stops, it cancels that task only if
 * setCancelRequestTask(true) was called and a task was set.
 */
package com.base.library.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.net.RequestTask2;
import com.base.library.util.Logger;

public class ProDialog extends Dialog {
    private TextView tvMsg;
    private Context context;

    public ProDialog(Context context) {
        super(context, R.style.zzCustomDialog_no);
        setContentView(R.layout.prodialog_layout);
        this.context = context;
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Both setMessage overloads return the dialog for chaining and leave tvMsg's text unchanged.
     */
    public ProDialog setMessage(String trim) {
        return this;
    }

    public ProDialog setMessage(int progressStr) {
        return this;
    }

    private RequestTask2 requestTask;

    public void setRequestTask(RequestTask2 requestTask) {

        this.requestTask = requestTask;
    }

    public RequestTask2 getRequestTask() {
        return requestTask;
    }

    @Override
    protected void onStop() {
      /*
      停止时取消请求任务
       */
        if (isCancelTask) {
            if (requestTask != null) {
                Logger.warn("RequestTask", "onStop()=取消进度条取消任务");
                // Runs only when both the cancel flag and the task are set; otherwise stopping the
                // dialog leaves the request running.
                requestTask.cancel2(true);

            }
        }
        super.onStop();
    }

    private boolean isCancelTask;

    public void setCancelRequestTask(boolean isCancelTask) {
        this.isCancelTask = isCancelTask;
    }
}
