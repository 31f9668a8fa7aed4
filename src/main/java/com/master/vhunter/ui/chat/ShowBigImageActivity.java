/*
 * Shows one remote image full screen in a zoomable PhotoView; any tap on the image closes the
 * screen. The image path comes from the "remotepath" extra. If it contains "BlogThumbnail" or
 * "SceneThumbnail", that segment is swapped for "Blog" or "ScenePic". The load runs as a Runnable
 * posted to the view. With a nonzero "type" extra, a title-bar button compresses the shown bitmap
 * and returns it to the caller.
 */
package com.master.vhunter.ui.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.photo.previewphoto.PhotoView;
import com.master.vhunter.ui.photo.previewphoto.PhotoViewAttacher;

import java.io.ByteArrayOutputStream;

public class ShowBigImageActivity extends BaseChatActivity implements View.OnClickListener {

    PhotoView photoView;
    private ProgressBar loadingBar;
    Bitmap bitmap;

    String remotePath;
    /**
     * Zero hides the title bar, so the compress-and-return button is only offered for nonzero
     * types.
     */
    public int type = 0;//发送消息时增加预览功能
    byte[] imageBytes;

    private void returnResult()
    {
        Intent intent = new Intent();
        intent.putExtra("img_byte",imageBytes);
        this.setResult(RESULT_OK,intent);
        this.finish();
    }

    /**
     * Compresses the current bitmap to JPEG at quality 70 and returns the bytes as the "img_byte"
     * result with RESULT_OK. The elapsed compression time is logged.
     */
    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
        imageBytes = bos.toByteArray();
        long time2 = System.currentTimeMillis();
        returnResult();
        Logger.warn("wx", "time2==========" + (time2 - time));
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initView, and titleBar is used only after
        // initView has run.
        setContentView(R.layout.activity_show_big_image);
        super.onCreate(savedInstanceState);
        super.initView();
        type = getIntent().getIntExtra("type", 0);
        photoView = (PhotoView) findViewById(R.id.image);
        if (type != 0) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.getBtnTitleRight().setOnClickListener(this);
        }
        photoView.attacher.setOnViewTapListener(new TapListener());
        loadingBar = (ProgressBar) findViewById(R.id.pb_load_local);
        remotePath = this.getIntent().getExtras().getString("remotepath");
        if(remotePath!=null)
            Logger.verbose("__________________old", remotePath);
        if(remotePath.contains("BlogThumbnail")){
            // For example, ".../BlogThumbnail/x.jpg" becomes ".../Blog/x.jpg".
            remotePath = remotePath.replace("BlogThumbnail", "Blog");
        }
        if(remotePath.contains("SceneThumbnail")){
            remotePath = remotePath.replace("SceneThumbnail", "ScenePic");
        }
        if(remotePath!=null)
            Logger.verbose("__________________new", remotePath);
        // Posted to the view, so loading starts on the UI thread after onCreate has returned.
        photoView.post(new LoadBigImageRunnable(this));
    }

    private class TapListener implements PhotoViewAttacher.OnViewTapListener
    {
        @Override
        public void onViewTap(View view, float v, float v2)
        {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The attacher is cleaned up, and the bitmap is recycled only if one was set.
        photoView.attacher.cleanup();

        if(bitmap!=null)
            bitmap.recycle();
    }
}
