/*
 * LoadingTask subclass that only forwards the action and worker id to its superclass.
 */
package com.master.vhunter.ui.myorder.cache;

import com.base.library.net.LoadingTask;
import com.base.library.net.TaskAction;

class HisSearchSaveJob extends LoadingTask {

	HisSearchSaveJob(TaskAction action, int workerId) {
		super(action, workerId);
	}

}
