/*
 * Auto-rotating ad banner that inflates a ViewPager with a RadioGroup of page dots and advances
 * one page every adsTime milliseconds. A self-reposting runnable moves rememberPosition forward,
 * wrapping to 0, and skips a tick while the user is dragging. Page-change callbacks keep
 * rememberPosition and the checked dot in sync with manual swipes. The timer is removed on detach
 * and re-posted on attach, and setAdapter must be called to set mCount and build the dots.
 */
package com.base.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.library.R;
import com.base.library.util.Logger;

public class NewsAdsView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public ViewPager mViewPager;
    public int previousPosition = 0;
    public int rememberPosition;
    RadioGroup adsRgIndicator;
    Intent mIntent;

    public NewsAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be assigned before init, which inflates the layout with it.
        this.context = context;
        init();
    }

    /**
     * Delay between automatic page advances, in milliseconds.
     */
    int adsTime = 3000;
    boolean isPageChanging = false;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (!isPageChanging) {
                // Wraps after the last page; with mCount 3 the sequence is 0, 1, 2, 0. Before
                // setAdapter, mCount is 0, so the position stays 0.
                if (rememberPosition < (mCount - 1)) {
                    rememberPosition++;
                } else {
                    rememberPosition = 0;
                }
                mViewPager.setCurrentItem(rememberPosition);
                if (adsRgIndicator != null && adsRgIndicator.getChildCount() != 0) {
                    ((RadioButton) adsRgIndicator.getChildAt(rememberPosition)).toggle();
                }
            }
            // Reposts itself even when a drag skipped the advance, so the loop keeps running until
            // the callbacks are removed.
            handler.postDelayed(this, adsTime);
        }
    };

    Handler handler = new Handler();
    int mCount;

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.view_news_ads_viewpager, this, true);
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        adsRgIndicator = (RadioGroup) findViewById(R.id.adsRgIndicator);
        mViewPager = (ViewPager) findViewById(R.id.adsList);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(0);
        rememberPosition = 0;
        // Starts the rotation loop as soon as the view is built, before any adapter is set.
        handler.postDelayed(runnable, adsTime);
        mViewPager.setOnPageChangeListener(this);

    }

    public NewsAdsView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private OnNewsAdsViewItemClickListener mOnNewsAdsPageItemClickListener;

    public OnNewsAdsViewItemClickListener getNewsAdsViewItemClickListener() {
        return this.mOnNewsAdsPageItemClickListener;
    }

    public void initIndicator(int length) {
        if (length >= 2) {
            adsRgIndicator.setVisibility(View.VISIBLE);
            adsRgIndicator.removeAllViews();
            // Casts the context to Activity, so this view must be created with an Activity
            // context.
            LayoutInflater inflater = (LayoutInflater) ((Activity) context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < length; i++) {
                RadioButton rbtn = (RadioButton) inflater.inflate(R.layout.view_home_option_rbtn, null);
                adsRgIndicator.addView(rbtn, i);
            }
            ((RadioButton) adsRgIndicator.getChildAt(0)).toggle();
        } else {
            adsRgIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (mOnNewsAdsPageItemClickListener != null) {
            mOnNewsAdsPageItemClickListener.onAdsImageClick(view, view.getId());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // State 1 is ViewPager.SCROLL_STATE_DRAGGING. Idle and settling both clear the flag,
            // so auto-advance resumes once the finger is lifted.
            case 1:
                isPageChanging = true;
                break;
            default:
                isPageChanging = false;
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Syncs the timer's position with manual swipes, so the next automatic step continues from
        // the page the user chose.
        rememberPosition = position;
        if (adsRgIndicator != null) {
            ((RadioButton) adsRgIndicator.getChildAt(position)).toggle();
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        rememberPosition = 0;
        mViewPager.setAdapter(adapter);
        // The count is read once here; if the adapter's size changes, setAdapter has to be called
        // again to update the wrap point and the dots.
        mCount = adapter.getCount();
        Logger.warn("ads", "mCount===========" + mCount);
        initIndicator(mCount);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a single pending runnable, even though init already posted
        // one.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, adsTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    public void setNewsAdsViewItemClickListener(OnNewsAdsViewItemClickListener onNewsAdsViewItemClickListener) {
        this.mOnNewsAdsPageItemClickListener = onNewsAdsViewItemClickListener;
    }

    public interface OnNewsAdsViewItemClickListener {
        public void onAdsImageClick(View view, int i);
    }

    public ImageView image = null;

    private Context context;
}
