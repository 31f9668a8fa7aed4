/*
 * Shows a job description collapsed to six lines, with an expand arrow when the text runs longer
 * than a threshold. setDesc loads the text from an IntoJobDetails, clamps it to six lines, clears
 * isCala and requests a layout. The next onLayout reads the line count once: for long text it
 * stores the full count in maxLine and shows ivMore, and for short text it posts InnerRunnable to
 * undo truncation and hides the arrow. Clicking llMore flips result.isOpen and switches between
 * maxLine and six lines; setDescMax skips the check and shows the text expanded.
 */
package com.master.vhunter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails;
import com.master.vhunter.ui.job.adapter.IntoJobDetailsAdapter;

/**
 * 自定义折叠extview
 */
public class CollapsibleTextView3 extends LinearLayout implements OnClickListener {
    /**
     * 收缩的最大行数
     */
    private int max_line_count = 6;
    /**
     * 状态
     */
    private String shrinkup, spread;
    private TextView desc;
    private ImageView ivMore;
    private LinearLayout llMore;
    private int maxLine;
    /**
     * Set after a layout pass, so line counting and collapsing run once per text given to setDesc;
     * setDesc resets it.
     */
    private boolean isCala = false;
    private IntoJobDetails result;
    private InnerRunnable mInnerRunnable;

    /**
     * Lazily creates a single runnable, so every short-text layout pass posts the same instance.
     */
    public InnerRunnable getInnerRunnable() {
        if (mInnerRunnable == null) {
            mInnerRunnable = new InnerRunnable();
        }
        return mInnerRunnable;
    }

    /**
     * Runs after the layout pass that posted it, so the ellipsize and single-line changes are not
     * made from inside onLayout.
     */
    class InnerRunnable implements Runnable {
        @Override
        public void run() {
            desc.setEllipsize(null);
            desc.setSingleLine(false);
        }

    }

    public CollapsibleTextView3(Context context) {
        this(context, null);
    }

    /**
     * The layout must provide desc_tv, ivMore and llMore; only llMore gets the click listener, so
     * the whole llMore area toggles the text.
     */
    public CollapsibleTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkup = context.getString(R.string.desc_shrinkup);
        spread = context.getString(R.string.desc_spread);
        View view = inflate(context, R.layout.collapsible_textview3, this);
        desc = (TextView) view.findViewById(R.id.desc_tv);
        ivMore = (ImageView) view.findViewById(R.id.ivMore);
        llMore = (LinearLayout) view.findViewById(R.id.llMore);
        llMore.setOnClickListener(this);
    }

    /**
     * 隐藏TextView或者显示TextView
     */
    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        // Needs setDesc or setDescMax first, because result is only assigned there. The branch
        // reads the TextView's current max lines: 6 means collapsed, so it expands to maxLine; any
        // other value collapses back to 6.
        result.isOpen = !result.isOpen;
        if (desc.getMaxLines() == 6) {
            desc.setEllipsize(null);
            desc.setSingleLine(false);
            desc.setMaxLines(maxLine);
            ivMore.setBackgroundResource(R.drawable.details_more_end);
        } else {
            desc.setMaxLines(6);
            desc.setEllipsize(TruncateAt.END);
            ivMore.setBackgroundResource(R.drawable.details_more);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!isCala) {
            // Example: with a threshold of 6 and text laid out as 9 lines, maxLine becomes 9, the
            // arrow shows and the view is clamped to 6 lines with an ellipsis.
            if (desc.getLineCount() > max_line_count) {
                maxLine = desc.getLineCount();
                ivMore.setVisibility(View.VISIBLE);
                desc.setMaxLines(6);
                desc.setEllipsize(TruncateAt.END);
            } else {
                post(getInnerRunnable());
                ivMore.setVisibility(View.GONE);
            }
            // Set in both branches, so later layouts leave the chosen state alone until setDesc
            // clears the flag.
            isCala = true;
        }
    }

    /**
     * The max_line_count argument changes only the threshold that shows the arrow; the collapsed
     * height stays fixed at 6 lines.
     */
    public final void setDesc(IntoJobDetails result, int max_line_count) {
        this.result = result;
        desc.setText(result.getDescText());
        Logger.debug("jiang", "setDesc  desc.getText()=" + desc.getText().toString());
        // This second setText replaces the first one with the same text as a spannable buffer.
        desc.setText(result.getDescText(), BufferType.SPANNABLE);
        // 保存最大行数
        this.max_line_count = max_line_count;
        // Clearing the flag before requestLayout makes the coming onLayout measure the new text.
        isCala = false;
        desc.setMaxLines(6);
        desc.setEllipsize(TruncateAt.END);
        ivMore.setBackgroundResource(R.drawable.details_more);
        requestLayout();

    }

    /**
     * Shows the text expanded with maxLine, the full line count recorded by onLayout, or without a
     * line limit when none has been recorded yet.
     */
    public final void setDescMax(IntoJobDetails result, String position) {
        this.result = result;
        Logger.warn("jiang", "setDescMax  desc.getText()=" + desc.getText().toString());
        desc.setText(result.getDescText());
        desc.setEllipsize(null);
        desc.setSingleLine(false);
        // Before any onLayout has recorded a count, maxLine is 0, so the limit falls back to
        // Integer.MAX_VALUE.
        desc.setMaxLines(maxLine > 0 ? maxLine : Integer.MAX_VALUE);
        ivMore.setBackgroundResource(R.drawable.details_more_end);
        requestLayout();
    }

    private IntoJobDetailsAdapter mIntoJobDetailsAdapter;

    public void setIntoJobDetailsAdapter(
            IntoJobDetailsAdapter intoJobDetailsAdapter) {
        this.mIntoJobDetailsAdapter = intoJobDetailsAdapter;
    }

}
