/*
 * Viewer for one image: the string in the "bitmap" extra is loaded into an ImageView through
 * ImageLoader, PhotoViewAttacher wraps that view and reports taps, and a tap closes the screen.
 * The attacher is released in onDestroy.
 */
package com.master.vhunter.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.base.library.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.photo.previewphoto.PhotoViewAttacher;
import com.master.vhunter.util.ImageOptions;

public class PreviewActivity extends Activity {

	private ImageView imageView;
	private String imagePath;
	private PhotoViewAttacher  photoViewer;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.preview);
	        Intent intent = getIntent();
	        if(intent!=null){
	        	imagePath = intent.getStringExtra("bitmap");
	        }
	       imageView = (ImageView) findViewById(R.id.iv_photo);
	       Logger.debug("wx","PreviewActivity查看我的图像==========="+imagePath);
	       ImageLoader.getInstance().displayImage(imagePath,imageView, ImageOptions.getDisplayer());
	       // Attached right after the image request is issued; it lives as long as the activity
	       // and is cleaned up in onDestroy.
	       photoViewer  = new PhotoViewAttacher(imageView);
	       photoViewer.setOnViewTapListener(new FinishOnTapListener());
	    }
	
	/**
	 * Any tap on the image finishes the activity; the tap position is ignored.
	 */
	private class FinishOnTapListener implements PhotoViewAttacher.OnViewTapListener{

		@Override
		public void onViewTap(View arg0, float arg1, float arg2) {finish();	
		}
		
	}
	 @Override
	    public void onDestroy()
	    {
	        super.onDestroy();
	        photoViewer.cleanup();
	    }


}
