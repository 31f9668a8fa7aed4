package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose adapter tells, for the row at the top, how the group header pinned
 * over the list is to be shown.
 */
public class IphoneTreeView extends ExpandableListView {

    /**
     * Adapter side of the pinned group header.
     */
    public interface IphoneTreeHeaderAdapter {
        /** 0: no header shown; 1: header shown; 2: header being pushed up by the next group. */
        int getTreeHeaderState(int groupPosition, int childPosition);

        /** Fills the pinned header for the given group. */
        void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha);

        /** Records a click on the pinned header of the group. */
        void onHeadViewClick(int groupPosition, int status);

        /** The status recorded by onHeadViewClick, 0 when none. */
        int getHeadViewClickStatus(int groupPosition);
    }

    public IphoneTreeView(Context context) {
        super(context);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
