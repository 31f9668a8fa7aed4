/*
 * List adapter for inviting phone contacts. Registered contacts show a label and a tappable
 * avatar, and unregistered ones show an invite button that opens the SMS app. `bindView` fills
 * each row, and `InviteSmsListener` calls back into `sendSms`. `getSections` builds the maps used
 * for indexed fast scrolling, and the two lookup methods read them afterwards.
 */
package com.master.vhunter.ui.contacts.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.master.vhunter.ui.contacts.bean.Contacts_Result;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class InviteContactsAdapter extends GenericListAdapter<Contacts_Result> implements SectionIndexer {
    Activity activity;
    private List<String> headers;
    private SparseIntArray sectionPositions;
    private SparseIntArray sectionIndexes;

    public InviteContactsAdapter(Activity context, List<Contacts_Result> items) {
        super(context, items, R.layout.item_phone_contacts);
        this.activity = context;
    }

    /**
     * Opens a messaging app through an `ACTION_VIEW` intent on an `smsto:` URI, with the text
     * pre-filled in `sms_body`; the message is not sent automatically. For example, phone
     * "13800000000" gives "smsto:13800000000".
     */
    final void sendSms(final String phone, String sms) { //发送短信
        Uri uri = Uri.parse("smsto:" + phone);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.putExtra("sms_body", sms);
        activity.startActivity(it);
    }

    @Override
    public void bindView(int position, View view, ViewHolderFactory.ViewHolder holder, Contacts_Result item) {

        String header = item.getHeader();
        TextView tvHeader = (TextView) holder.findView(R.id.header);
        // The header shows on row 0 and where a non-null header changes from the row above; for A,
        // A, B that gives A, hidden, B. An empty header is hidden.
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
        // An empty UserID counts as 0. A positive id shows the
        // label and hides the invite button.
        if (!TextUtils.isEmpty(item.UserID) && Integer.parseInt(item.UserID) > 0) {
            tvIsreg.setVisibility(View.VISIBLE);
            btnInvite.setVisibility(View.GONE);
        } else {
            tvIsreg.setVisibility(View.GONE);
            btnInvite.setVisibility(View.VISIBLE);
            // A new listener is bound on each bind so the button always invites this row's
            // contact.
            btnInvite.setOnClickListener(new InviteSmsListener(this,item));
        }

        holder.setText(R.id.tvName, item.Name);

        // With no nickname, the row shows a fixed string resource. Otherwise it shows a prefix
        // resource followed by the nickname.
        holder.setText(R.id.tvNickName, TextUtils.isEmpty(item.NickName) ? activity.getString(R.string.unorganized_jianjian) : activity.getString(R.string.jianjian_nickname) + item.NickName);

        ImageView ivAvatar = (ImageView) holder.findView(R.id.ivAvatar);
        // Without an avatar URL, registered contacts get the app logo and others the default head.
        // With a URL, the image loader loads it.
        if (TextUtils.isEmpty(item.Avatar)) {
            if (!TextUtils.isEmpty(item.UserID) && Integer.parseInt(item.UserID) > 0) {
                holder.setImageRes(R.id.ivAvatar, R.drawable.msg_logo);
            } else {
                holder.setImageRes(R.id.ivAvatar, R.drawable.default_head);
            }
        } else {
            ImageLoader.getInstance().displayImage(item.Avatar, ivAvatar,
                    ImageOptions.getMsgLogoRoundOptions(), ImageOptions.getDisplayer());
        }

        // Only registered contacts open the detail screen on avatar tap. The listener is cleared
        // otherwise so a reused view drops an earlier one.
        if (!TextUtils.isEmpty(item.UserID) && Integer.parseInt(item.UserID) > 0) {
            ivAvatar.setOnClickListener(new InviteChatListener(this, item));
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


        // Section 0 is the search header covering row 0. From row 1, each header change starts a
        // section. For example, headers A, A, B give [search, A, B] at rows 0, 1, 2, and a null
        // section title stops any further sections from being added.
        sectionPositions = new SparseIntArray();
        sectionIndexes = new SparseIntArray();
        int count = getCount();
        headers = new ArrayList<String>();

        headers.add(activity.getString(R.string.contact_search_header));
        sectionPositions.put(0, 0);
        sectionIndexes.put(0, 0);
        for (int i = 1; i < count; i++) {
            String header = getItem(i).getHeader();
            if (headers.get(headers.size() - 1) != null && !headers.get(headers.size() - 1).equals(header)) {
                headers.add(header);
                sectionPositions.put(headers.size() - 1, i);
            }
            sectionIndexes.put(i, headers.size() - 1);
        }
        return headers.toArray(new String[headers.size()]);
    }
}
