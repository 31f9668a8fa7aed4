/*
 * Connects the position list's pull gestures to the fragment: pull-down reloads page 1 and pull-up
 * loads fragment.pageIndex + 1, so with pageIndex 2 the next pull-up asks for page 3.
 */
package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JobIntoPositionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		
		final JobIntoPositionFragment fragment;
		
		JobIntoPositionRefreshListener(JobIntoPositionFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		public void onMore(PullToRefreshBase<ListView> refreshView) {
			fragment.loadPage(fragment.pageIndex + 1);
		}

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			fragment.loadPage(1);			
		}

	}
