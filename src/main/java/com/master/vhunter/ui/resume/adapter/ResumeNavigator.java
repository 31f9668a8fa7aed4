/*
 * Opens ResumeDetailsMyFragmentActivity for one resume, passing the whole list item as the
 * RESULTBEAN extra.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.content.Intent;

import com.master.vhunter.ui.resume.ResumeDetailsMyFragmentActivity;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;

/**
 * 打开简历详情页。
 */
public class ResumeNavigator {

    public static void openResume(Activity activity, ResumeList_Result_Resumes resume) {
        Intent intent = new Intent(activity, ResumeDetailsMyFragmentActivity.class);
        intent.putExtra("RESULTBEAN", resume);
        activity.startActivity(intent);
    }
}
