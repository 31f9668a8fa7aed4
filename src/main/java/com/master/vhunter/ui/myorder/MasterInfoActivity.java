/*
 * Shows a company profile that arrives as a Serializable CompanyBean in the "to_value" intent
 * extra. The profile holds the name, the prefixed nature and industry lines, an HTML description
 * and up to four scene images. onCreate runs initView before initData because binding needs both
 * the views and the prefix strings that initView loads.
 */
package com.master.vhunter.ui.myorder;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.myorder.bean.CompanyBean;
import com.master.vhunter.util.ImageOptions;

public class MasterInfoActivity extends BaseActivity {

    private TextView nameText, industryText, descText, natureText;

    private CompanyBean company;

    private String industryPrefix, naturePrefix;

    private LinearLayout imageLayout, descLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.master_info_activity);
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // If the extra is missing, the cast yields null and bindCompany leaves the layout exactly
        // as it was inflated.
        company = (CompanyBean) getIntent().getSerializableExtra("to_value");
        bindCompany(company);
    }

    @Override
    public void initView() {
        super.initView();
        industryPrefix = getString(R.string.public_job_industry_text);
        naturePrefix = getString(R.string.public_job_nature_text);
        descLayout = (LinearLayout) findViewById(R.id.llPostionDes);
        industryText = (TextView) findViewById(R.id.tvIndustry);
        natureText = (TextView) findViewById(R.id.tvNature);
        descText = (TextView) findViewById(R.id.tvPostionDes);
        nameText = (TextView) findViewById(R.id.tvName);
        imageLayout = (LinearLayout) findViewById(R.id.llImage);
    }

    private void bindCompany(CompanyBean company) {
        if (company != null) {
            nameText.setText(company.ComName);

            // The nature line is hidden when the value is empty or equals the "unlimited" string
            // resource, so no line reads as a prefix with no real value. The industry check below
            // follows the same rule.
            if (TextUtils.isEmpty(company.ComPropertyText) || getResources().getString(R.string.unlimited).equals(company.ComPropertyText)) {
                natureText.setVisibility(View.GONE);
            } else {
                natureText.setText(naturePrefix + company.ComPropertyText);
            }
            if (TextUtils.isEmpty(company.BusinessText) || getResources().getString(R.string.unlimited).equals(company.BusinessText)) {
                industryText.setVisibility(View.GONE);
            } else {
                industryText.setText(industryPrefix + company.BusinessText);
            }

            if (TextUtils.isEmpty(company.Remark)) {
                descLayout.setVisibility(View.GONE);
            } else {
                // The remark is rendered as HTML, and an empty remark hides the whole description
                // block, not just the text.
                descText.setText(Html.fromHtml(company.Remark));
            }

            // The scenes are appended in order 1 to 4, and empty URLs are skipped, so the number
            // of images shown equals the number of non-empty scene fields.
            addSceneImage(imageLayout, company.Scene01);
            addSceneImage(imageLayout, company.Scene02);
            addSceneImage(imageLayout, company.Scene03);
            addSceneImage(imageLayout, company.Scene04);
        }
    }

    private void addSceneImage(LinearLayout container, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView sceneImageView = new ImageView(this);
            int width = ScreenUtil.getScreenWidth(this);
            // The height uses integer maths, with width / 5 done first. A 1080-pixel screen gives
            // 216 * 3 = 648; a 1082-pixel screen also gives 648.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, width / 5 * 3);
            sceneImageView.setLayoutParams(params);
            // FIT_XY stretches the image to fill the full-width box, whatever the image's own
            // aspect ratio.
            sceneImageView.setScaleType(ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(imageUrl, sceneImageView, ImageOptions.getJianOptions());
            container.addView(sceneImageView);
        }
    }
}
