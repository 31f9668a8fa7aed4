/*
 * Praise and comment user lists attached to a post, plus a lazily built line of praiser names for
 * display.
 */
package com.master.vhunter.ui.sns.bean;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.base.library.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SnsList_Result_List_MediaContent implements Serializable {

	public ArrayList<SnsList_Result_List_User> Praises;// 点过赞
	public ArrayList<SnsList_Result_List_User> Appraises;// 跟过评论

	public boolean isShowAppraisesAll;
	public Spanned mStrPraises;

	/**
	 * Built once by joining the nicknames with a black full-width comma and parsing the result
	 * with Html.fromHtml. Names A and B give A<font color="#000000">，</font>B. With no praises it
	 * returns the stored value, which is null until built.
	 */
	public Spanned getPraisesStrs() {
		if (TextUtils.isEmpty(mStrPraises)
				&& !CollectionUtil.isListEmpty(Praises)) {
			int size = Praises.size();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < size; i++) {
				builder.append(Praises.get(i).NickName);
				if (i != size - 1) {
					builder.append("<font color=\"#000000\">");
					builder.append("，");
					builder.append("</font>");
				}
			}
			mStrPraises = Html.fromHtml(builder.toString());
		}
		return mStrPraises;
	}
}
