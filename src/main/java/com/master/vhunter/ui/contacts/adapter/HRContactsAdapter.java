/*
 * List adapter for the contact list shown by `HRMyContactsBossActivity`, with section headers and
 * a cooperation-status control on each row. `bindView` sets the header, status views, name and
 * avatar for each `Contacts_Result`, and the activity handles taps on the active button.
 * `getSections` fills the two maps that `getPositionForSection` and `getSectionForPosition` then
 * read.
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
import com.master.vhunter.ui.contacts.HRMyContactsBossActivity;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HRContactsAdapter extends GenericListAdapter<Contacts_Result> implements SectionIndexer {
    /**
     * Receives the active button's clicks and provides the section-header string.
     */
    HRMyContactsBossActivity activity;
    private List<String> headers;
    private SparseIntArray sectionPositions;
    private SparseIntArray sectionIndexes;

    public HRContactsAdapter(HRMyContactsBossActivity context, List<Contacts_Result> items) {
        super(context, items, R.layout.item_phone_contacts);
        this.activity = context;
    }

    @Override
    public void bindView(int position, View view, ViewHolderFactory.ViewHolder holder, Contacts_Result item) {

        String header = item.getHeader();
        TextView tvHeader = (TextView) holder.findView(R.id.header);
        // The header appears on row 0 and where a non-null header changes from the previous row's;
        // for headers A, A, B that gives A, hidden, B. An empty header stays hidden.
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
        // Status groups map to an active blue button, a plain label, or a grey button with its
        // listener removed. Unlisted `WarrantStatus` values leave both views untouched.
        switch (item.WarrantStatus) {
            case -5:
            case -3:
            case 2:
            case 3:
                tvIsreg.setVisibility(View.GONE);
                btnInvite.setVisibility(View.VISIBLE);
                btnInvite.setText("申请合作");
                // The tag carries the row position so the activity's click handler can find the
                // contact.
                btnInvite.setTag(position);
                btnInvite.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
                btnInvite.setOnClickListener(activity);
                break;
            case -4:
            case 1:
                tvIsreg.setVisibility(View.VISIBLE);
                tvIsreg.setText("已合作");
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

        // Only a `UserID` that parses to a positive number makes the avatar open the detail
        // screen. Otherwise the listener is cleared so a reused view loses any earlier one.
        if (!TextUtils.isEmpty(item.UserID) && Integer.parseInt(item.UserID) > 0) {
            ivAvatar.setOnClickListener(new HRContactClickListener(this, item));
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


        // Section 0 is the search header at row 0, whatever row 0's own header is. Later rows open
        // a new section when their header differs from the last section title. For example,
        // headers A, B, B yield [search, A, B] starting at 0, 1, 2.
        sectionPositions = new SparseIntArray();
        sectionIndexes = new SparseIntArray();
        int count = getCount();
        headers = new ArrayList<String>();

        headers.add(activity.getString(R.string.contact_search_header));
        sectionPositions.put(0, 0);
        sectionIndexes.put(0, 0);
        for (int i = 1; i < count; i++) {
            String header = getItem(i).getHeader();
            // After a null header is added as a section, no more sections are created and later
            // rows stay in it.
            if (headers.get(headers.size() - 1) != null && !headers.get(headers.size() - 1).equals(header)) {
                headers.add(header);
                sectionPositions.put(headers.size() - 1, i);
            }
            sectionIndexes.put(i, headers.size() - 1);
        }
        return headers.toArray(new String[headers.size()]);
    }
}
