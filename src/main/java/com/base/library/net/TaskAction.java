/*
 * Work and completion hooks for LoadingTask, keyed by request code.
 */
package com.base.library.net;

public interface TaskAction {
	public Object doWork(Object params, int requestCode);

	public void onWorkDone(Object result, int requestCode);
}
