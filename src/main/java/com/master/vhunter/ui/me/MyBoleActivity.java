/*
 * Shows a grid of four shortcuts (account management, personal info, authentication and QR code)
 * and opens the matching screen when one is tapped. The grid position alone picks the target, so
 * the item order built in buildShareItems must match the position cases in onItemClick. When
 * account management returns RESULT_OK, this screen closes as well.
 */
package com.master.vhunter.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.auth.MyAuthActivity;
import com.master.vhunter.ui.qrcode.QrCodeInfoActivity;
import com.master.vhunter.ui.share.bean.ShareBean;
import com.master.vhunter.ui.share.grid.ShareAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我是伯乐的界面
 */
public class MyBoleActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**列表*/
	private GridView gridView;
	/**适配器*/
	private ShareAdapter adapter;

	/**
	 * 构造ShareBean列表
	 */
	public List<ShareBean> buildShareItems(Context context) {
		// Order matters: positions 0 to 3 in onItemClick correspond to these four entries in this
		// order.
		List<ShareBean> list = new ArrayList<ShareBean>();
		list.add(new ShareBean(context.getResources().getString(
				R.string.account_manage), R.drawable.my_bole_manager));
		list.add(new ShareBean(context.getResources().getString(
				R.string.user_info_title2), R.drawable.my_bole_message));
		list.add(new ShareBean(context.getResources().getString(
				R.string.my_auth_title), R.drawable.my_bole_auth));
		list.add(new ShareBean(context.getResources().getString(
				R.string.my_QR_code), R.drawable.my_bole_code));
		return list;
	}



	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initView() {
		super.initView();
		
		
		gridView = (GridView) findViewById(R.id.mGridView);
		adapter = new ShareAdapter(MyBoleActivity.this,
				R.layout.my_bole_grid_item, new int[] { R.id.img_share,
						R.id.tv_share }, buildShareItems(MyBoleActivity.this));
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	Logger.info("jiang", "mybole  requestCode=="+requestCode);	
    	Logger.info("jiang", "mybole  resultCode=="+resultCode);
    	// Only the account-management request (901) with RESULT_OK closes this screen; the
    	// personal-info result (99) and any cancelled result are ignored.
    	if (resultCode == RESULT_OK && requestCode == 901) {
			finish();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bole_activity);
		
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		switch (position) {
		case 0:
			intent = new Intent(this,CountManagerActivity.class);//账号管理
			// Started for a result so that onActivityResult can close this screen when account
			// management returns RESULT_OK.
			startActivityForResult(intent, 901);
			break;
		case 1:
			intent = new Intent(this,UserInfoActivity.class);//个人信息
			startActivityForResult(intent, 99);
			break;
		case 2:
			intent = new Intent(this, MyAuthActivity.class);//个人认证
			startActivity(intent);
			break;
		case 3:
			intent = new Intent(this, QrCodeInfoActivity.class);//我的二维码
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the soft keyboard each time the screen comes to the front, including on return
		// from the screens opened here.
		ScreenUtil.hideKeyboard(this);
	}
	
	
}
