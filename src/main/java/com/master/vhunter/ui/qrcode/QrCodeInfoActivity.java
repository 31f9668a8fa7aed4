/*
 * Shows the signed-in user's profile card with a QR code built from a profile address that ends in
 * their UserID. initView sets qrCodeSize and sizes the QR image to three quarters of the screen
 * width, and initData then draws the code at that size, so initView must run first. The generated
 * bitmap is kept in a field and recycled in onDestroy; the title bar's right button opens the
 * scanner.
 */
package com.master.vhunter.ui.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.ui.qrcode.scan.QrCodeCreator;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.UserSession;

import java.io.File;

/**
 * 我的二维码界面
 */
public class QrCodeInfoActivity extends BaseActivity {

	private ImageView avatarImage, roleImage, qrCodeImage;
	private TextView nameText, positionText, companyText;

	/**
	 * 二维码内容
	 */
	private String qrCodeContent;
	/**
	 * 二维码尺寸
	 */
	private int qrCodeSize;

	private Bitmap qrCodeBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qrcode_info_activity);

		initView();

		initData();
	}

	@Override
	public void initView() {
		super.initView();

		mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);

		avatarImage = (ImageView) findViewById(R.id.ivPhoto);
		roleImage = (ImageView) findViewById(R.id.tvCount);
		qrCodeImage = (ImageView) findViewById(R.id.ivQrcode);

		ViewGroup.LayoutParams params = qrCodeImage.getLayoutParams();

		// A 1080 px wide screen gives 810 px, which is used for both the width and the height.
		qrCodeSize = (int) (ScreenUtil.getScreenWidth(this) * 0.75f);

		params.height = qrCodeSize;
		params.width = params.height;

		qrCodeImage.setLayoutParams(params);

		nameText = (TextView) findViewById(R.id.tvName);
		positionText = (TextView) findViewById(R.id.tvCurPosition);
		companyText = (TextView) findViewById(R.id.tvCurCompany);
	}

	@Override
	public void initData() {
		super.initData();

		UserInfo_Result userData = UserSession.getUserInfo(this);

		qrCodeContent = "http://wap.talentlink.example/Hunter/detail?userid=" + userData.UserID;

		// The file name comes from the image loader's disc cache entry for the content string. It
		// is placed in the app cache directory and passed to QrCodeCreator as a path.
		File cacheDir = new File(StorageUtils.getCacheDirectory(this), com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(qrCodeContent).getName());

		Bitmap mIconBitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.ico_qrcode_center);
		qrCodeBitmap = QrCodeCreator.createBitmap(qrCodeContent, qrCodeSize, qrCodeSize, mIconBitmap, cacheDir.getPath());

		JobDetailsPosFragment.setMedalDrawable(nameText, userData.Level);
		nameText.setText(userData.NickName);
		positionText.setText(userData.CurPosition);
		companyText.setText(userData.CurCompany);

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userData.Avatar, avatarImage, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());

		// The role badge shows only for a positive RoleType.
		if (userData.RoleType > 0) {
			roleImage.setVisibility(View.VISIBLE);
		} else {
			roleImage.setVisibility(View.GONE);
		}

		qrCodeImage.setImageBitmap(qrCodeBitmap);
	}

	/**
	 * Every click that reaches this method opens the scanner after the base handling; the right
	 * title button is the only view this class registers.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		Intent i = new Intent(this, QrCodeCaptureActivity.class);
		startActivity(i);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Frees the QR bitmap's pixels. The ImageView still refers to the bitmap, so nothing may
		// draw it after this.
		if (qrCodeBitmap != null) {
			qrCodeBitmap.recycle();
		}
	}

}
