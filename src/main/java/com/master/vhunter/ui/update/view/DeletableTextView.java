/*
 * Horizontal LinearLayout that inflates custom_simple_btn into itself and shows a piece of text
 * next to an image. A click on the view passes the current text to an OnDeleteListener through
 * DeleteClickListener, which reads this view's package-private fields.
 */
package com.master.vhunter.ui.update.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

public class DeletableTextView extends LinearLayout {

	public interface OnDeleteListener {
		void onDelete(String text);
	}

	private Context context;
	private TextView textView;

	private ImageView deleteButton;

	/**
	 * Package-private so DeleteClickListener can read it at click time; it may stay null, in which
	 * case clicks do nothing.
	 */
	OnDeleteListener listener;

	String text;

	public DeletableTextView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.custom_simple_btn, this,
				true);

		textView = (TextView) this.findViewById(R.id.text);
		deleteButton = (ImageView) this.findViewById(R.id.delect);
		// The click handler is attached to the whole layout, so a tap anywhere on it, not only on
		// the image, reports a delete.
		setOnClickListener(new DeleteClickListener(this));
	}

	public void setOnClickDelectListener(OnDeleteListener l) {
		this.listener = l;
	}

	/**
	 * The text is kept in a field as well as shown, because the delete callback reports this
	 * stored value.
	 */
	public void setText(String text) {
		this.text = text;
		textView.setText(this.text);
	}
}
