/*
 * Renders a feed item that shares a resume, using the first entry of the item's resume list. The
 * row shows an optional share title, company, sex, location, work experience, education and tag
 * chips. The first entry is kept in a field so that tapping the row opens that resume's detail
 * through the chat helper.
 */
package com.master.vhunter.ui.sns.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.chat.BaseChatActivity;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_ResumeText;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.view.CustomYellowTV;

public class SnsResumeItemView extends SnsItemBaseView{

    /**
     * Set only by a successful bind; it stays null until an item with at least one resume arrives,
     * and while null onClick does nothing.
     */
    private SnsList_Result_List_ResumeText resumeText;

    private View separatorView;
    private SnsItemTextView sexView;
    private SnsItemTextView cityView;
    private SnsItemTextView workTimeView;
    private SnsItemTextView educationView;
    private FlowLayout tagFlowLayout;
    private TextView postCompanyView;
    private TextView resumeTitleView;

    public SnsResumeItemView(Context context) {
        super(context, null, R.layout.sns_item_resume);
    }

    @Override
    void initViews() {
        super.initViews();

        postCompanyView = (TextView) findViewById(R.id.tvPostCompany);
        resumeTitleView = (TextView) findViewById(R.id.tvResumeTitle);

        separatorView = findViewById(R.id.viewLine2);
        sexView = (SnsItemTextView) findViewById(R.id.tvSex);
        cityView = (SnsItemTextView) findViewById(R.id.tvCtiy);
        workTimeView = (SnsItemTextView) findViewById(R.id.tvWorkTime);
        educationView = (SnsItemTextView) findViewById(R.id.tvEducation);
        tagFlowLayout = (FlowLayout) findViewById(R.id.tagInfo);

        setOnClickListener(this);

    }

    @Override
    public void setSnsItem(SnsList_Result_List item){
        // Items with no resume entries are ignored entirely, leaving the previous content and
        // snsItem in place.
        if (item != null && !CollectionUtil.isListEmpty(item.ResumeText)) {
            super.setSnsItem(item);

            resumeText = item.ResumeText.get(0);
            // The title row is hidden when there is no share title, instead of showing an empty
            // line.
            if (TextUtils.isEmpty(resumeText.ShareTitle)) {
                resumeTitleView.setVisibility(View.GONE);
            }
            else {
                resumeTitleView.setVisibility(View.VISIBLE);
                resumeTitleView.setText(resumeText.ShareTitle);
            }

            postCompanyView.setText(resumeText.getPostCompany());
            // Only sex goes through setTextValue; the other three set the view text directly.
            sexView.setTextValue(resumeText.Sex);
            cityView.setText(resumeText.Location);
            workTimeView.setText(resumeText.WorkExp);
            educationView.setText(resumeText.EduLevel);

            // The separator is visible only when tags exist, the same rule the job row uses.
            if(TextUtils.isEmpty(resumeText.Tags)){
                separatorView.setVisibility(View.GONE);
            }
            else {
                separatorView.setVisibility(View.VISIBLE);
            }

            CustomYellowTV.updateFlowLayout(resumeText.Tags, tagFlowLayout, getContext());
        }
    }

    @Override
    public void onClick(View v) {
        if (resumeText != null) {
            BaseChatActivity.openResumeDetail(hostContext, resumeText.ResumeNo, 100, null);
        }
    }
}
