/*
 * Empties the shop-name field on its first touch only, using the fragment's touchCount as a
 * one-time flag. Returning false lets the EditText still handle the touch.
 */
package com.master.vhunter.ui.myshop;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 首次点击EditText时，清空内容
 * 
 */
class NameClearListener implements android.view.View.OnTouchListener {

	final ShopSetFragment fragment;

	NameClearListener(ShopSetFragment shopSetFragment) {
		this.fragment = shopSetFragment;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		if (fragment.touchCount == 0) {
			fragment.nameEdit.setText("");
			fragment.touchCount++;
		}
		return false;
	}

}
