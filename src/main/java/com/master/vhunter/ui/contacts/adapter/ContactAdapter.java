/*
 * Array-backed list adapter for contacts that draws each row itself and implements
 * `SectionIndexer` for fast scrolling by header. `getView` fills a row's avatar, name and optional
 * header from the contact at that position. `getSections` rebuilds the section-to-position and
 * position-to-section maps that the two lookup methods read.
 */
package com.master.vhunter.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter implements SectionIndexer {

    private LayoutInflater inflater;
    /**
     * The same list object passed to the superclass, so changes made through either are visible to
     * both.
     */
    List<Contacts_Result> contacts;
    /**
     * Starts as a separate copy of the initial contacts; it stays empty when the list given was
     * empty.
     */
    List<Contacts_Result> filteredContacts;
    private int layoutResource;
    private SparseIntArray sectionPositions;
    private SparseIntArray sectionIndexes;

    List<String> headers;


    public ContactAdapter(Context context, int resource, List contactList) {
        super(context, resource, contactList);
        this.layoutResource = resource;
        this.contacts = contactList;
        filteredContacts = new ArrayList<Contacts_Result>();
        if (!CollectionUtil.isListEmpty(contactList)) {
            filteredContacts.addAll(contactList);
        }

        inflater = LayoutInflater.from(context);
    }

    public Contacts_Result getContact(int position) {
        return (Contacts_Result) super.getItem(position);
    }

    public List<Contacts_Result> getContacts() {
        return contacts;
    }

    @Override
    public int getCount() {
        // Reports 0 when `CollectionUtil` considers `contacts` empty; otherwise it uses the
        // superclass count.
        if(!CollectionUtil.isListEmpty(contacts)){
            return super.getCount();
        }
        else {
            return 0;
        }
    }


    @Override
    public Object getItem(int position) {
        // Returns the contact cast from the superclass item, so every list element must be a
        // `Contacts_Result`.
        return getContact(position);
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


        // Section 0 is the search-header string covering row 0. From row 1, a new section starts
        // whenever the header changes from the last section's title. For example, headers A, B, B
        // give sections [search, A, B] at rows 0, 1, 2, with row 2 mapping to section 2.
        sectionPositions = new SparseIntArray();
        sectionIndexes = new SparseIntArray();
        int count = getCount();
        headers = new ArrayList<String>();

        headers.add(getContext().getString(R.string.contact_search_header));
        sectionPositions.put(0, 0);
        sectionIndexes.put(0, 0);
        for (int i = 1; i < count; i++) {
            String header = getContact(i).getHeader();
            if (headers.get(headers.size() - 1) != null && !headers.get(headers.size() - 1).equals(header)) {
                headers.add(header);
                sectionPositions.put(headers.size() - 1, i);
            }
            sectionIndexes.put(i, headers.size() - 1);
        }
        return headers.toArray(new String[headers.size()]);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A new row view is inflated with no parent only when there is no view to reuse;
            // reused views are refilled below.
            view = inflater.inflate(layoutResource, null);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.avatar);
        TextView unreadMsgView = (TextView) view.findViewById(R.id.unread_msg_number);
        TextView usernameView = (TextView) view.findViewById(R.id.name);
        TextView headerView = (TextView) view.findViewById(R.id.header);
        Contacts_Result result = getContact(i);
        if (result == null) {
            Logger.debug("wx", "ContactAdapter===========" + i);
        }
        String username = result.NickName;
        String header = result.getHeader();
        // The header shows on row 0 and whenever a non-null header differs from the previous
        // row's. An empty header is always hidden.
        if (i != 0 && (header == null || header.equals(getContact(i - 1).getHeader()))) {
            headerView.setVisibility(View.GONE);
        } else {
            if ("".equals(header)) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(header);
            }

        }

        // With no nickname, the row shows `UserID` and the contact's local drawable. Otherwise it
        // shows the nickname and loads `Avatar` through the image loader.
        if (TextUtils.isEmpty(result.getNick())) {
            usernameView.setText(result.UserID);
            imageView.setImageResource(result.mDrawableId);
        } else {
            String headerName = result.getNick();
            usernameView.setText(headerName);
            ImageLoader.getInstance().displayImage(result.Avatar, imageView, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
        }

        return view;
    }

}
