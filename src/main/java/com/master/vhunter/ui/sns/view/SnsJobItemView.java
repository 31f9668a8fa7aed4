/*
 * Renders a feed item that shares a single job, taken from the first entry of the item's position
 * list. The row shows the share title or a default tag, the company, salary, place, experience,
 * education, reward, a deposit badge and tag chips. Tapping anywhere on the row opens that job's
 * detail through the chat helper. Picture ids are copied to the base class so image taps reach the
 * gallery.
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
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_PositionText;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.view.CustomYellowTV;

public class SnsJobItemView extends SnsItemBaseView{

    private View separatorView;
    private View rewardLayout;
    private SnsItemTextView salaryView;
    private SnsItemTextView cityView;
    private SnsItemTextView workTimeView;
    private SnsItemTextView educationView;
    private FlowLayout tagFlowLayout;
    private TextView tagView;
    private TextView rewardView;
    private TextView postCompanyView;
    private View depositView;

    public SnsJobItemView(Context context) {
        super(context, null, R.layout.sns_item_job);
    }

    @Override
    void initViews() {
        super.initViews();

        tagView = (TextView) findViewById(R.id.tvTag);
        separatorView = findViewById(R.id.viewLine2);
        rewardLayout = findViewById(R.id.layoutReward);
        rewardView = (TextView) findViewById(R.id.tvReward);
        salaryView = (SnsItemTextView) findViewById(R.id.tvSalary);
        cityView = (SnsItemTextView) findViewById(R.id.tvCtiy);
        workTimeView = (SnsItemTextView) findViewById(R.id.tvWorkTime);
        educationView = (SnsItemTextView) findViewById(R.id.tvEducation);
        tagFlowLayout = (FlowLayout) findViewById(R.id.tagInfo);
        postCompanyView = (TextView) findViewById(R.id.tvPostCompany);

        depositView = findViewById(R.id.ivDeposit);

        // The whole row is the click target; onClick below decides what to open.
        setOnClickListener(this);
    }

    @Override
    public void setSnsItem(SnsList_Result_List item){
        if (item != null) {
            super.setSnsItem(item);

            SnsList_Result_List_PositionText p = item.PositionText.get(0);
            if (p != null) {
                // An empty share title falls back to the default job tag string.
                if (TextUtils.isEmpty(item.ShareTitle)) {
                    tagView.setText(R.string.snsShareJobTag);
                }
                else {
                    tagView.setText(item.ShareTitle);
                }

                postCompanyView.setText(p.getPostCompany());
                salaryView.setTextValue(p.SalaryText);
                cityView.setTextValue(p.WorkPlace);
                workTimeView.setTextValue(p.WorkExp);
                educationView.setTextValue(p.EduLevel);

                // A reward of 0 hides the reward block with INVISIBLE, so the row keeps its space.
                // Any other value, such as 5000, is formatted as yuan with the minimum scale.
                if (p.Reward == 0) {
                    rewardLayout.setVisibility(View.INVISIBLE);
                }
                else {
                    rewardLayout.setVisibility(View.VISIBLE);
                    rewardView.setText(MoneyFormat.formatYuan(hostContext, p.Reward, MoneyFormat.getMinScale()));
                }

                // Picture ids are overwritten on each bind, so a reused view does not keep the
                // previous job's images.
                picIds = p.PicIDs;

                // The separator line shows only when there are tags to draw below it.
                if(TextUtils.isEmpty(p.Tags)){
                    separatorView.setVisibility(View.GONE);
                }
                else {
                    separatorView.setVisibility(View.VISIBLE);
                }

                // Any nonzero deposit flag shows the deposit icon.
                if (p.IsDeposit == 0) {
                    depositView.setVisibility(View.GONE);
                }
                else {
                    depositView.setVisibility(View.VISIBLE);
                }

                CustomYellowTV.updateFlowLayout(p.Tags,tagFlowLayout,getContext());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (snsItem != null && !CollectionUtil.isListEmpty(snsItem.PositionText)) {
            final SnsList_Result_List_PositionText p = snsItem.PositionText.get(0);
            // Opens the first job, the same one setSnsItem displayed.
            BaseChatActivity.openJobDetail(hostContext, p.PositionNo, 100);
        }
    }
}
