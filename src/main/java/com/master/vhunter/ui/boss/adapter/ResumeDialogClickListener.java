/*
 * Handles button taps in the resume dialog that TogetherBoleAdapter shows, reaching the owner's
 * package-private context and dialog fields. btnSubmit starts TalentMyResumeActivity and leaves
 * the dialog open, while btnRight dismisses it.
 */
package com.master.vhunter.ui.boss.adapter;

import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.ui.resume.TalentMyResumeActivity;
import com.master.vhunter.view.CommDialogBlue;

class ResumeDialogClickListener implements CommDialogBlue.OnClickListener {
    final TogetherBoleAdapter owner;

    ResumeDialogClickListener(TogetherBoleAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(CommDialogBlue commDialogBlue, int id) {
        if(R.id.btnSubmit == id) {
            owner.context.startActivity(new Intent(owner.context, TalentMyResumeActivity.class));
        } else if(R.id.btnRight == id) {
            owner.dialog.dismiss();
        }

    }
}
