/*
 * Lets the user choose between searching positions or resumes, enter a keyword and narrow the
 * search by industry and function pickers, then opens HRFoundResultActivity with the collected
 * criteria. onCreate runs initViews before initPresenters, because initPresenters writes into the
 * label and title list that initViews creates. The selected type lives in position and decides
 * which ad list is fetched, cached and shown as clickable tags in the flow layout. One list view
 * serves two modes held in mode: type choice (0) and keyword suggestions (1), which are filled
 * when a PositionHotBean reply arrives.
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
import com.base.library.net.RequestTask;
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
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CustomGrayTv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HRFoundKeywordActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, RequestTask.RequestCallback {
    EditText searchEdit;
    ImageView clearButton;

    private String keyword;
    private List<String> selectTitles;
    private StringSelectAdapter keywordAdapter;
    /**
     * Selected search type: 0 for positions, 1 for resumes. It starts from the "position" extra,
     * matches the row index of selectTitles and is passed on to the result screen.
     */
    private int position;

    JobRequests jobPresenter;
    private SnsRequest snsAdsPresenter;
    /**
     * Ad lists cached per type. Each stays null until a non-empty reply for that type arrives, so
     * switching back to a type reuses the cached list instead of fetching again.
     */
    private List<AdsList_Result> positionAds;
    private List<AdsList_Result> skillAds;

    private FilterListDialog pickerHelper;
    private TradeAreaDialog cityPicker;
    /**
     * Criteria map handed to the result screen. The same map is reused, so each search overwrites
     * the previous values of its keys.
     */
    private HashMap<String, Object> searchParams;
    private CommInputBox tradeBox;// 行业
    private CommInputBox jobBox;// 职能
    private FlowLayout flowLayout;

    private ListView listView;
    private TextView selectLabel;
    LinearLayout selectLayout;
    // 1 为关键字联想 0 为类型选择
    private int mode = 0;
    /**
     * Handed to the suggestion adapter together with the suggestion list in onSuccess.
     */
    String pendingKeyword;

    /**
     * Raised whenever this class itself sets the search text, from a tag or a suggestion, before
     * it calls setText.
     */
    boolean fromSuggestion = false;

    /**
     * 设置搜索标签
     */
    final void fillKeyword(CustomGrayTv clickView, String text) {
        // The flag is raised before setText because setText notifies the attached text watcher at
        // once, so the flag is already set when the watcher runs.
        fromSuggestion = true;
        searchEdit.setText(text);
        search();
    }



    /**
     * Rebuilds the tag strip from scratch. Old tags are removed first so that switching types does
     * not stack two lists, and a null list hides the strip. Each ad's Description becomes one
     * CustomGrayTv tag with its own click listener.
     */
    private void showAds( List<AdsList_Result> ads){
        flowLayout.removeAllViews();
        if (ads!=null){
            flowLayout.setVisibility(View.VISIBLE);
            for (AdsList_Result item : ads) {
                CustomGrayTv customGrayTv = new CustomGrayTv(this);
                customGrayTv.setText(item.Description);
                customGrayTv.setOnClickChangeListener(new HrFoundKeywordTagClickListener(this, customGrayTv));
                flowLayout.addView(customGrayTv);
            }
        }else {
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the request helpers, reads the starting type from the intent (default 0) and fetches
     * the ad list for that type. It must run after initViews, since selectLabel and selectTitles
     * are created there.
     */
    private void initPresenters() {
        snsAdsPresenter = new SnsRequest(this);
        jobPresenter = new JobRequests(this);
        pickerHelper = new FilterListDialog(this);

         position = getIntent().getIntExtra("position", 0);
        if (position==1){
            selectLabel.setText(R.string.found_keyword_resume);
            snsAdsPresenter.loadAdsByType("29");
        }else {
            snsAdsPresenter.loadAdsByType("28");
        }

        // 设置搜索类型的标题
        selectTitles.add(getString(R.string.auth_position_name));
        selectTitles.add(getString(R.string.found_keyword_resume));

    }

    /**
     * Binds views and listeners and creates the title list, the parameter map and the adapter.
     * Both pickers start out showing the unlimited text, and this method sets no tag on them.
     */
    public void initViews() {
        clearButton = (ImageView) findViewById(R.id.ivDel);
        clearButton.setOnClickListener(this);

        jobBox = (CommInputBox) findViewById(R.id.boxJob);
        tradeBox = (CommInputBox) findViewById(R.id.boxTrade);


        jobBox.setLeftTextColor(getResources().getColor(R.color.commGray));
        tradeBox.setLeftTextColor(getResources().getColor(R.color.commGray));

        jobBox.getTextViewRight().setText(R.string.unlimited);
        tradeBox.getTextViewRight().setText(R.string.unlimited);

        jobBox.setIvLineVisiable(View.GONE);
        tradeBox.setIvLineVisiable(View.GONE);

        jobBox.setOnClickListener(this);
        tradeBox.setOnClickListener(this);

        flowLayout = (FlowLayout) findViewById(R.id.fl_type);
        searchParams = new HashMap<String, Object>();
        selectTitles = new ArrayList<String>();
        selectLayout = (LinearLayout) findViewById(R.id.llSelect);
        listView = (ListView) findViewById(R.id.lvSelect);
        keywordAdapter = new StringSelectAdapter(selectTitles, this);
        listView.setAdapter(keywordAdapter);

        findViewById(R.id.iBtnTitleRight).setOnClickListener(this);
        findViewById(R.id.iBtnBack).setOnClickListener(this);
        findViewById(R.id.reSelect).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        selectLabel = (TextView) findViewById(R.id.tvSelect);
        searchEdit = (EditText) findViewById(R.id.etTitleSearch);
        searchEdit.addTextChangedListener(new HrFoundKeywordWatcher(this));

    }

    /**
     * Reads and trims the box. A single character is refused with a toast, while an empty box or
     * two or more characters go through: "a" shows the hint, while "" and "java" both open the
     * result screen. The industry and function codes come from the tags on the pickers' right-hand
     * text views, which are null if no tag was set.
     */
    public void search() {
        selectLayout.setVisibility(View.GONE);
        keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword) && keyword.length() < 2) {
            ToastView.showToastShort(R.string.key_search);
        } else {
            Logger.debug("dev", "businessCode=="+ tradeBox.getTextViewRight().getTag());
            Logger.debug("dev", "functionCode=="+ jobBox.getTextViewRight().getTag());
            searchParams.put("functionCode", jobBox.getTextViewRight().getTag());
            searchParams.put("businessCode", tradeBox.getTextViewRight().getTag());

            searchParams.put("KeyWord", keyword);
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.setClass(this, HRFoundResultActivity.class);
            intent.putExtra("search_job", searchParams);
            intent.putExtra("isFind", true);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack: {
                finish();
            }
            break;
            case R.id.reSelect: {
                // Reopens the list in type-choice mode, replacing any suggestion items with the
                // two titles.
                selectLayout.setVisibility(View.VISIBLE);
                mode = 0;
                keywordAdapter.setItems(selectTitles);
                keywordAdapter.setDisplayMode(mode);
                keywordAdapter.notifyDataSetChanged();
            }
            break;
            case R.id.ivDel: {
                searchEdit.setText("");
            }
            break;
            case R.id.iBtnTitleRight: {
                search();
            }
            break;
            case R.id.boxTrade: {
                // The industry picker gets the right-hand text view as its target. It is then
                // limited to one choice, with the view's current text passed as the selection.
                pickerHelper.showByTitleRes(R.string.found_keyword_trade, 4, tradeBox.getTextViewRight(), false, 0);
                pickerHelper.setUnlimited(true);
                pickerHelper.setMaxAndSelected(1, tradeBox.getTextViewRight().getText().toString());
            }
            break;
            case R.id.boxJob: {
                // The function picker is built on the first tap and reused afterwards.
                if (cityPicker == null) {
                    cityPicker = new TradeAreaDialog(this);
                }
                cityPicker.showSelector(5, jobBox.getTextViewLeft().getText().toString(), jobBox.getTextViewRight(), 1);
                cityPicker.setUnlimited(true);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_found_keyword_activity);
        initViews();
        initPresenters();
    }

    public ArrayList<BaseTextValueBean> textValueList = new ArrayList<BaseTextValueBean>();

    @Override
    public void onError(RequestParams requestParams, Object object) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // In type-choice mode a row changes the ads only when it picks a different type, using the
        // cached list when there is one and fetching otherwise. In suggestion mode the chosen text
        // fills the box and a search starts.
        if (mode == 0) {
            selectLabel.setText(selectTitles.get(pos));
            if (this.position != pos) {
                if (pos==0){
                    if (positionAds==null)
                    snsAdsPresenter.loadAdsByType("28");
                    else showAds(positionAds);
                }else {
                    if (skillAds==null){
                        snsAdsPresenter.loadAdsByType("29");
                    }else {
                        showAds(skillAds);
                    }

                }
                // onSuccess shows incoming ads only while their type is selected, so this must
                // already hold the newly selected type when the ad response is handled.
                this.position = pos;
            }
        } else {
            fromSuggestion = true;
            searchEdit.setText((CharSequence) keywordAdapter.getItems().get(pos));
            search();
        }
        // Both branches end by showing the keyboard on the search box and hiding the list.
        ScreenUtil.showKeyboard(this, searchEdit);
        selectLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the list is open only closes the list and consumes the key; otherwise the
        // default handling runs.
        boolean handled = false;
        //如果菜单显示隐藏
        if (KeyEvent.KEYCODE_BACK == keyCode && selectLayout.getVisibility() == View.VISIBLE) {
            selectLayout.setVisibility(View.GONE);
            handled = true;
        }

        if (!handled) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }

    }

    @Override
    public Object onPreExecute(RequestParams requestParams) {
        return null;
    }

    @Override
    public void onProgressUpdate(int i) {

    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        // Suggestion replies switch the list to mode 1 and show it. An empty reply leaves both the
        // list and the mode unchanged.
        if (object instanceof PositionHotBean) {
            PositionHotBean bean = (PositionHotBean) object;
            if (!CollectionUtil.isListEmpty(bean.result)) {
                mode = 1;
                keywordAdapter.setDisplayMode(mode);
                keywordAdapter.setKeyword(pendingKeyword);
                keywordAdapter.setItems(bean.result);
                keywordAdapter.notifyDataSetChanged();
                selectLayout.setVisibility(View.VISIBLE);
            }
        }else if (object instanceof AdsList) {
            AdsList adsList = (AdsList) object;
            // The type is read back from the request ("29" resumes, "28" positions), so a late
            // reply is cached under its own type.
            int adsType = "29".equals(params.getParam("ModuleType")) ? 1 : 0;
            // An empty ad reply is neither cached nor shown, so the cache stays null and the next
            // switch to that type fetches again. A reply whose type is no longer selected is
            // cached but not shown.
            if (!CollectionUtil.isListEmpty(adsList.Result)) {
                  if (adsType==0){
                      positionAds=adsList.Result;
                  }else {
                      skillAds=adsList.Result;
                  }
                  if (adsType==position) showAds(adsList.Result);
            }
        }  
    }

}
