/*
 * Lists the device's image folders (MediaStore buckets) in a grid and opens the chosen one.
 * onCreate finds the grid and starts a thread running AlbumLoadRunnable, which fills folders
 * through loadAlbums and then messages AlbumHandler to build the adapter on the main thread. A
 * tapped folder's bucket id goes to AlbumSecondActivity under the key "foldenPath", on this
 * activity's own Intent, so the extras it was started with travel along. A RESULT_OK coming back
 * is passed up unchanged and this screen closes, so a result from deeper screens unwinds the whole
 * chain.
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

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.photo.adapter.PhotoGridAdapter;
import com.master.vhunter.ui.photo.bean.PhotoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Filled only by loadAlbums on the loader thread and read by AlbumHandler after the done
     * message; one entry per bucket, in cursor order.
     */
    List<PhotoInfoBean> folders = new ArrayList<>();
    GridView gridView;
    PhotoGridAdapter adapter;
    /**
     * Set by AlbumHandler from the screen width just before the adapter is made.
     */
    int columnWidth;
    private Thread loadThread;
    Handler handler = new AlbumHandler(this);

    private void bindListeners() {
        this.gridView.setOnItemClickListener(this);
    }

    final void loadAlbums() {
        // Seven columns in all: _ID appears at indexes 0 and 5, so the per-bucket count lands at
        // index 6, which is read by position below.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA ,
                MediaStore.Images.Media._ID,"count("+MediaStore.Images.Media._ID+")"};
        // closes the WHERE clause early so the query is grouped by bucket
        String selection = " 0==0) group by "+ MediaStore.Images.Media.BUCKET_ID+" --(";
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, "");
        // A null or empty cursor leaves folders empty; the grid then shows nothing and taps are
        // ignored.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                // A row that throws while being read is skipped and the loop moves on to the next
                // bucket.
                try {
                    PhotoInfoBean photoInfo = new PhotoInfoBean();
                    // BUCKET_ID sits at index 1 of the projection, so this test passes; the name,
                    // display name and path tests below pass for indexes 2, 3 and 4.
                    if (cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID) != 0) {
                        photoInfo.folderId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                        Logger.info("ckf","得到的" + photoInfo.folderId);
                    }
                    if (cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) > 0) {
                        photoInfo.folder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    }
                    if (cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME) > 0) {
                        photoInfo.fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    }
                    if (cursor.getColumnIndex(MediaStore.Images.Media.DATA) > 0) {
                        photoInfo.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    // Because of the grouping, count(_ID) is the number of images in the bucket,
                    // e.g. a folder holding 12 photos yields 12.
                    photoInfo.count = cursor.getInt(6);
                    folders.add(photoInfo);
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }
    }

    private void startLoading() {
        this.loadThread = new Thread(new AlbumLoadRunnable(this));
        this.loadThread.start();
    }

    @Override
    public void initView() {
        this.gridView = ((GridView) findViewById(R.id.album_gd));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only success is forwarded; a cancel keeps this screen open so another folder can be
        // picked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_layout);

        // The grid must be found before the load starts; the handler's message is only handled
        // after onCreate returns, so binding the listener after starting the load still works.
        initView();
        startLoading();
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Position indexes folders directly, since the adapter is built over the same list.
        if (this.folders.size() > 0) {
            // The activity's own Intent is reused, so caller extras such as type and
            // isOnActivityResult reach AlbumSecondActivity, which reads type.
            Intent intent = getIntent();
            intent.setClass(this, AlbumSecondActivity.class);
            intent.putExtra("foldenPath", folders.get(position).folderId);
            // Request code 100 is not checked on return; any RESULT_OK closes this screen.
            startActivityForResult(intent, 100);
        }
    }
}
