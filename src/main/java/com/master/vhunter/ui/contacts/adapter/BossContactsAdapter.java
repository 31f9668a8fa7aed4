/*
 * List adapter for a contact list shown inside `BossMyContactsHRActivity`, with alphabetical
 * section headers and a status button per row. `bindView` fills each row from a `Contacts_Result`,
 * and button taps go to the activity, which is the click listener. `getSections` builds two lookup
 * maps that the `SectionIndexer` methods read.
 */
package com.master.vhunter.ui.contacts.adapter;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.base.library.adapter.GenericListAdapter;
import com.base.library.adapter.ViewHolderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.contacts.BossMyContactsHRActivity;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class BossContactsAdapter extends GenericListAdapter<Contacts_Result> implements SectionIndexer {
    /**
     * Supplies `shopType`, which picks the button and label texts, and receives invite-button
     * clicks.
     */
    BossMyContactsHRActivity activity;
    private List<String> headers;
    private SparseIntArray sectionPositions;
    private SparseIntArray sectionIndexes;

    public BossContactsAdapter(BossMyContactsHRActivity context, List<Contacts_Result> items) {
        super(context, items, R.layout.item_phone_contacts);
        this.activity = context;
    }


    @Override
    public void bindView(int position, View view, ViewHolderFactory.ViewHolder holder, Contacts_Result item) {

        String header = item.getHeader();
        TextView tvHeader = (TextView) holder.findView(R.id.header);
        // A header is shown on the first row, and on any row whose non-null header differs from
        // the previous row's. For headers A, A, B the rows show A, hidden, B. An empty header is
        // always hidden.
        if (position != 0 && (header == null || header.equals(getItem(position - 1).getHeader()))) {
            tvHeader.setVisibility(View.GONE);
        } else {
            if ("".equals(header)) {
                tvHeader.setVisibility(View.GONE);
            } else {
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setText(header);
            }

        }

        TextView tvIsreg = (TextView) holder.findView(R.id.tvRegistered);
        Button btnInvite = (Button) holder.findView(R.id.btnInvite);
        // `WarrantStatus` values fall into three groups: an active invite button, a status label,
        // or a grey button with no listener. Any value outside these cases changes neither view.
        switch (item.WarrantStatus) {
            case -5:
            case -3:
            case 2:
            case 3:
                tvIsreg.setVisibility(View.GONE);
                btnInvite.setVisibility(View.VISIBLE);
                // If `shopType` is neither 1 nor 2, the button keeps whatever text it already had.
                if (activity.shopType == 1) {
                    btnInvite.setText("邀请合作");
                } else if (activity.shopType == 2) {
                    btnInvite.setText("委托简历");
                }

                // The row position stored as the tag is how the activity's `onClick` can tell
                // which contact was tapped.
                btnInvite.setTag(position);
                btnInvite.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
                btnInvite.setOnClickListener(activity);
                break;
            case -4:
            case 1:
                tvIsreg.setVisibility(View.VISIBLE);
                if (activity.shopType == 1) {
                    tvIsreg.setText("已合作");
                } else if (activity.shopType == 2) {
                    tvIsreg.setText("已委托");
                }

                btnInvite.setVisibility(View.GONE);
                break;
            case -2:
            case -1:
            case 0:
                tvIsreg.setVisibility(View.GONE);
                btnInvite.setVisibility(View.VISIBLE);
                btnInvite.setText("待反馈");
                btnInvite.setBackgroundResource(R.drawable.btn_ellipse_gray_job);
                btnInvite.setOnClickListener(null);
                break;
        }

        holder.setText(R.id.tvName, item.Name);


        ImageView ivAvatar = (ImageView) holder.findView(R.id.ivAvatar);

        ImageLoader.getInstance().displayImage(item.Avatar, ivAvatar,
                ImageOptions.getMsgLogoRoundOptions(), ImageOptions.getDisplayer());

        // Avatar taps open the detail screen only for contacts whose `UserID` parses to a positive
        // number. Other avatars get their listener cleared so a reused view does not keep an old
        // one.
        if (!TextUtils.isEmpty(item.UserID) && Integer.parseInt(item.UserID) > 0) {
            ivAvatar.setOnClickListener(new BossContactClickListener(this, item));
        } else {
            ivAvatar.setOnClickListener(null);
        }

    }

    @Override
    public int getPositionForSection(int i) {
        return sectionPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        return sectionIndexes.get(i);
    }

    @Override
    public Object[] getSections() {


        // The first section is always the search-header string at position 0, and row 0 always
        // belongs to it whatever its own header. From row 1, each change of header starts a new
        // section. For example, headers A, A, B give sections [search, A, B] starting at rows 0,
        // 1, 2, with rows 0→0, 1→1, 2→2.
        sectionPositions = new SparseIntArray();
        sectionIndexes = new SparseIntArray();
        int count = getCount();
        headers = new ArrayList<String>();

        headers.add(activity.getString(R.string.contact_search_header));
        sectionPositions.put(0, 0);
        sectionIndexes.put(0, 0);
        for (int i = 1; i < count; i++) {
            String header = getItem(i).getHeader();
            // Once a null header becomes the last section, no further sections are added, and all
            // later rows map to it.
            if (headers.get(headers.size() - 1) != null && !headers.get(headers.size() - 1).equals(header)) {
                headers.add(header);
                sectionPositions.put(headers.size() - 1, i);
            }
            sectionIndexes.put(i, headers.size() - 1);
        }
        return headers.toArray(new String[headers.size()]);
    }
}
