/*
 * Shows one Recommend passed in the launching Intent under the key "Recommend". It fills the
 * recommender's side, inside the llMine container, and the recommended person's side. Each side's
 * call button opens a call dialog for its phone number. onCreate sets the layout, reads the extra,
 * binds the views and then fills them; initData needs both the views and the recommend, so this
 * order must hold.
 */
package com.master.vhunter.ui.buddy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.view.TextViewMarquee;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.buddy.bean.Recommend;
import com.master.vhunter.util.LocaleUtils;

public class BuddyDetailActivity extends BaseActivity {

    private TextViewMarquee companyView;
    private TextViewMarquee positionView;
    private TextView contactView;
    private ImageView callButton;
    private ImageView photoCallButton;
    private TextView nameView;
    private TextView createdDateView;
    private TextView matchCountView;
    private TextView progressView;
    private TextViewMarquee pCompanyView;
    private TextViewMarquee pPositionView;
    private TextView pPhoneView;
    private TextView pNameView;
    private TextView positionNameView;
    private TextView workYearsView;
    /**
     * The launching Intent must carry this extra, because initData and onClick read it without a
     * check.
     */
    private Recommend recommend;

    private void readIntentRecommend() {
        recommend = (Recommend) getIntent().getSerializableExtra("Recommend");
    }

    @Override
    public void initData() {
        super.initData();
        companyView.setText(recommend.RCompany);
        contactView.setText(recommend.RMPhone);
        if (!TextUtils.isEmpty(recommend.CreatedDT)) {
            // Takes characters 5 to 9, so CreatedDT needs at least 10 characters; for
            // "abcdefghijkl" it shows "fghij".
            createdDateView.setText(recommend.CreatedDT.subSequence(5, 10));
        }
        matchCountView.setText(recommend.MatchCount);
        nameView.setText(recommend.RName);
        pCompanyView.setText(recommend.PCompany);
        pPhoneView.setText(recommend.PMPhone);
        pNameView.setText(recommend.PName);
        positionView.setText(recommend.RPosition);
        positionNameView.setText(recommend.PositionName);
        pPositionView.setText(recommend.PPosition);
        progressView.setText(recommend.ProgressText);
        workYearsView.setText(recommend.WorkYears);
    }

    @Override
    public void initView() {
        super.initView();

        // These lookups are resolved inside the llMine container rather than across the whole
        // layout.
        companyView = (TextViewMarquee) findViewById(R.id.llMine).findViewById(R.id.tvCompany);
        positionView = (TextViewMarquee) findViewById(R.id.llMine).findViewById(R.id.tvPosition);
        nameView = (TextView) findViewById(R.id.llMine).findViewById(R.id.tvName);
        contactView = (TextView) findViewById(R.id.llMine).findViewById(R.id.tvContact);
        // Creation time inside llMine is hidden; the date appears in createdDateView instead.
        findViewById(R.id.llMine).findViewById(R.id.tvCreatTime).setVisibility(View.GONE);
        positionNameView = (TextView) findViewById(R.id.tvPositionName);
        pNameView = (TextView) findViewById(R.id.tvPName);
        workYearsView = (TextView) findViewById(R.id.tvWorkYears);
        pPhoneView = (TextView) findViewById(R.id.tvPMPhone);
        progressView = (TextView) findViewById(R.id.tvProgressText);
        matchCountView = (TextView) findViewById(R.id.tvMatchCount);
        createdDateView = (TextView) findViewById(R.id.tvCreatedDT);
        pCompanyView = (TextViewMarquee) findViewById(R.id.tvPCompany);
        pPositionView = (TextViewMarquee) findViewById(R.id.tvPPosition);
        callButton = (ImageView) findViewById(R.id.llMine).findViewById(R.id.ivCall);
        // The activity is the click listener for both call buttons, and onClick tells them apart
        // by view id.
        callButton.setOnClickListener(this);
        photoCallButton = (ImageView) findViewById(R.id.ivPhotoCall);
        photoCallButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // After the base handling, ivCall dials the phone shown in the llMine block (RMPhone) and
        // ivPhotoCall dials PMPhone.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivCall:
                LocaleUtils.showCallDialog(this, recommend.RMPhone, null);
                break;
            case R.id.ivPhotoCall:
                LocaleUtils.showCallDialog(this, recommend.PMPhone, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buddy_detail_activity);
        // Must come before initData, which reads recommend; initView must also run first so the
        // views exist.
        readIntentRecommend();
        initView();
        initData();
    }
}
