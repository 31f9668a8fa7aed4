/*
 * Edits the poster's home page: company name, slogan and logo. onCreateView inflates the layout,
 * then bindViews looks up the widgets and initViews runs the base setup. showEmployerInfo fills
 * the widgets from loaded employer data, and fillRequest copies the edited values into the
 * outgoing request bean. Tapping the logo opens the album picker, and onActivityResult takes the
 * picked image bytes from an app-wide field, decodes them into the logo view and keeps them for
 * the request.
 */
package com.master.vhunter.ui.poster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.library.net.RequestParams;
import com.base.library.util.AppUtil;
import com.base.library.util.Logger;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.photo.AlbumActivity;
import com.master.vhunter.ui.poster.bean.EmployerInfoResult;
import com.master.vhunter.ui.poster.bean.RequestExpandAct226Bean;
import com.master.vhunter.util.ImageOptions;

@SuppressLint("NewApi")
public class PosterSetHomeFragment extends BasePosterFragment implements AdapterView.OnItemClickListener, 
FlingGalleryViewPage.OnViewPageItemClickListener {
	
	/**
	 * Built lazily by getDisplayOptions and reused for every logo load.
	 */
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	
	private  LinearLayout textLayout;
	
    private EditText nameEdit;
    private EditText sloganEdit;
    private ImageView logoView;
    
    /**
     * Set only in onActivityResult, so it stays null until a picture has been picked, and
     * fillRequest then sends a null logo.
     */
    public byte[] logoBytes;
    public Bitmap logoBitmap;
    
    /**
     * Sizes the text block from the inherited layoutWidth; a width of 1000 gives 723, because the
     * cast truncates 723.33.
     */
    private void adjustTextLayoutHeight(View contentView) {
    	textLayout = (LinearLayout) contentView.findViewById(R.id.layoutText);
    	// text area height is a fixed ratio of the layout width
    	int layoutHeight = (int) (layoutWidth * 0.72333336f);
    	Logger.warn("wx", "layoutHeight=" + layoutHeight);
    	
    	ViewGroup.LayoutParams params = textLayout.getLayoutParams();
        params.height = layoutHeight;
        textLayout.setLayoutParams(params);
    }
    
	@Override
	public void initViews() {
    	super.initViews();	
	}
	
	@Override
	public void bindViews(View contentView) {
		super.bindViews(contentView);
		adjustTextLayoutHeight(contentView);
		
		logoView = (ImageView) contentView.findViewById(R.id.ivLogo);
    	logoView.setOnClickListener(this);
    	
    	nameEdit = (EditText) contentView.findViewById(R.id.etName);
    	sloganEdit = (EditText) contentView.findViewById(R.id.etSlogan);
	}
	
	/**
	 * A blank slogan is replaced by a default and written back into emp, so the caller's object
	 * changes too. The logo URL is loaded asynchronously into logoView with the placeholder
	 * options below.
	 */
	public void showEmployerInfo(EmployerInfoResult emp) {
		nameEdit.setText(emp.ComName);
		
		if (TextUtils.isEmpty(emp.Cultrues)) {
			emp.Cultrues = "青春还在，梦想要快";
		}
		sloganEdit.setText(emp.Cultrues);
		
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(emp.Logo, logoView, getDisplayOptions(), ImageOptions.getDisplayer());
	}
	
	@Override
	public void fillRequest(RequestExpandAct226Bean bean) {
		// Reads the current field text at call time, so unsaved edits are included; logoBytes may
		// be null.
		bean.cultrues = sloganEdit.getText().toString();
		bean.companyName = nameEdit.getText().toString();
		bean.Logo_bitmap_byte = logoBytes;
	}
	
	public com.nostra13.universalimageloader.core.DisplayImageOptions getDisplayOptions() {
		if (displayOptions == null) {
			// The same placeholder drawable covers loading, an empty URI and a failed load, and
			// results are cached in memory and on disk.
			displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.showStubImage(R.drawable.poster_business_logo)
			.showImageForEmptyUri(R.drawable.poster_business_logo)
			.showImageOnFail(R.drawable.poster_business_logo)
			.cacheInMemory().cacheOnDisc().build();
		}
        return displayOptions;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any successful result is treated as a picked logo.
		if (resultCode == Activity.RESULT_OK) {
			// The picked image arrives through a shared application field rather than the intent.
			logoBytes = VhunterApp.getApp(getActivity()).bitmap;
			if (logoBytes != null) {
				logoBitmap = BitmapFactory.decodeByteArray(logoBytes, 0,
						logoBytes.length);
				logoView.setImageBitmap(logoBitmap);
				// Cleared after reading so a later result cannot pick up the same bytes again.
				VhunterApp.getApp(getActivity()).bitmap = null;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only logoView registers this listener here. The picker is opened only when the album is
		// available, and its answer comes back through onActivityResult.
		if (AppUtil.isAlbumAvailable(getActivity())) {
			Intent intent = new Intent(getActivity(), AlbumActivity.class);
			intent.putExtra("isHeadPhoto", true);
			intent.putExtra("isOnActivityResult", true);
			intent.putExtra("type", 7);//上传图片类型
			startActivityForResult(intent, 100);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.poster_set_home_fragment, null);
		// bindViews must run before initViews because it assigns the widget fields.
		bindViews(view);
		initViews();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the decoded logo's pixel memory; it is null if no picture was picked.
		if (this.logoBitmap != null) {
			this.logoBitmap.recycle();
		}
	}
	
	@Override
	public void onError(RequestParams params, Object result) {
		super.onError(params, result);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onItemClick(int position) {

	}
}
