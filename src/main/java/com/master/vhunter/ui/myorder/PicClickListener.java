/*
 * Click handler that opens SnsGalleryActivity from the fragment's activity, passing the full list
 * of picture IDs and the clicked view's tag as the start position.
 */
package com.master.vhunter.ui.myorder;

import android.content.Intent;
import android.view.View;

import com.master.vhunter.ui.sns.SnsGalleryActivity;

import java.util.ArrayList;

class PicClickListener implements View.OnClickListener {
    final JobDetailsMasterFragment fragment;
    private final ArrayList picIds;

    PicClickListener(final JobDetailsMasterFragment fragment, final ArrayList picIds) {
        this.fragment = fragment;
        this.picIds = picIds;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(),
                SnsGalleryActivity.class);
        intent.putExtra("PicIDs", picIds);
        // The tag must be set and parse as an integer: a tag of "2" becomes position 2. A missing
        // tag or a non-numeric one throws.
        intent.putExtra("position", Integer.valueOf(v.getTag().toString()));
        fragment.getActivity().startActivity(intent);
    }
}
