/*
 * Screen that shows the shop's sign image and lets the user replace it with a camera shot or an
 * album pick. onCreate sizes the image view, binds the two text buttons and then asks
 * AccountHelper for the current user's company; the ShopInfo reply reaches onSuccess and loads its
 * BackGround URL, or a default drawable when that is empty. A picked image comes back as a byte
 * array left on the app object, which onActivityResult decodes into signBitmap, and onDestroy
 * recycles it.
 */
package com.master.vhunter.ui.myshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.hunter.bean.ShopInfo;
import com.master.vhunter.ui.photo.AlbumActivity;
import com.master.vhunter.ui.photo.TakePhotoActivity;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.UserSession;

public class ChangeSignActivity extends BaseActivity implements RequestTask.RequestCallback {

    private ImageView signImage;
    private TextView photoView, cameraView;
    int signState = 0;
    /**
     * Holds only a bitmap decoded from a picked image; images loaded by URL do not set it.
     */
    Bitmap signBitmap;
    private AccountHelper accountPresenter;
    /**
     * Last background URL received in a ShopInfo reply.
     */
    private String backgroundUrl;

    private void bindClickListeners() {
        photoView.setOnClickListener(this);
        cameraView.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        accountPresenter = new AccountHelper(this);
        // The reply comes back through this activity's RequestCallback methods, where onSuccess
        // handles ShopInfo.
        accountPresenter.requestCompanyByUserNo(UserSession.getUserInfo(this).UserID, false);
    }

    @Override
    public void initView() {
        super.initView();
        cameraView = (TextView) findViewById(R.id.tvCamera);
        photoView = (TextView) findViewById(R.id.tvPhoto);
        signImage = (ImageView) findViewById(R.id.ivSign);

        // Example: a 1080 px wide screen with 30 px margins gives width 1080 - 60 = 1020 and
        // height 1020 * 0.4 = 408.
        ViewGroup.LayoutParams nParams = (ViewGroup.LayoutParams) signImage.getLayoutParams();
        /** 屏幕宽度减去左右边距 */
        int screenWidth = ScreenUtil.getScreenWidth(this)
                - getResources().getDimensionPixelOffset(R.dimen.jobManagerItemMarginLeft) * 2;
        nParams.width = screenWidth;
        nParams.height = (int) (screenWidth * 0.4f);
        signImage.setLayoutParams(nParams);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any successful result from a started activity is
        // read as a new sign image.
        if (resultCode == Activity.RESULT_OK) {
            byte[] result = VhunterApp.getApp(this).bitmap;
            // Cleared right after reading so a later result cannot pick up the same bytes again.
            VhunterApp.getApp(this).bitmap = null;
            if (result != null) {
                signBitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                signImage.setImageBitmap(signBitmap);
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        // Both buttons send type 4, isHeadPhoto false and isOnActivityResult true, and differ only
        // in the activity they open.
        switch (v.getId()) {
            case R.id.tvCamera:
                intent = new Intent(this, TakePhotoActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("isHeadPhoto", false);
                intent.putExtra("isOnActivityResult", true);
                break;
            case R.id.tvPhoto:
                intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("isHeadPhoto", false);
                intent.putExtra("type", 4);
                intent.putExtra("isOnActivityResult", true);
                break;
        }
        startActivityForResult(intent, 100);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sign);
        // initView must run before bindClickListeners, which calls setOnClickListener on the views
        // it finds. initData comes last, since its reply writes into signImage.
        initView();
        bindClickListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless an image was picked, so a screen that only showed the downloaded background
        // has nothing to recycle.
        if (signBitmap != null) {
            signBitmap.recycle();
        }
    }

    @Override
    public void onError(RequestParams params, Object o) {
        super.onError(params, o);
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return super.onPreExecute(params);
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onSuccess(RequestParams params, Object returnObj) {
        super.onSuccess(params, returnObj);
        if (returnObj instanceof CommResBeanBoolean) {
            CommResBeanBoolean result = (CommResBeanBoolean) returnObj;
            result.isResultSuccess();
        } else if (returnObj instanceof ShopInfo) {
            ShopInfo info = (ShopInfo) returnObj;
            backgroundUrl = info.Result.BackGround;
            // isEmpty treats both null and "" as no background.
            if(TextUtils.isEmpty(backgroundUrl)){
                signImage.setImageResource(R.drawable.default_sign);
            }else{
                ImageLoader.getInstance().displayImage(backgroundUrl, signImage, ImageOptions.getJianOptions());
            }
        }
    }
}
