/*
 * Builds a search for either positions or hunters and opens TalentFoundResultActivity with it. The
 * category comes from the "position" intent extra (1 hunters, anything else positions) and can be
 * switched in the selection panel. Once a hot-keyword reply arrives, that panel also serves as a
 * suggestion list, and selectStep tells onItemClick which of the two it is showing. Tag ads for
 * the current category are loaded through SnsRequest, cached per category and drawn as clickable
 * tags. The title button, tags and suggestions all lead to search(), which checks the keyword,
 * fills the shared map from the filter boxes and starts the result screen.
 */
package com.master.vhunter.ui.found;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.found.adapter.StringSelectAdapter;
import com.master.vhunter.ui.job.bean.PositionHotBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.sns.bean.AdsList;
import com.master.vhunter.ui.sns.bean.AdsList_Result;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.TradeAreaDialog;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CustomGrayTv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 发现搜索关键字
 * </p>
 * 
 */
public class TalentFoundKeywordActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, RequestCallback {
    EditText searchEdit;

    private TextView selectedText;
    LinearLayout selectPanel;
    private LinearLayout expPanel;
    private ListView selectList;
    JobRequests positionRequest;
    ImageView clearIcon;
    /**
     * Two fixed entries added in setupPosition: index 0 is positions and index 1 is hunters.
     * onItemClick uses the tapped index directly as the new category.
     */
    private List<String> selectTitles;
    private StringSelectAdapter selectAdapter;

    private String keyword;
    private String workExp;
    private String startWorkDate;
    private CommInputBox jobBox;
    private CommInputBox expBox;
    private FilterListDialog selectDialog;

    private HashMap<String, Object> searchParams;
    private CommInputBox tradeBox;
    private TradeAreaDialog jobDialog;

    private SnsRequest adsRequest;
    /**
     * Ads cached per category, positions here and hunters in expAdsList. They stay null until a
     * non-empty reply arrives, so after an empty reply choosing that category again sends a fresh
     * request.
     */
    private List<AdsList_Result> keywordAdsList;
    private List<AdsList_Result> expAdsList;

    private FlowLayout tagLayout;

    /** 是否从标签或搜索建议中选择 */
    boolean fromSuggestion = false;

    /**
     * Called for tag clicks: marks the text as chosen rather than typed, puts it in the box and
     * searches at once.
     */
    final void fillKeyword(CustomGrayTv tv, String keyword) {
        fromSuggestion = true;
        searchEdit.setText(keyword);
        search();
    }

    /**
     * 0 while the panel lists the two categories, 1 while it lists keyword suggestions.
     */
    private int selectStep = 0;
    String selectedKeyword;

