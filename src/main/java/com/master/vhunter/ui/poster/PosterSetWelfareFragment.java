/*
 * Shows the poster's benefits page as an editable list whose rows are managed by
 * PosterWelfareAdapter. onCreateView binds the widgets, and initViews then builds the adapter from
 * the parent activity's employer benefits, or from an empty source when no employer info is
 * loaded. fillRequest hands the adapter's list to the request bean.
 */
package com.master.vhunter.ui.poster;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.ui.poster.adapter.PosterWelfareAdapter;
import com.master.vhunter.ui.poster.bean.RequestExpandAct226Bean;
import com.base.library.util.Logger;

public class PosterSetWelfareFragment extends BasePosterFragment implements AdapterView.OnItemClickListener, 
FlingGalleryViewPage.OnViewPageItemClickListener {
	
	PosterWelfareAdapter welfareAdapter;
	
	private ListView welfareList;
	
	private ImageView welfareIcon;
	
	/**
	 * Sets the icon height to the inherited layoutHeight, so the icon matches the base fragment's
	 * computed page height.
	 */
	private void adjustIconHeight(View contentView) {
		welfareIcon = (ImageView) contentView.findViewById(R.id.ivWelfareIco);
    	
    	Logger.warn("wx", "layoutHeight=" + layoutHeight);
    	
    	ViewGroup.LayoutParams params = welfareIcon.getLayoutParams();
        params.height = layoutHeight;
        welfareIcon.setLayoutParams(params);
    }
	
	@Override
	public void initViews() {
    	super.initViews();	
    	
    	// With no employer info, null is passed and the adapter falls back to its built-in default
    	// benefits.
    	if (getParentActivity().employerInfo != null) {
        	welfareAdapter = new PosterWelfareAdapter(this, getParentActivity().employerInfo.Benefit);
		} else {
			welfareAdapter = new PosterWelfareAdapter(this, null);
		}
    	
    	Logger.warn("wx", "mPosterSetWelfareAdapter=" + welfareAdapter.getCount());
    	welfareList.setAdapter(welfareAdapter);
    	
	}
	
	@Override
	public void bindViews(View contentView) {
		super.bindViews(contentView);
		// The list must be found here before initViews attaches the adapter to it.
		adjustIconHeight(contentView);
		welfareList = (ListView) contentView.findViewById(R.id.lvWelfareList);
	}
	
	@Override
	public void fillRequest(RequestExpandAct226Bean bean) {
		// Passes the adapter's own list, so row edits and deletions made in the adapter are what
		// gets sent.
		bean.stBenefits(welfareAdapter.getWelfares());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.poster_set_welfare_fragment, null);
		bindViews(view);
		initViews();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onItemClick(int position) {

	}

	
}
