/*
 * Shows a local image in a ClipImageView under a ClipView whose shape follows the type extra, and
 * on the title bar's right button turns the clipped area into JPEG bytes. The image is loaded
 * through PhotoLoadRunnable, and BitmapLoadListener stores the full decoded bitmap in bitmap. The
 * type then decides the outcome: some types upload through AccountHelper.uploadAvatar, others hand
 * bytes back through the VhunterApp bitmap field and finish with RESULT_OK.
 */
package com.master.vhunter.ui.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.photo.bean.UpdatePhotobeanResult;
import com.master.vhunter.ui.photo.view.ClipImageView;
import com.master.vhunter.ui.photo.view.ClipView;
import com.master.vhunter.util.ToastView;

import java.io.ByteArrayOutputStream;

public class BrowsePhotoActivity extends BaseActivity {

    /**
     * Longest allowed side, in pixels, of the clipped image before it is uploaded or returned;
     * larger crops are scaled down, smaller ones are kept as they are.
     */
    public static float maxSize = 800f;
    /**
     * Set from the loader callback; types 2 and 6 return this whole image rather than the clipped
     * one.
     */
    Bitmap bitmap;
    String filePath;
    private boolean isHeadPhoto;
    private Bitmap croppedBitmap;
    private byte[] imageData;
    private AccountHelper uploader;
    private boolean isOnActivityResult;
    ClipImageView srcImage;
    private ClipView clipView;
    public int type;

    private void readIntentExtras() {
        this.filePath = getIntent().getStringExtra("filePath");
        this.isHeadPhoto = getIntent().getBooleanExtra("isHeadPhoto", true);
        this.type = getIntent().getIntExtra("type", 0);
        this.isOnActivityResult = getIntent().getBooleanExtra("isOnActivityResult", false);

    }

    /**
     * The bytes go through the application object rather than Intent extras, so the caller reads
     * them from VhunterApp after RESULT_OK; the Intent sent back is empty.
     */
    private void returnResult(byte[] imageBytes) {
        Intent i = new Intent();
        VhunterApp.getApp(this).bitmap = imageBytes;
        setResult(RESULT_OK, i);
        finish();
    }

    private void bindListeners() {
        this.mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
    }

    private void loadImage() {
        Logger.info("wx", "BrowsePhotoActivity相册浏览图片====" + "file://" + this.filePath);
        // Posting to the view runs the load on the main thread once the view is attached, after
        // initView has found it.
        this.srcImage.post(new PhotoLoadRunnable(this));
    }

    @Override
    public void initView() {
        super.initView();
        this.srcImage = ((ClipImageView) findViewById(R.id.src_pic));
        this.clipView = ((ClipView) findViewById(R.id.clipview));
        // type must already be read here, which onCreate ensures by calling readIntentExtras
        // first.
        this.clipView.clipShape = this.type;
        this.srcImage.clipShape = this.type;

    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTitleRight:
                this.croppedBitmap = this.srcImage.getClippedBitmap();
                // Scales to fit 800 x 800 and keeps the aspect ratio: a 1600 x 1200 crop gives 0.5
                // and 0.67, the smaller 0.5 wins and yields 800 x 600; a 400 x 300 crop gives
                // scales above 1, so the matrix stays identity and nothing is enlarged.
                float widthScale = (maxSize / this.croppedBitmap.getWidth());
                float heightScale = (maxSize / this.croppedBitmap.getHeight());
                Matrix matrix = new Matrix();
                if (widthScale < 1f || heightScale < 1f) {
                    float scale = Math.min(widthScale, heightScale);
                    matrix.postScale(scale, scale);
                }
                this.croppedBitmap = Bitmap.createBitmap(this.croppedBitmap, 0, 0, this.croppedBitmap.getWidth(), this.croppedBitmap.getHeight(), matrix, true);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Quality 100 keeps JPEG loss to the minimum; imageData is the result most types
                // use below.
                this.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                this.imageData = outputStream.toByteArray();
                // Types not listed here still clip and compress but then take no further action.
                switch (this.type) {
                    case 1:
                        this.uploader.uploadAvatar(1, this.imageData, this.isOnActivityResult, 0);
                        break;
                    case 2:
                    case 6:
                        // Until the loader has delivered the bitmap, a click does nothing for
                        // these types.
                        if (this.bitmap == null)
                            break;
                        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
                        this.bitmap.compress(Bitmap.CompressFormat.JPEG,100,bitmapStream);
                        returnResult(bitmapStream.toByteArray());
                       break;
                    case 4:
                        // Type 4 clips again and uploads that crop at full size, without the 800
                        // px limit applied above.
                        Bitmap clippedBitmap = this.srcImage.getClippedBitmap();
                        outputStream = new ByteArrayOutputStream();
                        clippedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        this.imageData = outputStream.toByteArray();
                        this.uploader.uploadAvatar(2, this.imageData, this.isOnActivityResult, 0);
                        break;
                    // Types 7 and 13 return the scaled crop to the caller instead of uploading it.
                    case 7:
                    case 13:
                        returnResult(this.imageData);
                        break;
                    case 8:
                        this.uploader.uploadAvatar(4, this.imageData, this.isOnActivityResult, 0);
                        break;
                    case 20:
                        this.uploader.uploadAvatar(6, this.imageData, this.isOnActivityResult, 0);
                        break;
                }
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browsephoto_layout);

        // The uploader is created before anything can be clicked, because the click handler uses
        // it.
        this.uploader = new AccountHelper(this);
        readIntentExtras();
        initView();
        loadImage();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // croppedBitmap stays null if the button was never pressed.
        if (this.croppedBitmap != null)
            this.croppedBitmap.recycle();
    }

    @Override
    public void onError(RequestParams params, Object exception) {
        super.onError(params, exception);
        // Any failed upload request shows the photo upload error toast; the screen stays open so
        // the user can try again.
        ToastView.showToastLong(R.string.act115UpdatePhoto_error);
    }


    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        if (result == null)
            return;
        if (result instanceof UpdatePhotobeanResult) {
            UpdatePhotobeanResult localUpdatePhotobeanResult = (UpdatePhotobeanResult)result;

        }
    }
}
