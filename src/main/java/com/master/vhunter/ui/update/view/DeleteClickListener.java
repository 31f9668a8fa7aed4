/*
 * Click handler for DeletableTextView that passes the owner's current text to its delete listener,
 * if one is set.
 */
package com.master.vhunter.ui.update.view;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final DeletableTextView owner;

	DeleteClickListener(DeletableTextView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onDelete(owner.text);
		}
	}
}
