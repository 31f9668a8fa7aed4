/*
 * Base task-list fragment whose filter, restore and state-update hooks do nothing unless a
 * subclass overrides them.
 */
package com.master.vhunter.ui.task;

import com.master.vhunter.ui.BaseFragment;

/**
 * 任务列表 Fragment 的基类
 */
public class TaskListBaseFragment extends BaseFragment {
	/**
	 * 过滤任务列表
	 */
	public void filterTasks(String text){
	
	}
	/**
	 * 恢复显示完整的任务列表
	 */
	public void refreshFromCache() {
		
	}

	public void onUpdateState(String type,int idex){
		
	}
}
