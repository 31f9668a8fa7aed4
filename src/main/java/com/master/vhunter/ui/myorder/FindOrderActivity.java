/*
 * Screen for searching orders by keyword, industry, post, city and reward, with a list of earlier
 * searches. search() or a tap on a history row writes the criteria into the shared searchParams
 * map and opens MyOrderActivity with it. The same searches are kept in historyAdapter's list and
 * persisted through HisSearchCache. onCreate runs initView before bindListeners, which uses the
 * views found there, and the city picker result arrives in onActivityResult under request code 11.
 */
package com.master.vhunter.ui.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.base.library.util.ViewUtil;
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.myorder.bean.HisSearchInfoBean;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommonDialog;

import java.util.HashMap;
import java.util.List;

public class FindOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private LinearLayout footerView;
    private EditText keywordEdit;
    private LinearLayout industryLayout;
    private LinearLayout postLayout;
    private LinearLayout cityLayout;
    private TextView industryText;
    private TextView postText;
    private TextView cityText;
    private TextView nextButton;
    /**
     * Selected city, replaced with a default in initData and updated from the picker result; its
     * values go into the Area parameter.
     */
    private LocationCityBean city;

    private LinearLayout bottomLayout;
    private String keyword;
    private String industryName;
    private String postName;
    private String cityName;

    /**
     * Sent as the "search_job" extra by openOrderList; both search paths overwrite keys in it
     * rather than building a new map.
     */
    private HashMap<String, Object> searchParams = new HashMap<String, Object>();
    public com.master.vhunter.ui.myorder.presenter.OrderRequest presenter;
    private TextView clearText;

    private String rewardValue;
    private EditText rewardEdit;
    /**
     * 历史搜索
     */
    private ListView historyList;
    /**
     * Its getItems() list is the in-memory history, edited directly by saveHistory and onItemClick
     * before notifyDataSetChanged.
     */
    com.master.vhunter.ui.myorder.adapter.HisSearchAdapter historyAdapter;
    private FilterListDialog popup;

    @Override
    public void initData() {
        super.initData();
        city = new LocationCityBean(Constants.nullValue, "\u4e0d\u9650");
    }

    @Override
    public void initView() {
        super.initView();

        popup = new FilterListDialog(this);
        presenter = new com.master.vhunter.ui.myorder.presenter.OrderRequest(this);
        keywordEdit = (EditText) findViewById(R.id.etSearch);
        // Accepts digits only, with no sign and no decimal point, so a non-empty rewardValue can
        // be parsed with Integer.parseInt.
        rewardEdit.setKeyListener(new DigitsKeyListener(false, false));
        rewardEdit.addTextChangedListener(new CodeInputWatcher(6, rewardEdit));
        industryLayout = (LinearLayout) findViewById(R.id.llIndustry);
        postLayout = (LinearLayout) findViewById(R.id.llPost);
        cityLayout = (LinearLayout) findViewById(R.id.llCity);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        bottomLayout.setVisibility(View.VISIBLE);
        industryText = (TextView) findViewById(R.id.tvIndustry);
        postText = (TextView) findViewById(R.id.tvPost);
        cityText = (TextView) findViewById(R.id.tvCity);
        nextButton = (TextView) findViewById(R.id.tvNext);
        historyAdapter = new com.master.vhunter.ui.myorder.adapter.HisSearchAdapter(this);
        historyList = (ListView) findViewById(R.id.lvHisInfo);
        // Inflated against historyList without attaching, then added as a non-selectable footer.
        // Its taps go to onClick through the footer's own listener, and onItemClick positions
        // index the history items.
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.searchjob_his_lv_footer, historyList, false);
        footerView.setOnClickListener(this);
        historyList.addFooterView(footerView, null, false);
        clearText = (TextView) footerView.findViewById(R.id.tvHisClear);
        historyAdapter.setItems(com.master.vhunter.ui.myorder.cache.HisSearchCache.loadSearches());
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);
        // Sets the footer label and icon and resizes the list to the loaded history.
        refreshClearButton();
    }

    /**
     * 保存历史记录
     */
    private void saveHistory(HisSearchInfoBean item) {
        // 判断重复历史记录
        if (TextUtils.isEmpty(item.getHisInfo())) {
            // Items with empty history text are neither listed nor saved.
            return;
        }
        // Duplicates are matched by getHisInfo text: a match is removed and the new item goes to
        // the front, otherwise the item is simply prepended. With [A, B, C] and a search equal to
        // B, the list becomes [B', A, C].
        List<HisSearchInfoBean> list = historyAdapter.getItems();
        if (!CollectionUtil.isListEmpty(list)) {
            int removeIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                HisSearchInfoBean listItem = list.get(i);
                if (item.getHisInfo().equals(listItem.getHisInfo())) {
                    removeIndex = i;
                    break;
                }
            }
            if (removeIndex >= 0) {
                list.remove(removeIndex);
                list.add(0, item);
            } else {
                list.add(0, item);
            }

        } else {
            list.add(0, item);
        }
        // Persisted only after the in-memory list is updated; the adapter is then notified so the
        // rows redraw.
        com.master.vhunter.ui.myorder.cache.HisSearchCache.saveSearch(item);
        historyAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        industryLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        historyList.setOnItemClickListener(this);
    }

    /**
     * 自定义条件查询订单
     */
    private void search() {
        // Stops before reading any field when there is no network.
        if (!NetworkUtil.checkNetworkOrToast(this)) return;
        keyword = keywordEdit.getText().toString().trim();
        industryName = industryText.getText().toString(); //领域
        postName = postText.getText().toString();//技能
        cityName = cityText.getText().toString(); //城市
        rewardValue = rewardEdit.getText().toString(); //悬赏
        HisSearchInfoBean item = new HisSearchInfoBean();
        // searchParams is reused across searches. A key not put in this call keeps its earlier
        // value, so an empty reward removes any previous Reward.
        searchParams.put("KeyWord", keyword);
        item.KeyWord = keyword;
        searchParams.put("Area", city.values);

        if (null != city) {
            item.Area = city.values;
            item.AreaText = city.name;
        }
        searchParams.put("businessCode", industryText.getTag());
        // The tag holds the selected code and the text holds the shown name. The history item
        // records both only when a code is set, while the parameter is put even when the tag is
        // null.
        if (!TextUtils.isEmpty((String) industryText.getTag())) {
            item.Trade = (String) industryText.getTag();
            item.TradeText = industryName;
        }
        searchParams.put("functionCode", postText.getTag());
        if (!TextUtils.isEmpty((String) postText.getTag())) {
            item.Post = (String) postText.getTag();
            item.PostText = postName;
        }
        if (!TextUtils.isEmpty(rewardValue)) {
            // A value over 500000 shows a toast and returns before opening the list or saving
            // history, though the keys put above stay in searchParams.
            if (Integer.parseInt(rewardValue) > 500000) {
                ToastView.showToastShort(R.string.reward_more);
                return;
            } else {
                // The entered amount is sent multiplied by 100 as a string, e.g. "1200" becomes
                // "120000". The history item keeps the parsed value, so "0012" is stored as "12".
                searchParams.put("Reward", Integer.parseInt(rewardValue) * 100 + "");
                item.Reward = Integer.parseInt(rewardValue) + "";
            }
        } else {
            searchParams.remove("Reward");
        }
        // The list opens first, then the search is saved and the footer refreshed.
        openOrderList();
        saveHistory(item);
        refreshClearButton();
    }

    final void refreshClearButton() {
        // The footer label doubles as state: confirmClearHistory compares it against the
        // hisClearHisClear text to decide whether history exists.
        if (historyAdapter.getCount() == 0) {
            clearText.setText(R.string.hisClearHisNull);
            clearText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            clearText.setText(R.string.hisClearHisClear);
            clearText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btnclearhis, 0, 0, 0);
        }
        // Recomputed after every count change so the list height follows its rows.
        ViewUtil.setListViewHeight(historyList);
    }

    private void confirmClearHistory() {
        // Shows the confirmation only when the label reads hisClearHisClear, which
        // refreshClearButton sets for a non-empty history.
        if (clearText.getText().toString().equals(getString(R.string.hisClearHisClear))) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setBtnLeft(R.string.sure);
            dialog.setMessage(R.string.sure_del_his);
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setOnClickListener(new FindOrderDialogListener(this));
            dialog.show();
        }
    }

    /**
     * 打开订单列表
     */
    public void openOrderList() {
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("search_job", searchParams);
        intent.putExtra("isFind", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llIndustry:// 行业
                // search() later reads the tag and text of the TextView passed here.
                popup.showFilter(null, 4, industryText, true, 0);
                break;
            case R.id.llPost:// 职位
                popup.showFilter(null, 5, postText, true, 0);
                break;
            case R.id.llCity:// 城市
                Intent intent = new Intent(FindOrderActivity.this, LocationCityMoreActivity.class);
                // Only one city may be picked here; request code 11 is matched in
                // onActivityResult.
                intent.putExtra("maxNum", 1);
                startActivityForResult(intent, 11);
                break;
            case R.id.tvNext:
                search();
                break;
            // Matches the footer view, whose click listener is this activity.
            case R.id.searchjob_his_lv_footer:// 清空历史记录
                confirmClearHistory();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.myorder_find_activity);
        // initView must run first, because bindListeners sets listeners on the views it finds.
        initView();
        bindListeners();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug("devlog", "历史搜索" + position);
        if (!NetworkUtil.checkNetworkOrToast(this)) return;
        // The footer is not selectable, so position indexes a history item.
        HisSearchInfoBean item = historyAdapter.getItems().get(position);
        // Each key that search() uses is overwritten or removed from the stored item, so values
        // from the previous search do not carry over.
        searchParams.put("Area", item.Area);
        searchParams.put("businessCode", item.Trade);
        searchParams.put("functionCode", item.Post);
        // An empty or "0" reward is not sent. Any earlier Reward in searchParams is removed.
        if (!TextUtils.isEmpty(item.Reward) && !"0".equals(item.Reward)) {
            searchParams.put("Reward", Integer.parseInt(item.Reward) * 100 + "");
        } else {
            searchParams.remove("Reward");
        }
        searchParams.put("KeyWord", item.KeyWord);
        openOrderList();
        // Moves the tapped item to the front, e.g. tapping position 2 of [A, B, C] gives [C, A,
        // B], then saves it again.
        historyAdapter.getItems().remove(position);
        historyAdapter.getItems().add(0, item);
        historyAdapter.notifyDataSetChanged();
        refreshClearButton();
        com.master.vhunter.ui.myorder.cache.HisSearchCache.saveSearch(item);
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        if (arg1 == RESULT_OK) {
            switch (arg0) {
                case 11:
                    if (arg2 != null) {
                        // The label changes only for a non-empty name, but name and values are
                        // overwritten from the result either way.
                        if (!TextUtils.isEmpty(arg2.getStringExtra("k"))) {
                            cityText.setText(arg2.getStringExtra("k"));
                        }
                        city.name = arg2.getStringExtra("k");
                        city.values = arg2.getStringExtra("v");

                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onSuccess(RequestParams params, Object baseBean) {
        // Only delegates; this screen handles no request result itself.
        super.onSuccess(params, baseBean);

    }

}
