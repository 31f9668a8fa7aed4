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
			// Pull-down searches as the search button does: search() loads page 1 itself, and with
			// empty input it sends nothing and stops the indicator.
			fragment.search();
		}

	}
