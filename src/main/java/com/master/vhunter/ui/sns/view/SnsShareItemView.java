/*
 * Renders a plain shared post as collapsible text from the item plus a three-column grid of its
 * pictures. Image taps go to the base class handler, which opens the gallery using the picture ids
 * stored here.
 */
package com.master.vhunter.ui.sns.view;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.ViewUtil;
import com.master.jian.R;
import com.master.vhunter.ui.sns.adapter.ImageListAdapter;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_BlogText;
import com.master.vhunter.view.CollapsibleTextView;

public class SnsShareItemView extends SnsItemBaseView{
    private GridView imageGrid;
    private CollapsibleTextView contentView;

    public SnsShareItemView(Context context) {
        super(context, null, R.layout.sns_item_share);
    }

    @Override
    void initViews() {
        super.initViews();

        contentView = (CollapsibleTextView) findViewById(R.id.tvContent);
        imageGrid = (GridView) findViewById(R.id.gvSnsImage);
        imageGrid.setNumColumns(3);
        imageGrid.setOnItemClickListener(this);
    }

    @Override
    public void setSnsItem(SnsList_Result_List item){
        if (item != null) {
            super.setSnsItem(item);

            SnsList_Result_List_BlogText p = item.BlogText;
            if (p != null) {
                // The whole item is passed to the text view along with a spannable buffer type.
                contentView.setDesc(item, TextView.BufferType.SPANNABLE);
                // Set even when the list is empty, so a reused row drops the previous post's
                // pictures before the gallery can use them.
                picIds = p.PicIDs;
                if (!CollectionUtil.isListEmpty(p.PicIDs)) {
                    imageGrid.setVisibility(View.VISIBLE);
                    ImageListAdapter imageListAdapter;
                    ListAdapter listAdapter = imageGrid.getAdapter();
                    // The grid adapter is created once and then refilled on later binds.
                    if (listAdapter == null) {
                        imageListAdapter = new ImageListAdapter(hostContext);
                        imageListAdapter.setImages(p.PicIDs);
                        imageGrid.setAdapter(imageListAdapter);
                    } else {
                        imageListAdapter = (ImageListAdapter)listAdapter;
                        imageListAdapter.setImages(p.PicIDs);
                        imageListAdapter.notifyDataSetChanged();
                    }
                    // Runs only after the adapter holds the new images.
                    ViewUtil.setGridViewHeight(imageGrid);
                }
                else {
                    // A post without pictures hides the grid completely.
                    imageGrid.setVisibility(View.GONE);
                }
            }
        }
    }
}
