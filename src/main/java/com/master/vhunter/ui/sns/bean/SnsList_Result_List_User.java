/*
 * A user entry in a post's praise or comment list, with a lazily formatted comment line.
 */
package com.master.vhunter.ui.sns.bean;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.io.Serializable;

public class SnsList_Result_List_User implements Serializable {

	public String UserNo;
	public String NickName;
	public String Comment;
	private Spanned showComment;

	/**
	 * Built only when Comment is non-empty: the nickname, a full-width colon, then the comment in
	 * grey #4c4c4c, parsed by Html.fromHtml and cached. Otherwise it returns the earlier value or
	 * null.
	 */
	public Spanned getShowComment() {
		if (TextUtils.isEmpty(showComment) && !TextUtils.isEmpty(Comment)) {
			showComment = Html.fromHtml(NickName
					+ "："+"<font color=\"#4c4c4c\">" + Comment
					+"</font>");
		}
		return showComment;
	}
}