    /**
     * Rebuilds the tag area from scratch. A null list hides it, while a non-null but empty list
     * leaves it visible with no tags.
     */
    private void showAds(List<AdsList_Result> list) {
        tagLayout.removeAllViews();
        if (list != null) {
            tagLayout.setVisibility(View.VISIBLE);
            for (AdsList_Result ad : list) {
                CustomGrayTv tv = new CustomGrayTv(this);
                tv.setText(ad.Description);
                tv.setOnClickChangeListener(new KeywordTagClickListener(this, tv));
                tagLayout.addView(tv);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    private int position;

    /**
     * Must run after initViews, since it writes into selectedText, expPanel and selectTitles. Only
     * the hunter case sets the label text; for positions the layout's own text stays.
     */
    private void setupPosition() {
        adsRequest = new SnsRequest(this);
        position = getIntent().getIntExtra("position", 0);
        if (position == 1) {// 1：猎头 0：职位
            selectedText.setText(R.string.hunter_list_title);
            expPanel.setVisibility(View.VISIBLE);
            adsRequest.loadAdsByType("35");
        } else {
            expPanel.setVisibility(View.GONE);
            adsRequest.loadAdsByType("28");
        }
        selectTitles.add(getString(R.string.auth_position_name));
        selectTitles.add(getString(R.string.hunter_list_title));
    }

    public void initViews() {
        clearIcon = (ImageView)findViewById(R.id.ivDel);
        clearIcon.setOnClickListener(this);
        tagLayout = (FlowLayout)findViewById(R.id.fl_type);
        // One map serves every search from this screen; entries are overwritten, and startworkDT
        // is removed when searching positions.
        searchParams = new HashMap<String, Object>();
        positionRequest = new JobRequests(this);
        selectTitles = new ArrayList<String>();

        selectDialog = new FilterListDialog(this);

        selectPanel = (LinearLayout)findViewById(R.id.llSelect);
        selectList = (ListView)findViewById(R.id.lvSelect);
        selectAdapter = new StringSelectAdapter(selectTitles, this);
        selectList.setAdapter(selectAdapter);
        findViewById(R.id.iBtnTitleRight).setOnClickListener(this);
        findViewById(R.id.iBtnBack).setOnClickListener(this);
        findViewById(R.id.reSelect).setOnClickListener(this);
        this.selectList.setOnItemClickListener(this);

        expPanel = (LinearLayout)findViewById(R.id.llExp);
        jobBox = (CommInputBox)findViewById(R.id.boxJob);
        expBox = (CommInputBox)findViewById(R.id.boxExp);
        tradeBox = (CommInputBox)findViewById(R.id.boxTrade);
        jobBox.setLeftTextColor(getResources().getColor(R.color.commGray));
        tradeBox.setLeftTextColor(getResources().getColor(R.color.commGray));
        expBox.setLeftTextColor(getResources().getColor(R.color.commGray));
        expBox.getTextViewRight().setText(R.string.unlimited);// 默认为"不限"
        jobBox.getTextViewRight().setText(R.string.unlimited);
        tradeBox.getTextViewRight().setText(R.string.unlimited);

        selectedText = (TextView)findViewById(R.id.tvSelect);
        searchEdit = (EditText)findViewById(R.id.etTitleSearch);
        searchEdit.addTextChangedListener(new TalentFoundKeywordTextWatcher(this));
        jobBox.setIvLineVisiable(View.GONE);
        expBox.setIvLineVisiable(View.GONE);
        tradeBox.setIvLineVisiable(View.GONE);
        jobBox.setOnClickListener(this);
        expBox.setOnClickListener(this);
        tradeBox.setOnClickListener(this);
    }

    public void search() {
        selectPanel.setVisibility(View.GONE);
        // An empty keyword passes and searches without one. A single character such as "a" is
        // refused with a toast; the selection panel is hidden in either case.
        keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            if (keyword.length() < 2) {
                ToastView.showToastShort(R.string.key_search);
                return;
            }
        }
        Logger.debug("devtag", "businessCode==" + tradeBox.getTextViewRight().getTag());
        Logger.debug("devtag", "functionCode==" + jobBox.getTextViewRight().getTag());
        searchParams.put("KeyWord", keyword);
        // Trade and job filters are sent as the tags stored on their right-hand text views, not as
        // the visible text.
        searchParams.put("functionCode", jobBox.getTextViewRight().getTag());
        searchParams.put("businessCode", tradeBox.getTextViewRight().getTag());
        if (position == 1) {
            // Only the hunter search uses experience. The displayed text, for example the default
            // unlimited label, is turned into a start-of-work date by
            // FoundKeywordActivity.DateStr.
            workExp = expBox.getTextViewRight().getText().toString();
            startWorkDate = FoundKeywordActivity.DateStr(this, workExp);
            searchParams.put("startworkDT", startWorkDate);
        } else {
            searchParams.remove("startworkDT");
        }
        Intent i = new Intent();
        i.putExtra("position", position);
        i.setClass(TalentFoundKeywordActivity.this, TalentFoundResultActivity.class);
        // The map goes into the extra as a Serializable. This screen keeps overwriting the same
        // map object for later searches.
        i.putExtra("search_job", searchParams);
        i.putExtra("isFind", true);
        startActivity(i);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.iBtnBack: {// 返回
                finish();
                break;
            }
            case R.id.reSelect: {// 选择分类
                selectPanel.setVisibility(View.VISIBLE);
                // Opening the panel always returns it to the category list and drops any
                // suggestions shown.
                selectStep = 0;
                selectAdapter.setItems(selectTitles);
                selectAdapter.setDisplayMode(selectStep);
                selectAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.ivDel: {
                searchEdit.setText("");
                break;
            }
            case R.id.iBtnTitleRight: {// 搜索
                search();
                break;
            }
            case R.id.boxTrade:
                // Trade and experience share one FilterListDialog; only the trade picker is given
                // the current text as its selection.
                selectDialog.showByTitleRes(R.string.found_keyword_trade, 4, tradeBox.getTextViewRight(), false, 0);
                this.selectDialog.setUnlimited(true);
                this.selectDialog.setMaxAndSelected(1, this.tradeBox.getTextViewRight().getText().toString());
                break;
            case R.id.boxJob:
                // Created on first use and reused afterwards.
                if (jobDialog == null) {
                    jobDialog = new TradeAreaDialog(this);
                }
                jobDialog.showSelector(5, jobBox.getTextViewLeft().getText().toString(),
                        jobBox.getTextViewRight(), 1);
                this.jobDialog.setUnlimited(true);
                break;
            case R.id.boxExp:
                selectDialog.showByTitleRes(R.string.auth_work_experience, 2, expBox.getTextViewRight(), false, 8);
                this.selectDialog.setUnlimited(true);
                break;
            case R.id.lvSelect:
                this.selectPanel.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before setupPosition reads the intent and fills them.
        setContentView(R.layout.activity_found_keyword);
        initViews();
        setupPosition();
    }

    @Override
    public Object onPreExecute(RequestParams request) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onSuccess(RequestParams request, Object result) {
        if (result instanceof PositionHotBean) {
            PositionHotBean hotResult = (PositionHotBean)result;
            // An empty hot list leaves the panel unchanged. Otherwise the panel switches to
            // suggestion mode, and the adapter gets the selected keyword along with the items.
            if (!CollectionUtil.isListEmpty(hotResult.result)) {
                selectStep = 1;
                selectAdapter.setDisplayMode(selectStep);
                selectAdapter.setKeyword(selectedKeyword);
                selectAdapter.setItems(hotResult.result);
                selectAdapter.notifyDataSetChanged();
                selectPanel.setVisibility(View.VISIBLE);
            }
        } else if (result instanceof AdsList) {
            AdsList adsResult = (AdsList)result;
            // The category is read back from the request ("35" hunters, "28" positions), so a late
            // reply is cached under its own category and shown only while that one is selected.
            int adsType = "35".equals(request.getParam("ModuleType")) ? 1 : 0;
            if (!CollectionUtil.isListEmpty(adsResult.Result)) {
                if (adsType == 0) {
                    keywordAdsList = adsResult.Result;
                } else {
                    expAdsList = adsResult.Result;
                }
                if (adsType == position) showAds(adsResult.Result);
            } else if (adsType == position) {
                showAds(null);
            }
        }
    }

    @Override
    public void onError(RequestParams request, Object error) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
        selectPanel.setVisibility(View.GONE);
        // In category mode the tapped row index becomes the new category. Cached ads for it are
        // shown straight away; otherwise they are requested and drawn when onSuccess receives
        // them.
        if (selectStep == 0) {
            selectedText.setText(selectTitles.get(arg2));
            position = arg2;
            if (arg2 == 1) {// 1：猎头
                if (expAdsList == null) {
                    adsRequest.loadAdsByType("35");
                } else {
                    showAds(expAdsList);
                }
                expPanel.setVisibility(View.VISIBLE);
            } else {
                if (keywordAdsList == null) {
                    adsRequest.loadAdsByType("28");
                } else {
                    showAds(keywordAdsList);
                }
                expPanel.setVisibility(View.GONE);
            }
        } else {
            // In suggestion mode the tapped text is copied into the box, marked as chosen and
            // searched at once.
            fromSuggestion = true;
            searchEdit.setText((CharSequence)selectAdapter.getItems().get(arg2));
            search();
        }
        // Runs after either branch, so the keyboard is shown even after a search has started the
        // next screen.
        ScreenUtil.showKeyboard(this, searchEdit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the panel is open the back key only closes it; otherwise normal back handling
        // applies.
        if (KeyEvent.KEYCODE_BACK == keyCode) {// 返回键先收起选择列表
            if (selectPanel.getVisibility() == View.VISIBLE) {
                selectPanel.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
