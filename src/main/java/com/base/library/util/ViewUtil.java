/*
 * Measures views and sets list and grid view heights to their full content, estimating from the
 * first item's measured size.
 */
package com.base.library.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtil {

	public static  int defaultWidth = 0;
	public static  int defaultHeight = 0;
	
	public static int measureWidth(View view){
	    // UNSPECIFIED specs let the view report its natural size without parent limits.
	    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredWidth();
	}
	
	public static int measureHeight(View view){
	    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();
	}
	
	public static void setListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() == 0) {
			return;
		}

		View listItem = listAdapter.getView(0, null, listView);

		listItem.measure(0, 0);
		// Assumes every row is as tall as row 0: 3 rows of 100 px with a 2 px divider give 300 + 4
		// = 304.
		int totalHeight = listItem.getMeasuredHeight() * listAdapter.getCount();

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	public static void setGridViewHeight(GridView gridView) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null || listAdapter.getCount() == 0) {
			return;
		}
		int count = listAdapter.getCount();
		
		View listItem = listAdapter.getView(0, null, gridView);

		listItem.measure(0, 0);
		int w = listItem.getMeasuredWidth();
		// Assumes three columns of square cells, using the item width as the row height: 7 items
		// of width 120 give ceil(7/3) = 3 rows, or 360 px.
		int lineCount = (int) (count/3f);
		lineCount = count%3!=0?lineCount+1:lineCount;
		int totalHeight = w*lineCount;

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		gridView.setLayoutParams(params);
	}
	
	public static int[] getWindowLocation(View view){
		int[] location = new int[2];
		// location receives x, then y, within the window. getScreenY instead returns y on the
		// screen.
		view.getLocationInWindow(location);
		return location;
	}
	
	public static int getScreenY(View view){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location[1];
	}
}
