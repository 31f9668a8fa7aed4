/*
 * Composes a new post of text and up to three pictures and publishes it through SnsRequest. A
 * picked picture arrives in onActivityResult as bytes on the app object. It is decoded into the
 * images list that backs the grid and stored in imageData under a "Scene<n>.png" key, where n is
 * its 1-based grid slot. Deleting a picture renumbers those keys so they stay in step with the
 * list. A successful publish shows a toast, broadcasts "action_refresh_sns" and closes the screen.
 */
package com.master.vhunter.ui.sns;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.job.adapter.ScenePhotoAdapter;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnsAddActivity extends BaseActivity {

    private EditText contentEdit;
    private ScenePhotoAdapter imageAdapter;
    /**
     * The grid slot tapped last; onActivityResult uses it to name the stored bytes, so it must be
     * set before the picker opens.
     */
    private int selectedIndex;
    private PhotoSelectDialog pickerDialog;
    private GridView imageGrid;
    private List<Object> images;
    /**
     * Keyed "Scene1.png", "Scene2.png" and so on in grid order; publishSns is sent this map, not
     * the images list.
     */
    private Map<String, byte[]> imageData = new HashMap<String, byte[]>();
    /**
     * Only the most recently decoded bitmap is kept here, and onDestroy recycles that one.
     */
    private Bitmap lastBitmap;
    private SnsRequest presenter;

    @Override
    public void initData() {
        super.initData();
        presenter = new SnsRequest(this);

        images = new ArrayList<Object>();
        imageAdapter = new ScenePhotoAdapter(images, this);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    public void initView() {
        contentEdit = (EditText) findViewById(R.id.etContent);
        Html.toHtml(contentEdit.getText());

        imageGrid = (GridView) findViewById(R.id.gvSnsImage);

        findViewById(R.id.tvAdd).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                byte[] byteArray = VhunterApp.getApp(this).bitmap;
                // The shared field is cleared right after it is read, so a later result can't pick
                // up the same bytes again.
                VhunterApp.getApp(this).bitmap = null;
                if (byteArray != null) {
                    // For example, picking into slot 0 stores the bytes as "Scene1.png".
                    imageData.put("Scene" + (selectedIndex + 1) + ".png", byteArray);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    lastBitmap = bitmap;
                    images.add(bitmap);
                    imageAdapter.setPhotos(images);
                    imageAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivDel:
                int position = Integer.valueOf(v.getTag().toString());
                // A tag equal to images.size() points past the last stored picture, so nothing is
                // removed for it.
                if (position != images.size()) {
                    images.remove(position);
                    imageData.remove("Scene" + (position + 1) + ".png");
                    // Shifts each later key down by one. With three pictures, deleting position 0
                    // removes "Scene1.png", then moves "Scene2.png" to "Scene1.png" and
                    // "Scene3.png" to "Scene2.png", because i runs from 1 to 2 against the new
                    // size of 2.
                    for (int i = position + 1; i <= images.size(); i++) {
                        byte[] moved = imageData.remove("Scene" + (i + 1) + ".png");
                        if (moved != null) {
                            imageData.put("Scene" + i + ".png", moved);
                        }
                    }
                    imageAdapter.setPhotos(images);
                    imageAdapter.notifyDataSetChanged();
                }
                return;

            case R.id.tvAdd:
                String content = contentEdit.getText().toString();
                // Publishing is refused only when the text is empty and no picture was added;
                // either one alone is enough to publish.
                if (content.equals("") && CollectionUtil.isListEmpty(images)) {
                    ToastView.showToastLong(R.string.snsInfoNull);
                    contentEdit.requestFocus();
                } else {
                    // The raw text is parsed as HTML and flattened back to plain text before it is
                    // sent.
                    String text = Html.fromHtml(content).toString();
                    Logger.warn("wx", "转以后============" + text);
                    presenter.publishSns(text, imageData);
                }
                break;
            case R.id.ivScene:

                int index = Integer.valueOf(v.getTag().toString());
                selectedIndex = index;
                // Only the trailing "add" cell opens the picker, at most three images.
                if (index == images.size()) {
                    if(images.size() > 2){
                        ToastView.showToastShort(R.string.snsAddImage);
                        return;
                    }
                    // The dialog is built once and reused; later taps only show it again.
                    if (pickerDialog == null) {
                        pickerDialog = new PhotoSelectDialog(this, this);
                        pickerDialog.showBrowse = false;
                        pickerDialog.photoType = 6;
                    }
                    pickerDialog.show();
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_add_activity);

        initView();
        initData();
    }

    @Override
    public void onSuccess(RequestParams params, Object msg) {
        super.onSuccess(params, msg);
        // The cast expects every success response here to be a CommResBeanBoolean; a failed code
        // leaves the screen open with no message.
        CommResBeanBoolean bean = (CommResBeanBoolean) msg;
        if (bean.isCodeSuccess()) {
            ToastView.showToastLong(R.string.share_ok_add);
            sendBroadcast(new Intent("action_refresh_sns"));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lastBitmap != null) {
            lastBitmap.recycle();
        }
    }

}
