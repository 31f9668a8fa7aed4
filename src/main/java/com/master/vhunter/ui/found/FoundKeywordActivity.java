/*
 * Collects search criteria and launches FoundResultActivity with them as a map under "search_job".
 * The criteria are a keyword, a job function, a trade and, in one mode, work experience. The
 * position field holds the mode, set from the launching intent or from the menu in the selection
 * panel. It decides which tag set is loaded ("35" for 0, "29" for 1) and whether the experience
 * panel and start-date filter are used. The same panel list also shows suggestions from
 * PositionHotBean replies, so selectMode records what a tap on it means.
 */
package com.master.vhunter.ui.found;

import android.app.Activity;
import android.content.Context;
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
import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.base.library.util.DateUtil;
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
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CustomGrayTv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoundKeywordActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestTask.RequestCallback {

    private FlowLayout tagLayout;
    /**
     * Tags are cached per mode; null means no non-empty reply has come yet, so onItemClick asks
     * the server again instead of showing them.
     */
    private List<AdsList_Result> experienceTags, resumeTags;
    private ListView selectList;
    ImageView clearButton;
    JobRequests jobRequest;
    private FilterListDialog filterListDialog;
    private StringSelectAdapter selectAdapter;
    /**
     * Indexes 0 and 1 match the two position values, because onItemClick stores the tapped index
     * as position.
     */
    private List<String> menuItems;
    /**
     * The job and trade boxes send the tag of their right text view as a code, while the
     * experience box's text is turned into a date by DateStr.
     */
    private CommInputBox jobBox, expBox, tradeBox;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.reSelect:
                // Mode 0 turns the panel into the mode menu, so the next tap on it changes
                // position instead of searching.
                selectPanel.setVisibility(View.VISIBLE);
                selectMode = 0;
                selectAdapter.setItems(menuItems);
                selectAdapter.setDisplayMode(selectMode);
                selectAdapter.notifyDataSetChanged();
                break;
            case R.id.ivDel:
                searchInput.setText("");
                break;
            case R.id.iBtnTitleRight:
                doSearch();
                break;
            case R.id.boxTrade:
                filterListDialog.showByTitleRes(R.string.found_keyword_trade, 4, tradeBox.getTextViewRight(), false, 0);
                filterListDialog.setUnlimited(true);
                // This allows a single choice and preselects the text currently shown in the box.
                filterListDialog.setMaxAndSelected(1, tradeBox.getTextViewRight().getText().toString());
                break;
            case R.id.boxJob:
                // The picker is created on first use and reused afterwards.
                if (jobPicker == null) {
                    jobPicker = new TradeAreaDialog(this);
                }
                jobPicker.showSelector(5, jobBox.getTextViewLeft().getText().toString(), jobBox.getTextViewRight(), 1);
                jobPicker.setUnlimited(true);
                break;
            case R.id.boxExp:
                filterListDialog.showByTitleRes(R.string.auth_work_experience, 2, expBox.getTextViewRight(), false, View.GONE);
                filterListDialog.setUnlimited(true);
                break;
            case R.id.lvSelect:
                selectPanel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns null for empty text, for the "unlimited" text, or when no numbers are found.
     * Otherwise it formats a year offset as yyyy-MM-dd. If the first number is 3, the offset
     * passed is 2 when the text contains 下 and 3 otherwise. numbers[0] must parse as an int.
     */
    public static String DateStr(Context context, String text) {
        // Empty or "unlimited" text gives null, which doSearch then stores as the startworkDT
        // value.
        if (!TextUtils.isEmpty(text) && !context.getString(R.string.unlimited).equals(text)) {
            String[] numbers = TextValidator.splitNumbers(text);
            if (numbers == null) {
                return null;
            }
            String date = null;
            if (numbers != null) {
                if (text.indexOf("下") >= 0) {
                    date = DateUtil.formatWithYearOffset(Integer.parseInt(numbers[0]) - 1, "yyyy-MM-dd");
                } else {
                    date = DateUtil.formatWithYearOffset(Integer.parseInt(numbers[0]), "yyyy-MM-dd");
                }
            }
            // If formatting produced an empty string, the date falls back to the one for an offset
            // of 0.
            if (TextUtils.isEmpty(date)) {
                date = DateUtil.formatWithYearOffset(0, "yyyy-MM-dd");
            }
            return date;
        }
        return null;
    }

    /**
     * This word is passed to the suggestion adapter as its keyword when a PositionHotBean reply
     * arrives.
     */
    String hotWord;
    private String keyword;
    private String expText;
    private String startWorkDate;
    /**
     * This flag is set before code, not typing, changes the search box text, as after a tag or
     * suggestion tap.
     */
    boolean fromSelection = false;
    private SnsRequest adsRequest;
    private HashMap<String, Object> searchParams;
    private TradeAreaDialog jobPicker;

    void applyTag(CustomGrayTv tv, String hotWord) {
        // The hot word replaces the typed text and is searched at once, so it must still pass the
        // length rule in doSearch.
        fromSelection = true;
        searchInput.setText(hotWord);
        doSearch();
    }

    private void showTags(List<AdsList_Result> tags) {
        // The old tags are removed first, so switching modes does not stack both sets.
        tagLayout.removeAllViews();
        // A null list hides the row; a non-null list is shown even when it is empty.
        if (tags != null) {
            tagLayout.setVisibility(View.VISIBLE);
            for (AdsList_Result tag : tags) {
                CustomGrayTv ct = new CustomGrayTv(this);
                ct.setText(tag.Description);
                ct.setOnClickChangeListener(new FoundKeywordTagClickListener(this, ct));
                tagLayout.addView(ct);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    private void initSelectMenu() {
        adsRequest = new SnsRequest(this);
        // The mode defaults to 0 when the intent carries no position.
        position = getIntent().getIntExtra("position", 0);
        if (position == 1) {
            selectTitle.setText(R.string.found_keyword_resume);
            expPanel.setVisibility(View.GONE);
            // Only the tag set for the starting mode is requested here; the other set is requested
            // the first time it is chosen in the menu.
            adsRequest.loadAdsByType("29");
        } else {
            expPanel.setVisibility(View.VISIBLE);
            adsRequest.loadAdsByType("35");
        }
        // This order makes index 0 the mode with experience and index 1 the resume mode, matching
        // position.
        menuItems.add(getString(R.string.hunter_list_title));
        menuItems.add(getString(R.string.found_keyword_resume));
    }

    public void initViews() {
        clearButton = (ImageView) findViewById(R.id.ivDel);
        clearButton.setOnClickListener(this);
        tagLayout = (FlowLayout) findViewById(R.id.fl_type);
        // Created once and reused for every search. Keys are overwritten, and startworkDT is
        // removed when searching outside mode 0.
        searchParams = new HashMap<String, Object>();
        jobRequest = new JobRequests(this);
        menuItems = new ArrayList<String>();
        filterListDialog = new FilterListDialog(this);

        selectPanel = (LinearLayout) findViewById(R.id.llSelect);
        selectList = (ListView) findViewById(R.id.lvSelect);
        selectAdapter = new StringSelectAdapter(menuItems, this);
        selectList.setAdapter(selectAdapter);
        findViewById(R.id.iBtnTitleRight).setOnClickListener(this);
        findViewById(R.id.iBtnBack).setOnClickListener(this);
        findViewById(R.id.reSelect).setOnClickListener(this);
        selectList.setOnItemClickListener(this);
        expPanel = (LinearLayout) findViewById(R.id.llExp);
        jobBox = (CommInputBox) findViewById(R.id.boxJob);
        expBox = (CommInputBox) findViewById(R.id.boxExp);
        tradeBox = (CommInputBox) findViewById(R.id.boxTrade);
        jobBox.setLeftTextColor(getResources().getColor(R.color.commGray));
        tradeBox.setLeftTextColor(getResources().getColor(R.color.commGray));
        expBox.setLeftTextColor(getResources().getColor(R.color.commGray));
        // All three boxes start at "unlimited", which makes DateStr return null for experience
        // until a choice is made.
        expBox.getTextViewRight().setText(R.string.unlimited);
        jobBox.getTextViewRight().setText(R.string.unlimited);
        tradeBox.getTextViewRight().setText(R.string.unlimited);
        selectTitle = (TextView) findViewById(R.id.tvSelect);
        searchInput = (EditText) findViewById(R.id.etTitleSearch);
        searchInput.addTextChangedListener(new FoundKeywordWatcher(this));
        jobBox.setIvLineVisiable(View.GONE);
        expBox.setIvLineVisiable(View.GONE);
        tradeBox.setIvLineVisiable(View.GONE);
        jobBox.setOnClickListener(this);
        expBox.setOnClickListener(this);
        tradeBox.setOnClickListener(this);
    }

    LinearLayout selectPanel;
    private LinearLayout expPanel;
    private int position;

    public void doSearch() {
        // The panel is closed on every attempt, including one refused for its length.
        selectPanel.setVisibility(View.GONE);
        keyword = searchInput.getText().toString().trim();
        // An empty keyword searches by the other filters alone; one character is refused, so "a"
        // shows a toast and starts nothing.
        if (TextUtils.isEmpty(keyword) || keyword.length() >= 2) {
            Logger.info("alder", "businessCode==" + tradeBox.getTextViewRight().getTag());
            Logger.info("alder", "functionCode==" + jobBox.getTextViewRight().getTag());
            searchParams.put("KeyWord", keyword);
            searchParams.put("shopType", "0");
            searchParams.put("functionCode", jobBox.getTextViewRight().getTag());
            searchParams.put("businessCode", tradeBox.getTextViewRight().getTag());
            // Only mode 0 sends a start date; after a mode-0 search, switching to mode 1 removes
            // the date left in the reused map.
            if (position == 0) {
                expText = expBox.getTextViewRight().getText().toString();
                startWorkDate = DateStr(this, expText);
                searchParams.put("startworkDT", startWorkDate);
            } else {
                searchParams.remove("startworkDT");
            }
            Intent intent = new Intent();
            // The mode is sent to the result screen along with the criteria.
            intent.putExtra("position", position);
            intent.setClass(FoundKeywordActivity.this, FoundResultActivity.class);
            intent.putExtra("search_job", searchParams);
            startActivity(intent);
        } else {
            ToastView.showToastShort(R.string.key_search);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.found_keyword_activity);
        initViews();
        initSelectMenu();
    }

    /**
     * Failures are ignored, so tags, suggestions and the panel keep their current state.
     */
    @Override
    public void onError(RequestParams param, Object errorResult) {
    }

    EditText searchInput;
    private TextView selectTitle;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPanel.setVisibility(View.GONE);
        // selectMode decides what a tap means: 0 picks a mode from menuItems, and 1 picks a
        // suggestion.
        if (selectMode == 0) {
            selectTitle.setText(menuItems.get(position));
            // The parameter shadows the field, so this.position is needed to store the chosen
            // mode.
            this.position = position;
            if (position == 0) {
                // Cached tags are reused; a missing set is requested, and onSuccess shows it when
                // the reply arrives.
                if (experienceTags == null) {
                    adsRequest.loadAdsByType("35");
                } else {
                    showTags(experienceTags);
                }
                expPanel.setVisibility(View.VISIBLE);
            } else {
                if (resumeTags == null) {
                    adsRequest.loadAdsByType("29");
                } else {
                    showTags(resumeTags);
                }
                expPanel.setVisibility(View.GONE);
            }
        } else {
            // The tapped suggestion becomes the keyword and is searched at once.
            fromSelection = true;
            searchInput.setText(selectAdapter.getItems().get(position));
            doSearch();
        }
        // The keyboard is shown after either kind of tap, so typing can continue.
        ScreenUtil.showKeyboard(this, searchInput);
    }

    private int selectMode = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back first closes an open panel and is consumed, and only a second press reaches the
        // default handling, which can close the activity.
        if (KeyEvent.KEYCODE_BACK == keyCode && selectPanel.getVisibility() == View.VISIBLE) {
            selectPanel.setVisibility(View.GONE);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onSuccess(RequestParams param, Object successResult) {
        if (successResult instanceof PositionHotBean) {
            PositionHotBean data = (PositionHotBean) successResult;
            // An empty suggestion list changes nothing and leaves the panel as it was.
            if (!CollectionUtil.isListEmpty(data.result)) {
                // Switching to mode 1 makes the next tap on the panel search for the tapped
                // suggestion.
                selectMode = 1;
                selectAdapter.setDisplayMode(selectMode);
                selectAdapter.setKeyword(this.hotWord);
                selectAdapter.setItems(data.result);
                selectAdapter.notifyDataSetChanged();
                selectPanel.setVisibility(View.VISIBLE);
            }
        } else if (successResult instanceof AdsList) {
            AdsList ads = (AdsList) successResult;
            // The type is read back from the request ("29" resumes, "35" otherwise), so a late
            // reply is cached under its own type and shown only while that type is selected.
            int adsType = "29".equals(param.getParam("ModuleType")) ? 1 : 0;
            if (!CollectionUtil.isListEmpty(ads.Result)) {
                if (adsType == 0) {
                    experienceTags = ads.Result;
                } else {
                    resumeTags = ads.Result;
                }
                // For example, a "29" reply that arrives while position is 0 is cached as
                // resumeTags but not shown.
                if (adsType == position) showTags(ads.Result);
            } else if (adsType == position) {
                showTags(null);
            }
        }
    }
}
