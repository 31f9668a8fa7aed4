/*
 * Runs a TaskAction's doWork on the background thread with the first parameter, or null, and the
 * request code, then passes the result to onWorkDone after completion.
 */
package com.base.library.net;

import com.base.library.view.ProDialog;

public class LoadingTask extends BaseAsyncTask<Object, Integer, Object> {
	private ProDialog progressDialog;
	private TaskAction callback;
	private int requestCode;

	public LoadingTask(TaskAction callback, int requestCode) {
		this.callback = callback;
		this.requestCode = requestCode;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		if (callback != null) {
			// The request code sent as progress comes back in onProgressUpdate, where it must
			// equal this task's code before the dialog is shown.
			publishProgress(requestCode);
			result = callback.doWork(params == null || params.length == 0 ? null : params[0],
					requestCode);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (callback != null) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			callback.onWorkDone(result, requestCode);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (requestCode == values[0]) {
			if (progressDialog != null) {
				progressDialog.show();
			}
		}
	}

}
