/*
 * Feeds a bulletin pager that appears to loop by reporting many more pages than there are
 * bulletins and mapping each page back with a modulo. setItems sets the real and virtual counts
 * and empties the pool of recycled TextViews. destroyItem returns views to that pool, and
 * instantiateItem takes from it before inflating new ones.
 */
package com.master.vhunter.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.home.bean.BulletinList_Result_Item;

import java.util.ArrayList;
import java.util.List;

public class BulletinPagerAdapter extends PagerAdapter implements View.OnClickListener {

    public List<BulletinList_Result_Item> items;

    public Context context;

    private ViewPager viewPager;

    private int virtualCount;

    private ArrayList<TextView> recycledViews;

    private LinearLayout.LayoutParams layoutParams;

    private int itemCount;

    private int getRealPosition(int position) {
        // For 5 items, page 6003 maps to 6003 % 5 = 3.
        return position % itemCount;
    }

    public List<BulletinList_Result_Item> getItems() {

        return items;
    }

    public void setItems(List<BulletinList_Result_Item> items) {
        // An empty list gives getCount 0, so the pager builds no pages.
        if (CollectionUtil.isListEmpty(items)) {
            this.items = new ArrayList<BulletinList_Result_Item>();
            this.virtualCount = 0;
        }
        else {
            this.items = items;
            this.itemCount = items.size();
            // 3600 copies of the list make the pager effectively endless; 5 items give 18000
            // pages.
            this.virtualCount = itemCount * 3600;
            if (recycledViews == null) {
                recycledViews = new ArrayList<TextView>();
            }
            else {
                // Pooled views were built for the old data and are dropped.
                recycledViews.clear();
            }
            Logger.warn("jiang", "view.size()==" + recycledViews.size());

        }
    }

    public int getVirtualCount() {
        return virtualCount;
    }

    public int getStartPosition() {
        // virtualCount is itemCount * 3600, so a third of it is 1200 * itemCount, always a
        // multiple of itemCount; the start page therefore shows the first bulletin with room to
        // swipe both ways. For 5 items: 18000 / 3 = 6000, and 6000 % 5 = 0.
        return virtualCount / 3;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((TextView) object);
        recycledViews.add((TextView) object);
    }

    @Override
    public int getCount() {
        return virtualCount;
    }

    final public float getPageWidth(int position) {
        // Each page takes 88% of the pager width, so part of the next page stays visible.
        return 0.88f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int realPosition = getRealPosition(position);
        TextView view = null;
        if (!CollectionUtil.isListEmpty(recycledViews)) {
            view = recycledViews.remove(0);
        }
        if (view == null) {
            view = (TextView) LayoutInflater.from(context).inflate(R.layout.home_bulletin_item, null);
        }
        view.setText(items.get(getRealPosition(position)).Content);
        // The tag holds the real index, not the virtual page.
        view.setTag(realPosition);
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {

        Integer.parseInt(v.getTag().toString());
    }

    public BulletinPagerAdapter(Context activity, ViewPager viewPager) {
        this.viewPager = viewPager;
        this.context = activity;
        ScreenUtil.getScreenWidth(activity);
        this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

}
