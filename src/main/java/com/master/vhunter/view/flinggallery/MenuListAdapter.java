/*
 * Adapter that turns a list of MenuBean entries into tab-style views for a gallery widget. Each
 * view shows the entry's name. The entry at index mSelPos gets the selected text color and a
 * visible bottom line, while every other entry gets the normal color and a hidden line. Views are
 * recycled through a FlingGallery.DataHolder stored as the view tag. A view keeps its look from an
 * earlier mSelPos until getView runs for it again.
 */
package com.master.vhunter.view.flinggallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.view.flinggallery.FlingGallery;
import com.master.jian.R;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * Color ints, where 0 means "not set". btn_panel_color1 is the normal text color and
     * btn_panel_color2 the selected text color. line_bottom_color, when nonzero, tints the bottom
     * line of newly inflated views.
     */
    public int btn_panel_color1 = 0, btn_panel_color2 = 0, line_bottom_color = 0;
    private List<MenuBean> bannerlist;
    public String type_name = "_banner";

    /**
     * 个数
     */
    private int mCount;
    // 选中项
    public int mSelPos = 0;

    public MenuListAdapter(Context mContext, List<MenuBean> banner) {
        this.mContext = mContext;
        this.bannerlist = banner;
        // The list must be non-null here, because its size is read at once.
        mCount = bannerlist.size();
        setPanelColor();
    }

    // 获取设置面板颜色
    private void setPanelColor() {
        // This runs from the constructor, so both colors are still 0 at this point and are always
        // loaded from resources. Assigning the public fields after construction overrides them.
        if (btn_panel_color1 == 0) {
            btn_panel_color1 = mContext.getResources().getColor(
                    R.color.info_menu_text);
        }
        if (btn_panel_color2 == 0) {
            btn_panel_color2 = mContext.getResources().getColor(
                    R.color.comButtonNormal);

        }
    }
    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int pos) {
        return bannerlist.get(pos);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }


    /**
     * Inflates a brand-new view on each call, because passing a null convertView skips recycling.
     */
    public View getNewView(int position) {
        return getView(position, null, null);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        FlingGallery.DataHolder dataHolder = null;
        if (convertView == null) {
            dataHolder = new FlingGallery.DataHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.flinggallery_menu_item, null);
            dataHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTabName);
            dataHolder.lineBottom = convertView.findViewById(R.id.ivLineSelected);
            // With fewer than 4 entries, the item container is stretched to the parent's width
            // instead of keeping its layout width.
            if (mCount < 4) {
                LinearLayout layoutType = (LinearLayout) convertView.findViewById(R.id.layoutType);
                ViewGroup.LayoutParams playoutType = layoutType.getLayoutParams();
                playoutType.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutType.setLayoutParams(playoutType);
            }
            convertView.setTag(dataHolder);
            // Applied only when a view is inflated, so changing line_bottom_color later does not
            // affect views that are already being recycled.
            if (line_bottom_color != 0) {
                dataHolder.lineBottom.setBackgroundColor(line_bottom_color);
            }
        } else {
            dataHolder = (FlingGallery.DataHolder) convertView.getTag();
        }
        MenuBean typename = bannerlist.get(pos);
        // A null entry leaves whatever title a recycled view already showed.
        if (typename != null) {
            dataHolder.tvTitle.setText(typename.name);
        }
        // For example, with mSelPos 2, item 2 is drawn in btn_panel_color2 with its line visible,
        // and items 0, 1 and 3 use btn_panel_color1 with hidden lines.
        if (mSelPos == pos) {
            dataHolder.tvTitle.setTextColor(btn_panel_color2);
            dataHolder.lineBottom.setVisibility(View.VISIBLE);
        } else {
            dataHolder.tvTitle.setTextColor(btn_panel_color1);
            dataHolder.lineBottom.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
