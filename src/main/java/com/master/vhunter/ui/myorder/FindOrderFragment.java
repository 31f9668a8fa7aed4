/*
 * Fragment form of the order search: it gathers keyword, reward range, industry, post, city and
 * trade type, and opens MyOrderActivity with them in searchParams. onCreateView runs initViews,
 * initData and bindListeners in that order, because initData styles views that initViews finds. A
 * host can call reset() to clear the map, the keyword and the picker labels; it does nothing until
 * the views exist.
 */
package com.master.vhunter.ui.myorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.NetworkUtil;
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.ToastView;

import java.util.HashMap;

public class FindOrderFragment extends BaseFragment {

    private TextView nextButton;
    private EditText keywordEdit;
    private LinearLayout industryLayout;
    private LinearLayout postLayout;
    private LinearLayout cityLayout;
    private LinearLayout rewardLayout;

    private TextView industryText;
    private TextView postText;
    private TextView cityText;
    private TextView rewardText;

    /**
     * Replaced again in initData. search() reads only values, which the city picker and reset()
     * overwrite.
     */
    private LocationCityBean city = new LocationCityBean(Constants.nullValue, "\u4e0d\u9650");

    private String keyword;
    /**
     * Holds "-1" when neither trade type is selected, and "1" or "2" after toggleType1 or
     * toggleType2; search() always sends it as tradetype.
     */
    private String tradeType = "-1";
    private HashMap<String, Object> searchParams = new HashMap<String, Object>();
    public com.master.vhunter.ui.myorder.presenter.OrderRequest presenter;

    /**
     * Set at the end of initViews; reset() checks it, so calls made before the views exist leave
     * everything untouched.
     */
    private boolean viewCreated = false;

    private FilterListDialog popup;

    private TextView type1Text;
    private TextView type2Text;

    /**
     * Selecting one type clears the other flag, so at most one of these is true.
     */
    private boolean type2Selected = false;

