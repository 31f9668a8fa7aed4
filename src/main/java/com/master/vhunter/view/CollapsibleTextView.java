/*
 * Shows a post's text folded to six lines, with a toggle label under it. The fold state lives in
 * the bound item's flag and mState fields, not in the view. setDesc binds an item and applies its
 * stored state. While the flag is clear, onLayout measures the text and either hides the toggle or
 * posts InnerRunnable to flip between full and folded text.
 */
package com.master.vhunter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;

public class CollapsibleTextView extends FrameLayout implements View.OnClickListener{

    private static final int DEFAULT_MAX_LINE_COUNT = 6;

    /**
     * Values kept in mResult.mState: SHRINKUP shows six lines with the spread label, SPREAD shows
     * all lines with the shrinkup label, and NONE hides the toggle.
     */
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD =2;
    private static final int COLLAPSIBLE_STATE_NONE =3;

    private TextView desc;
    private TextView descOp;

    private SnsList_Result_List mResult;

    private String shrinkup;
    private String spread;


    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkup = context.getString(R.string.desc_shrinkup);
        spread = context.getString(R.string.desc_spread);
        View view = inflate(context, R.layout.collapsible_textview1, this);
        // inflate with this as root returns this view, so the one-pixel negative top padding
        // applies to the whole widget.
        view.setPadding(0, -1, 0, 0);
        desc = (TextView) view.findViewById(R.id.desc_tv);
        descOp = (TextView) view.findViewById(R.id.desc_op_tv);
        descOp.setOnClickListener(this);
        desc.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Clearing the flag makes the next onLayout measure again, and for long text post the
        // flip.
        mResult.flag = false;
        requestLayout();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(mResult!=null) {
            if (!mResult.flag) {
                mResult.flag = true;
                // Six lines or fewer need no toggle; max lines becomes seven, above the line
                // count, so nothing is cut.
                if (desc.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
                    mResult.mState = COLLAPSIBLE_STATE_NONE;
                    descOp.setVisibility(View.GONE);
                    desc.setMaxLines(DEFAULT_MAX_LINE_COUNT+1);
                }else{
                    // One cached runnable changes max lines and the label after this layout pass
                    // rather than during it.
                    post(getInnerRunnable());
                }
            }
        }
    }

    public void setDesc(SnsList_Result_List snsList_result_list, TextView.BufferType bufferType) {
        mResult = snsList_result_list;
        desc.setText(snsList_result_list.BlogText.Text, bufferType);
        switch (snsList_result_list.mState) {
            case COLLAPSIBLE_STATE_SPREAD:
                desc.setMaxLines(Integer.MAX_VALUE);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(shrinkup);
                break;
            case COLLAPSIBLE_STATE_SHRINKUP:
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(spread);
                break;
            case COLLAPSIBLE_STATE_NONE:
                descOp.setVisibility(View.GONE);
                break;
            // Any other stored value becomes SPREAD and a layout is requested, so text over six
            // lines is then folded to SHRINKUP if the item's flag is still clear.
            default:
                mResult.mState=COLLAPSIBLE_STATE_SPREAD;
                requestLayout();
                break;
        }
    }

    private InnerRunnable mInnerRunnable;

    public InnerRunnable getInnerRunnable(){
        if(mInnerRunnable==null)
            mInnerRunnable = new InnerRunnable();
        return mInnerRunnable;
    }

    class InnerRunnable implements Runnable{

        @Override
        public void run() {
            if (mResult.mState == COLLAPSIBLE_STATE_SPREAD) {
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(spread);
                mResult.mState = COLLAPSIBLE_STATE_SHRINKUP;
            } else if (mResult.mState == COLLAPSIBLE_STATE_SHRINKUP) {
                desc.setMaxLines(Integer.MAX_VALUE);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(shrinkup);
                mResult.mState = COLLAPSIBLE_STATE_SPREAD;
            }
        }
    }
}
