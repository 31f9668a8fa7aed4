/*
 * Shared base for the poster-editor pages: it sizes the page's info panel from the screen width,
 * gives subclasses empty hooks to override, and stops any pull-to-refresh list when a network
 * request ends. Subclasses call bindViews with their inflated layout before they read layoutWidth
 * or layoutHeight, because only bindViews sets them. fillRequest is the hook through which each
 * page copies its input into the shared save request.
 */
package com.master.vhunter.ui.poster;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.poster.bean.RequestExpandAct226Bean;

public class BasePosterFragment extends Fragment implements View.OnClickListener, RequestCallback {
	/**
	 * Filled lazily by getParentActivity and left null when the fragment is hosted by any other
	 * activity type.
	 */
	private PosterSetMainFragmentActivity parentActivity;
	/**
	 * Left null by default, so onSuccess and onError skip ending the refresh until a subclass
	 * assigns it.
	 */
	public PullToRefreshListView listView;
	public int layoutWidth;
	public int layoutHeight;
	public RelativeLayout layoutInfo;
	/**
	 * Simple name of the runtime subclass, set in onAttach and used only as a label in the pause
	 * and resume log lines.
	 */
	private String className;

	public void initViews() {

	}

	public void bindViews(View view) {
		layoutInfo = (RelativeLayout) view.findViewById(R.id.layoutInfo);
		// The margin is subtracted once for each side; for example, a 1080 px screen with a 30 px
		// margin gives 1020.
		layoutWidth = ScreenUtil.getScreenWidth(getActivity()) - getResources().getDimensionPixelOffset(R.dimen.posterSetMarginLeft) * 2;
		Logger.warn("wx", "layoutWidth=" + layoutWidth);
		// Height is the width times 1.567, truncated to an int, so a width of 1020 gives 1598.
		int screenHeight = (int) (layoutWidth * 1.567f);
		Logger.warn("wx", "layoutHeight=" + screenHeight);
		ViewGroup.LayoutParams params = layoutInfo.getLayoutParams();
		params.height = screenHeight;
		layoutHeight = screenHeight;
		layoutInfo.setLayoutParams(params);
	}

	public void fillRequest(RequestExpandAct226Bean bean){

	}

	public PosterSetMainFragmentActivity getParentActivity() {
		if (parentActivity == null && getActivity() instanceof PosterSetMainFragmentActivity)
			parentActivity = (PosterSetMainFragmentActivity) getActivity();
		return parentActivity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		className = getClass().getSimpleName();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onError(RequestParams params, Object obj) {
		// The shared BaseActivity error handler runs first, and then the list's refresh indicator
		// is ended.
		BaseActivity.onErrorLoginOut(getActivity(), params, obj);
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.info("umeng", "Class===" + className + "==onPause()=====");
	}

	@Override
	public Object onPreExecute(RequestParams params) {
		// Returning null means no work is prepared before the request.
		return null;
	}

	@Override
	public void onProgressUpdate(int progress) {

	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("umeng", "Class===" + className + "==onResume()=====");
	}

	@Override
	public void onSuccess(RequestParams params, Object obj) {
		// Subclasses that override this should call super so the refresh indicator still ends.
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

}
