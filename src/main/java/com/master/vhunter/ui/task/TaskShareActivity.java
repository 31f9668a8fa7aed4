/*
 * Builds the share payload for a task and hands it, with the UMSocialService, to a ShareGirdView
 * that shows the share targets. The payload comes from one of two sources. The first is a
 * "loadUrl" extra with its "loadUrl_name" title, which locks the title field. The second is a
 * serialized TaskResultList under "RESULTBEAN", whose PosterId completes the share link. onCreate
 * must call initView before initData, since initData writes to the views that initView looks up.
 */
package com.master.vhunter.ui.task;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.ui.task.bean.TaskResultList;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.ShareGirdView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 任务转发界面
 *
 */
public class TaskShareActivity extends BaseActivity {

    public String loadUrl;
    public String loadUrlName;
    private EditText titleEdit;
    private ShareGirdView shareGridView;
    private LinearLayout gridLayout;
    private TaskResultList resultBean;
    private UMSocialService umengService;
    private ShareInfoBean shareInfo;
    private ImageView logoImage;
    /**
     * Prefix of the share link; the poster's PosterId is appended to it in initData.
     */
    public static String SHARE_URL = "http://wap.jobboard.example/LDTool/RecruitPosters?PosterId=";
    public static String SHARE_URL_TEST = "http://test.talentsite.example/LDTool/RecruitPosters?PosterId=";
    private String posterImageUrl = "http://res.jobboard.example/Areas/LDTool/Content/RecruitPosters/Images/image_zp.png";
    private String appLogoUrl = "http://app2.jobboard.example/Images/Logo/App.png";

    @Override
    public void initData() {
        super.initData();
        shareGridView = new ShareGirdView(this, null, 0);
        shareGridView.refreshTaskShareUI(titleEdit);

        // Clears the container so it holds only the newly built share grid.
        gridLayout.removeAllViews();
        gridLayout.addView(shareGridView);
        umengService = UMServiceFactory.getUMSocialService("com.umeng.share");
        loadUrl = getIntent().getStringExtra("loadUrl");
        loadUrlName = getIntent().getStringExtra("loadUrl_name");


        // The URL source takes priority: when loadUrl is present, RESULTBEAN is never read.
        if (!TextUtils.isEmpty(loadUrl)) {
            logoImage.setImageResource(R.drawable.task_share_logo);
            titleEdit.setEnabled(false);
            titleEdit.setText(loadUrlName);
            shareInfo = new ShareInfoBean();
            shareInfo.Url = loadUrl;
            // The image link comes from the session's network settings rather than the fixed
            // poster image used in the other branch.
            shareInfo.imageUrl = UserSession.getNetWorkUrl(this).LOGO_APP;
            shareInfo.typeID = 1;
            shareInfo.content = loadUrlName;
            shareInfo.titleName = getString(R.string.task_share_title);
            shareInfo.contentType = 1;
            shareInfo.isWeiZhaoPin = false;
        } else {
            resultBean = (TaskResultList) getIntent().getSerializableExtra("RESULTBEAN");
            if (resultBean != null) {
                titleEdit.setText(resultBean.ShareTitle);

                shareInfo = new ShareInfoBean();
                shareInfo.Url = SHARE_URL + resultBean.PosterId;
                shareInfo.imageUrl = posterImageUrl;
                shareInfo.typeID = 1;
                // Read back from the field that was just set, so content equals ShareTitle.
                shareInfo.content = titleEdit.getText().toString();
                // An empty or missing summary falls back to a fixed default description. Otherwise
                // the HTML summary is reduced to plain text by Html.fromHtml, and titleName
                // carries that text.
                if (TextUtils.isEmpty(resultBean.Summary)) {
                    shareInfo.titleName = "职聘通是一个主打高端、猎头招聘的交易平台,致力于对接企业和招聘服务供应商,构建高效、基于信用评估体系的合作交易平台。";
                } else {
                    shareInfo.titleName = String.valueOf(Html.fromHtml(resultBean.Summary));
                }
                shareInfo.contentType = 1;
                shareInfo.posID = resultBean.PosterId;
                shareInfo.isWeiZhaoPin = false;
            }
        }
        // When neither extra supplies data, shareInfo is still null at this point.
        shareGridView.setData(this, umengService, shareInfo);
        shareGridView.setBackgroundResource(R.color.transparence);
    }

    @Override
    public void initView() {
        super.initView();
        titleEdit = (EditText) findViewById(R.id.etSearch);
        gridLayout = (LinearLayout) findViewById(R.id.llGridView);
        logoImage = (ImageView) findViewById(R.id.ivImage);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_share);
        initView();
        initData();
    }
}
