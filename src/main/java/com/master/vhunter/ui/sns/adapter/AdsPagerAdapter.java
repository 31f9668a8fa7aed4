/*
 * Feeds an endlessly looping ad banner to a ViewPager. setAds reports 3600 pages per ad, and each
 * pager position is mapped back to a real ad index with modulo. destroyItem pools the page
 * ImageViews and instantiateItem reuses them. Each view's tag holds its real ad index, so onClick
 * can route the tap by the ad's ResType. setAds must run with a non-empty list before the pager
 * asks for items, because getRealPosition divides by the ad count.
 */
package com.master.vhunter.ui.sns.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.master.vhunter.ui.job.WebViewActivity;
import com.master.vhunter.ui.me.InvitationActivity;
import com.master.vhunter.ui.sns.AdsDetailsActivity;
import com.master.vhunter.ui.sns.SnsFragment;
import com.master.vhunter.ui.sns.bean.AdsList_Result;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class AdsPagerAdapter extends PagerAdapter implements View.OnClickListener {
    public Context context;
    private int pageCount;
    private int totalCount;
    private ViewPager viewPager;
    private LinearLayout.LayoutParams itemLayoutParams;
    public List<AdsList_Result> ads;
    private ArrayList<ImageView> recycledViews;

    public AdsPagerAdapter(Context context, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.context = context;
        // All pages share one size, derived from the screen width and the two SnsFragment ratios.
        int width = (int) (ScreenUtil.getScreenWidth(context) / SnsFragment.minRatio);
        int height = (int) (width / SnsFragment.maxRatio);
        itemLayoutParams = new LinearLayout.LayoutParams(width, height);
    }

    /**
     * For example, with 4 ads position 4803 maps to 4803 % 4 = 3, the fourth ad.
     */
    private int getRealPosition(int position) {
        return position % pageCount;
    }

    public List<AdsList_Result> getAds() {
        return ads;
    }

    public void setAds(List<AdsList_Result> ads) {
        if (CollectionUtil.isListEmpty(ads)) {
            this.ads = new ArrayList<AdsList_Result>();
            totalCount = 0;
        } else {
            this.ads = ads;
            pageCount = ads.size();
            // With 4 ads this gives 14400 pages, so the pager can scroll a long way in both
            // directions from the middle start.
            totalCount = pageCount * 3600;
            if (recycledViews == null) {
                recycledViews = new ArrayList<ImageView>();
            } else {
                recycledViews.clear();
            }
            Logger.warn("dev", "view.size()==" + recycledViews.size());
        }
    }

    public int getLoopCount() {
        return this.totalCount;
    }

    /**
     * A third of the total is pageCount * 1200, which is always a multiple of the ad count, so the
     * start page is always the first ad. With 4 ads the start is 4800, and 4800 % 4 = 0.
     */
    public int getStartPosition() {
        return totalCount / 3;
    }

    @Override
    public final float getPageWidth(int position) {
        return 1f;
    }

    /**
     * Removed pages go into the pool that instantiateItem draws from, so scrolling through
     * thousands of positions reuses a few ImageViews instead of creating new ones.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
        recycledViews.add((ImageView) object);
    }

    /**
     * This receives a tag that is already a real index; getRealPosition leaves it unchanged
     * because it is below the ad count. A ResType other than 0, 5 or 4 starts nothing.
     */
    public void onAdClick(int position, List<AdsList_Result> ads) {
        if (!CollectionUtil.isListEmpty(ads)) {
            AdsList_Result ads_Result = ads.get(getRealPosition(position));
            Intent intent = new Intent();
            switch (ads_Result.ResType) {
                case 0:
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("loadUrl", ads_Result.Url + InvitationActivity.URL_END);
                    intent.putExtra("loadUrl_name", ads_Result.Description);
                    context.startActivity(intent);
                    break;
                case 5:
                    intent.setClass(context, WebViewActivity.class);
                    // For a logged-in user the token is appended as a Token query parameter. It is
                    // joined with & if the URL already has a query and with ? otherwise, so
                    // page?id=1 becomes page?id=1&Token=<token>. Logged-out users get the bare
                    // URL.
                    intent.putExtra("loadUrl", UserSession.hasUserInfo(context) ? ads_Result.Url+ (ads_Result.Url.contains("?") ? "&" : "?") + "Token=" + UserSession.getUserInfo(context).Token : ads_Result.Url);
                    intent.putExtra("loadUrl_name", ads_Result.Description);
                    context.startActivity(intent);
                    break;
                case 4:
                    intent.setClass(context, AdsDetailsActivity.class);
                    intent.putExtra("newID", ads_Result.Url);
                    context.startActivity(intent);
                    break;
            }
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        ImageView view = null;
        // This takes the oldest pooled view if there is one. Only newly created views get layout
        // params, scaling and the click listener, because pooled views already carry them.
        if (!CollectionUtil.isListEmpty(recycledViews)) {
            view = recycledViews.remove(0);
        }
        if (view == null) {
            view = new ImageView(context);
            view.setLayoutParams(itemLayoutParams);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(this);
            Logger.error("view", "初始化ImageView==============================");
        }
        // The real index is stored so onClick can parse it back without knowing the pager
        // position.
        view.setTag(realPosition);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ads.get(realPosition).ImageUrl, view,
                ImageOptions.getAdvOptions(), ImageOptions.getDisplayer());
        container.addView(view);
        return view;
    }

    /**
     * instantiateItem returns the ImageView itself as the page key, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public void onClick(View v) {
        onAdClick(Integer.parseInt(v.getTag().toString()), ads);
    }

}
