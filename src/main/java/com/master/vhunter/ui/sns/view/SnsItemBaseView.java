/*
 * Base for feed item views. It inflates a given layout into itself, calls the overridable
 * initViews hook, and keeps the bound item. It also keeps the picture ids that the image click
 * handler forwards to the gallery screen.
 */
package com.master.vhunter.ui.sns.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.base.library.util.CollectionUtil;
import com.master.vhunter.ui.sns.SnsGalleryActivity;
import com.master.vhunter.ui.sns.adapter.ReviewAdapter;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;

import java.util.ArrayList;

public class SnsItemBaseView extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public ReviewAdapter adapter;
    public SnsList_Result_List snsItem;
    public Context hostContext;
    /**
     * Filled by subclasses when binding; if it is null or empty, image taps do nothing.
     */
    public ArrayList<String> picIds;

    /**
     * initViews runs inside this constructor. Subclass fields assigned there must therefore have
     * no initializers, since those run after this constructor and would overwrite the values.
     */
    public SnsItemBaseView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        hostContext = context;
        LayoutInflater.from(context).inflate(layoutId, this, true);
        initViews();
    }

    void initViews() {

    }

    public void setSnsItem(SnsList_Result_List item) {
        snsItem = item;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Opens the gallery at the tapped position with the whole id list, so the position indexes
        // into picIds.
        if (!CollectionUtil.isListEmpty(picIds)) {
            Intent intent = new Intent(hostContext, SnsGalleryActivity.class);
            intent.putExtra("PicIDs", picIds);
            intent.putExtra("position", position);
            hostContext.startActivity(intent);
        }
    }

}
