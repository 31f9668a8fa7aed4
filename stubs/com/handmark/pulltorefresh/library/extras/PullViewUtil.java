// Stand-in for the pull-to-refresh library's view helper (com.handmark.pulltorefresh.library.extras) as this app uses it.
package com.handmark.pulltorefresh.library.extras;

import android.view.View;
import android.view.ViewGroup;

public class PullViewUtil {

    /** Measures a view that is not laid out yet: its own width rule, and any height it wants unless it names one. */
    public static void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height = params.height > 0 ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
    }
}