    private boolean type1Selected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        View view = inflater.inflate(R.layout.myorder_find_activity, null);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        initViews(view);
        initData();
        bindListeners();
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new com.master.vhunter.ui.myorder.presenter.OrderRequest(this);
        popup = new FilterListDialog(getActivity());
        city = new LocationCityBean(Constants.nullValue, "\u4e0d\u9650");
        type1Text.setBackgroundResource(R.drawable.ic_select_2);
        type2Text.setBackgroundResource(R.drawable.ic_select_2);
        type1Text.setPadding(10, 5, 10, 5);
        type2Text.setPadding(10, 5, 10, 5);
        // Starts the post tag as an empty string, so functionCode is sent as "" until a post is
        // chosen; the industry tag is not set here.
        postText.setTag("");
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        keywordEdit = (EditText) view.findViewById(R.id.etSearch);
        rewardText = (TextView) view.findViewById(R.id.tvReward);
        industryLayout = (LinearLayout) view.findViewById(R.id.llIndustry);
        postLayout = (LinearLayout) view.findViewById(R.id.llPost);
        cityLayout = (LinearLayout) view.findViewById(R.id.llCity);
        rewardLayout = (LinearLayout) view.findViewById(R.id.llReward);
        industryText = (TextView) view.findViewById(R.id.tvIndustry);
        postText = (TextView) view.findViewById(R.id.tvPost);
        cityText = (TextView) view.findViewById(R.id.tvCity);
        nextButton = (TextView) view.findViewById(R.id.tvNext);
        type1Text = (TextView) view.findViewById(R.id.tvTradetype1);
        type2Text = (TextView) view.findViewById(R.id.tvTradetype2);
        viewCreated = true;
    }

    private void bindListeners() {
        industryLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        type1Text.setOnClickListener(this);
        type2Text.setOnClickListener(this);
    }

    private void toggleType2() {
        // The first tap selects type 2, highlights it with ic_select_1 and sets tradeType to "2".
        // A second tap clears both highlights and sets "-1".
        if (!type2Selected) {
            type1Selected = false;
            type2Selected = true;
            type1Text.setBackgroundResource(R.drawable.ic_select_2);
            type2Text.setBackgroundResource(R.drawable.ic_select_1);
            type1Text.setPadding(10, 5, 10, 5);
            type2Text.setPadding(10, 5, 10, 5);
            tradeType = "2";
        } else {
            type2Selected = false;
            type1Text.setBackgroundResource(R.drawable.ic_select_2);
            type2Text.setBackgroundResource(R.drawable.ic_select_2);
            type1Text.setPadding(10, 5, 10, 5);
            type2Text.setPadding(10, 5, 10, 5);
            tradeType = "-1";
        }
    }

    private void toggleType1() {
        // Mirrors toggleType2 for type 1, but pads both labels 20 by 10 instead of 10 by 5.
        if (!type1Selected) {
            type2Selected = false;
            type1Selected = true;
            type1Text.setBackgroundResource(R.drawable.ic_select_1);
            type2Text.setBackgroundResource(R.drawable.ic_select_2);
            type1Text.setPadding(20, 10, 20, 10);
            type2Text.setPadding(20, 10, 20, 10);
            tradeType = "1";
        } else {
            type1Selected = false;
            type1Text.setBackgroundResource(R.drawable.ic_select_2);
            type2Text.setBackgroundResource(R.drawable.ic_select_2);
            type1Text.setPadding(20, 10, 20, 10);
            type2Text.setPadding(20, 10, 20, 10);
            tradeType = "-1";
        }
    }

    private void pickCity() {
        Intent intent = new Intent(getActivity(), LocationCityMoreActivity.class);
        // Up to three cities may be picked; request code 11 is handled in onActivityResult.
        intent.putExtra("maxNum", 3);
        startActivityForResult(intent, 11);
    }

    private void pickReward() {
        // search() reads the tag of rewardText as a "min-max" range.
        popup.showFilter(null, 20, rewardText, true, 0);
    }

    private void pickPost() {
        popup.showFilter(null, 5, postText, true, 0);
    }

    private void pickIndustry() {
        popup.showFilter(null, 4, industryText, true, 0);
    }

    /**
     * 自定义条件查询订单
     */
    private void search() {
        if (!NetworkUtil.checkNetworkOrToast(getActivity())) return;
        keyword = keywordEdit.getText().toString().trim();
        // An empty keyword is allowed, but a one-character keyword shows a toast and stops the
        // search.
        if (!TextUtils.isEmpty(keyword) && keyword.length() < 2) {
            ToastView.showToastShort(R.string.key_search);
            return;
        }

        if (rewardText.getTag() != null) { //悬赏金额number-number
            // Splits the tag on "-": "500-1000" gives rewardMin "500" and rewardMax "1000", while
            // "500" gives rewardMin "500" and a null rewardMax.
            String[] rewards = rewardText.getTag().toString().split("-");
            searchParams.put("rewardMin", rewards[0]); //下限
            if (rewards.length > 1) {
                searchParams.put("rewardMax", rewards[1]); //上限
            } else {
                searchParams.put("rewardMax", null); //上限
            }
        } else {
            // With no tag, both keys stay in the map with null values instead of being removed.
            searchParams.put("rewardMin", null); //下限
            searchParams.put("rewardMax", null); //上限
        }

        searchParams.put("KeyWord", keyword);
        // Area is put only for a real value, not empty and not the literal "null". Otherwise an
        // earlier Area entry is removed.
        if (!TextUtils.isEmpty(city.values) && !city.values.equals("null")) {
            searchParams.put("Area", city.values);
        } else {
            searchParams.remove("Area");
        }
        // Tags are put as they are, possibly null or empty.
        searchParams.put("businessCode", industryText.getTag());
        searchParams.put("functionCode", postText.getTag());
        searchParams.put("tradetype", tradeType);
        // Opens MyOrderActivity the same way as FindOrderActivity.openOrderList, with "isFind" set
        // to true.
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        intent.putExtra("search_job", searchParams);
        intent.putExtra("isFind", true);
        startActivity(intent);
    }

    public void reset() {
        if (viewCreated) {
            // Empties the map and sets the keyword and the four picker labels back to their
            // defaults. city.values becomes "", so the next search removes Area, and a null reward
            // tag makes both reward keys null.
            searchParams.clear();
            keywordEdit.setText("");
            industryText.setText(R.string.unlimited);
            postText.setText(R.string.unlimited);
            cityText.setText(R.string.unlimited);
            rewardText.setText(R.string.unlimited);
            city.values = "";
            industryText.setTag("");
            postText.setTag("");
            rewardText.setTag(null);
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);

        if (arg1 == Activity.RESULT_OK) {
            switch (arg0) {
                case 11:
                    if (arg2 != null) {
                        // The label changes only when the result carries a non-empty name.
                        if (!TextUtils.isEmpty(arg2.getStringExtra("k"))) {
                            cityText.setText(arg2.getStringExtra("k"));
                        }
                        // Only values is taken; a missing "v" leaves it null, which search()
                        // treats like empty and so removes Area.
                        city.values = arg2.getStringExtra("v");

                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches each clickable view bound in bindListeners to its handler.
        switch (v.getId()) {
            case R.id.tvTradetype2:
                toggleType2();
                break;
            case R.id.tvTradetype1:
                toggleType1();
                break;
            case R.id.llReward:
                pickReward();
                break;
            case R.id.llIndustry:// 行业
                pickIndustry();
                break;
            case R.id.llPost:// 职位
                pickPost();
                break;
            case R.id.llCity:// 城市
                pickCity();
                break;
            case R.id.tvNext:
                search();
                break;


        }
    }
}
