/*
 * Shows text folded to two lines, with a toggle label and an arrow at its right. The fold state
 * lives on the bound TextViewBean in flag and mState. setDesc must run before the first layout,
 * because onLayout reads mResult without a null check. A click clears the flag and requests
 * layout. The next layout pass then either hides the toggle for short text or posts InnerRunnable
 * to flip the state.
 */
package com.master.vhunter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;

public class CollapsibleTextView2 extends LinearLayout implements View.OnClickListener{

    private static final int DEFAULT_MAX_LINE_COUNT = 2;

    /**
     * Stored in mResult.mState: SHRINKUP shows two lines with spread and a down arrow, SPREAD
     * shows all lines with shrinkup and an up arrow, and NONE hides the toggle.
     */
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD =2;
    private static final int COLLAPSIBLE_STATE_NONE =3;

    private TextView desc;
    private TextView descOp;

    TextViewBean mResult;

    private String shrinkup;
    private String spread;


    public CollapsibleTextView2(Context context) {
        this(context, null);
    }

    public CollapsibleTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkup = context.getString(R.string.desc_shrinkup);
        spread = context.getString(R.string.desc_spread);
        View view = inflate(context, R.layout.collapsible_textview, this);
        // With this as the root, inflate returns this view, so the negative top padding applies to
        // the whole widget.
        view.setPadding(0, -1, 0, 0);
        desc = (TextView) view.findViewById(R.id.desc_tv);
        descOp = (TextView) view.findViewById(R.id.desc_op_tv);
        descOp.setOnClickListener(this);
        desc.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        mResult.flag = false;
        requestLayout();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only onClick clears the flag in this class, so each click leads to one measurement here.
        if(!mResult.flag) {
            mResult.flag=true;
            // Text of at most two lines gets no toggle, and max lines is set to three so none of
            // it is cut.
            if (desc.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
                mResult.mState = COLLAPSIBLE_STATE_NONE;
                descOp.setVisibility(View.GONE);
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT+1);
            }else{
                // A new runnable is posted each time, so the flip and drawable change run after
                // this layout pass.
                post(new InnerRunnable());
            }
        }
    }

    public final void setDesc(TextViewBean textViewBean, TextView.BufferType bufferType) {
        mResult = textViewBean;
        desc.setText(textViewBean.Text, bufferType);
        switch (textViewBean.mState) {
            case COLLAPSIBLE_STATE_SPREAD:
                desc.setMaxLines(Integer.MAX_VALUE);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(shrinkup);
                // The drawable index order is left, top, right, bottom, so the arrow sits right of
                // the label.
                descOp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order_arrow_up, 0);
                break;
            case COLLAPSIBLE_STATE_SHRINKUP:
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(spread);
                descOp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order_arrow_down, 0);
                break;
            case COLLAPSIBLE_STATE_NONE:
                descOp.setVisibility(View.GONE);
                break;
            // Any other stored value becomes SPREAD and a layout is requested, so text over two
            // lines is then folded if the flag is clear.
            default:
                textViewBean.mState=COLLAPSIBLE_STATE_SPREAD;
                requestLayout();
                break;
        }
    }

    class InnerRunnable implements Runnable{

        @Override
        public void run() {
            // Flips expanded text to folded and back; in the NONE state it changes nothing.
            if (mResult.mState == COLLAPSIBLE_STATE_SPREAD) {
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(spread);
                descOp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order_arrow_down, 0);
                mResult.mState = COLLAPSIBLE_STATE_SHRINKUP;
            } else if (mResult.mState == COLLAPSIBLE_STATE_SHRINKUP) {
                desc.setMaxLines(Integer.MAX_VALUE);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(shrinkup);
                descOp.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order_arrow_up, 0);
                mResult.mState = COLLAPSIBLE_STATE_SPREAD;
            }
        }
    }
}
