/*
 * Shows the details of one item fetched by id. The id comes from the launching intent's "newID"
 * extra, initData sends the request through SnsRequest, and onSuccess hands an AdsDetail response
 * to showDetail, which fills the title, date, content and image views. The image URL is kept in
 * imagePath so that a tap on the image can open PreviewActivity with it. onCreate must read the id
 * and find the views before initData runs, since the request uses the id and its result writes to
 * the views.
 */
package com.master.vhunter.ui.sns;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.photo.PreviewActivity;
import com.master.vhunter.ui.sns.bean.AdsDetail;
import com.master.vhunter.ui.sns.bean.AdsDetail_Result;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdsDetailsActivity extends BaseActivity implements View.OnClickListener {

    private SnsRequest presenter;
    /**
     * Set once from the intent in readNewsId; it is null if the extra is absent, and is passed
     * unchanged to the request.
     */
    public String newsId;
    private TextView contentView, titleView, dateView;
    private ImageView imageView;
    private String imagePath;

    private void readNewsId() {
        newsId = getIntent().getStringExtra("newID");
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.newsDetail_title);
        dateView = (TextView) findViewById(R.id.newsDetail_date);
        imageView = (ImageView) findViewById(R.id.newsDetail_image);
        imageView.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.newsDetail_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_details_layout);
        readNewsId();

        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new SnsRequest(this);
        presenter.loadAdsDetail(newsId);

    }

    // The image is shown at half the screen width in height.
    private void adjustImageHeight() {
        int width = ScreenUtil.getScreenWidth(this);
        // Integer division, so a 1080 px wide screen gives a 540 px tall image, and so does a 1081
        // px wide one.
        int height = width / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        imageView.setLayoutParams(params);
    }

    private void showDetail(AdsDetail_Result newsDetail) {
        adjustImageHeight();
        // With no URL the image view is removed from the layout, so it can't be tapped, and
        // imagePath keeps its previous value.
        if (TextUtils.isEmpty(newsDetail.ImageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imagePath = newsDetail.ImageUrl;
            ImageLoader.getInstance().displayImage(newsDetail.ImageUrl, imageView,
                    ImageOptions.getNewsOptions());
        }
        contentView.setText(newsDetail.Content);
        dateView.setText(newsDetail.UpdatedTime);
        titleView.setText(newsDetail.Title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.newsDetail_image:
                Intent intent = new Intent(this, PreviewActivity.class);
                // imagePath holds the URL last set by showDetail and is passed under the "bitmap"
                // key.
                intent.putExtra("bitmap", imagePath);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object ret) {
        super.onSuccess(params, ret);
        // Other response types only reach super and leave the screen unchanged.
        if (ret instanceof AdsDetail) {
            AdsDetail adsDetail = (AdsDetail) ret;
            showDetail(adsDetail.Result);
        }
    }

    @Override
    public void onError(RequestParams params, Object msg) {
        super.onError(params, msg);
    }

}
