/*
 * Hosts the ShopSetFragment declared in the layout. It passes the back key (code 4, KEYCODE_BACK)
 * to the fragment's goBack and unregisters the fragment's avatar receiver when the activity is
 * destroyed.
 */
package com.master.vhunter.ui.myshop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.master.jian.R;

public class OpenShopActivity extends FragmentActivity {

	
	private ShopSetFragment shopFragment;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_shop);
		
		// The fragment can be looked up only after setContentView has inflated it.
		shopFragment = (ShopSetFragment) getSupportFragmentManager().findFragmentById(R.id.head_fragment);
	}
	

	public boolean onKeyDown(int i, KeyEvent keyevent) {
		if (i == 4)
			shopFragment.goBack();
		return false;
	}
	
	
	@Override
	protected void onDestroy() {
		if (null != shopFragment.receiver) {
			unregisterReceiver(shopFragment.receiver);
		}
		super.onDestroy();
	}
}
