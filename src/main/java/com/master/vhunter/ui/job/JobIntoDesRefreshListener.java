package com.master.vhunter.ui.job;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JobIntoDesRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		
		final JobIntoDesFragment fragment;
		
		JobIntoDesRefreshListener(JobIntoDesFragment fragment){
			this.fragment = fragment;
		}
		
		@Override
		public void onMore(PullToRefreshBase<ListView> refreshView) {
			// Pull-up takes the trimmed input as the keyword and reloads page 1, not the next
			// page.
			fragment.keyword = fragment.nameInput.getText().toString().trim();
			fragment.loadPage(1);
		}

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down calls search() before reloading page 1.
			fragment.search();
			fragment.loadPage(1);
		}

	}
