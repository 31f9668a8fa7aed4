/*
 * Watches the chat input box. Before any edit made while the box has focus, it hides the "more"
 * panel if that panel is open. After each change it shows the send button when text is present and
 * the add button when the box is empty, so the two never show together.
 */
package com.master.vhunter.ui.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
	final ChattingFragmentActivity activity;

	InputTextWatcher(ChattingFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable edit) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 为输入框任意键盘输入绑定行为，隐藏可能存在的“更多”面板
		if (activity.inputEdit.hasFocus() && activity.addPanel.getVisibility() == View.VISIBLE) {
			activity.addPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// 根据输入内容显示“发送”按钮或“更多”按钮
		if (!TextUtils.isEmpty(arg0)) {
			activity.addButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		} else {
			activity.addButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);
		}
	}
}
