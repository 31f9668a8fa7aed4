/*
 * Shows every image in one MediaStore bucket, chosen by the "foldenPath" extra, as a grid, and
 * opens a tapped image in a viewer picked by the type extra. The query runs on a thread started
 * with AlbumSecondLoadRunnable, and AlbumSecondHandler then attaches the adapter on the main
 * thread. The incoming Intent is forwarded on each tap so its extras reach the next screen, and a
 * RESULT_OK from it is passed back as this screen closes.
 */
package com.master.vhunter.ui.photo;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.chat.ShowBigImageActivity;
import com.master.vhunter.ui.photo.adapter.PhotoGridAdapter;
import com.master.vhunter.ui.photo.bean.PhotoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumSecondActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private String folderPath;
    List<PhotoInfoBean> photos = new ArrayList<>();
    GridView gridView;
    PhotoGridAdapter adapter;
    int columnWidth;
    private Thread loadThread;
    /**
     * Copied from the type extra, default 0; 2 and 6 send taps to ShowBigImageActivity, any other
     * value to BrowsePhotoActivity.
     */
    public int type;
    Handler handler = new AlbumSecondHandler(this);

    private void readIntentExtras() {
        this.type = getIntent().getIntExtra("type", 0);
        this.folderPath = getIntent().getStringExtra("foldenPath");
    }

    private void bindListeners() {
        this.gridView.setOnItemClickListener(this);
    }

    final void loadPhotos() {
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
        // folderPath holds a bucket id; if the extra is absent, String.valueOf turns null into the
        // text "null", which then becomes the bound argument.
        String[] selectionArgs = {String.valueOf(folderPath)};
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, "");
        // moveToFirst fails on an empty cursor, so no rows means an empty list and taps are not
        // acted on.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                PhotoInfoBean photoInfo = new PhotoInfoBean();
                // Only DATA is fetched, so each bean carries just its file path.
                photoInfo.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                photos.add(photoInfo);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private void startLoading() {
        this.loadThread = new Thread(new AlbumSecondLoadRunnable(this));
        this.loadThread.start();
    }

    @Override
    public void initView() {
        this.gridView = ((GridView) findViewById(R.id.album_gd));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_layout);
        // Extras are read before loading starts so folderPath is set when the loader thread
        // queries.
        readIntentExtras();
        initView();
        startLoading();
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.photos.size() > 0) {
            Intent intent = getIntent();
            if (this.type != 6 && this.type != 2) {
                intent.setClass(this, BrowsePhotoActivity.class);
                intent.putExtra("filePath", photos.get(position).path);
            } else {
                intent.setClass(this, ShowBigImageActivity.class);
                intent.putExtra("remotepath", "file://" + photos.get(position).path);
            }
            startActivityForResult(intent, 100);
        }
    }
}
