/*
 * Makes a ListView tall enough to show all its rows at once: each adapter row is measured, the
 * divider gaps are added, and the sum becomes the list's layout height, which is returned (0 when
 * there is no adapter).
 */
package com.master.vhunter.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Listview 高度计算
 */
public class ListViewUtil {
	/**
	 * 调整listview高度
	 * 
	 * @return 调整后的高度
	 * 
	 */
	public static int adjustListViewHeight(ListView view) {
		int height = 0;
		ListAdapter listAdapter = view.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, view);
				listItem.measure(0, 0); // 计算子项View的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Dividers fall only between rows, e.g. 3 rows of 50 with divider 2 give 150 + 2 * 2 =
			// 154; max keeps an empty adapter from going negative.
			params.height = totalHeight + (view.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			view.setLayoutParams(params);
			height = params.height;
		}

		return height;
	}

}
