/*
 * Lets the user choose a city and returns it to the caller as a LocationCityBean under the
 * "RESULTBEAN" extra with RESULT_OK. The choice can come from the alphabetical city list, the
 * hot-city grid at the top of that list, the current-location text, or the "no limit" option.
 * onCreate reads the "isShowNoLimit" extra before building views. It then shows the city name
 * saved under "my_select_city`", or starts a location request if none is saved. Listeners are
 * attached in onStart, and hot cities are reloaded on a background thread in every onResume.
 * Dragging on the letter index list jumps the city list to the touched letter.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.util.ScreenUtil;
import com.base.library.view.ActivityTitle;
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.update.bean.LocationCityContants;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.adapter.CityListAdapter;
import com.master.vhunter.ui.account.adapter.TextItemAdapter;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.location.LocationManager;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.util.PinyinHelper;
import com.master.vhunter.util.PreferenceUtils;

import java.util.ArrayList;

public class LocationCityActivity extends BaseActivity implements View.OnTouchListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    private int touchStartIndex = -1;
    TextView cityNameText;
    TextView letterHintText;
    ListView englishListView;
    ListView chineseListView;
    private ActivityTitle titleBar;
    TextItemAdapter gridAdapter;
    CityListAdapter cityAdapter;
    Handler cityHandler = new CityListHandler(this);
    private Handler locationHandler = new LocationHandler(this);
    private boolean isScrolling;
    private boolean showNoLimit;
    private TextView noLimitText;
    private GridView hotCityGrid;
    HotCityAdapter hotCityAdapter;
    private String savedCity;

    /**
     * Must run before initViews, which reads showNoLimit to decide whether the no-limit view is
     * hidden; an absent extra counts as false.
     */
    private void readNoLimitExtra() {
        showNoLimit = getIntent().getBooleanExtra("isShowNoLimit", false);
    }

    /**
     * Runs from onStart, so it runs again on every restart. Clicks go to onClick, scrolling of the
     * city list to onScroll, and touches on the letter list to onTouch.
     */
    private void bindListeners() {
        chineseListView.setOnScrollListener(this);
        cityNameText.setOnClickListener(this);
        titleBar.getIBtnTitleRight().setOnClickListener(this);
        englishListView.setOnTouchListener(this);
        noLimitText.setOnClickListener(this);
    }

    /**
     * letterPositions on this adapter maps a name or letter to a list position; onClick and
     * onTouch read it, so this must run before either handles input.
     */
    final void initCityAdapter() {
        cityAdapter = new CityListAdapter(LocationCityContants.getAllCityList(this), this, LocationCityContants.letters, cityNameText, this);
    }

    /**
     * Shares the vertical space left after the fixed bars equally among the letters, giving the
     * cell height that onTouch divides by. The extra fouty_dip is subtracted only when the
     * no-limit row is visible. For example, with 1300 px left and 26 letters, each cell is 50 px
     * high. The first branch computes in float because getDimension returns float, and the cast
     * truncates the result.
     */
    final void initGridAdapter() {
        gridAdapter = new TextItemAdapter(this, LocationCityContants.letters);
        if (!showNoLimit) {
            gridAdapter
                    .setItemHeight((int) ((ScreenUtil.getScreenHeight(this)
                            - getResources().getDimensionPixelSize(R.dimen.thirty_dip) - getResources().getDimensionPixelSize(
                            R.dimen.btnTitleWidth) - ScreenUtil.getStatusBarHeight(this) - getResources().getDimension(R.dimen.fouty_dip))
                            / LocationCityContants.letters.length));
            gridAdapter.setItemWidth(this.getResources().getDimensionPixelSize(R.dimen.twenty_dip));
        } else {
            gridAdapter
                    .setItemHeight((ScreenUtil.getScreenHeight(this)
                            - this.getResources().getDimensionPixelSize(R.dimen.thirty_dip)
                            - this.getResources().getDimensionPixelSize(R.dimen.btnTitleWidth) - ScreenUtil
                            .getStatusBarHeight(this)) / LocationCityContants.letters.length);
            gridAdapter.setItemWidth(this.getResources().getDimensionPixelSize(R.dimen.twenty_dip));
        }
    }

    /**
     * Turns on the location dialog before starting; results arrive through locationHandler.
     * onDestroy stops the request.
     */
    private void startLocation() {
        LocationManager.getInstance().setShowDialog(true);
        LocationManager.getInstance().startLocation(this, locationHandler);
    }

    @Override
    public void initViews() {
        englishListView = (ListView) this.findViewById(R.id.english_lv);
        chineseListView = (ListView) this.findViewById(R.id.chinese_lv);
        cityNameText = (TextView) this.findViewById(R.id.locationCity_name);
        titleBar = (ActivityTitle) this.findViewById(R.id.layoutTitle);
        letterHintText = (TextView) findViewById(R.id.tv_show);
        noLimitText = (TextView) findViewById(R.id.no_limit);
        // The option is hidden when the extra is true.
        if (showNoLimit) {
            noLimitText.setVisibility(View.GONE);
        }
        // The hot-city grid is a header of the city list, so it scrolls with the list instead of
        // staying fixed.
        View view = LayoutInflater.from(this).inflate(R.layout.gridview_hot_city, null);
        hotCityGrid = (GridView) view.findViewById(R.id.gv_hot);
        chineseListView.addHeaderView(view);
        // Starts empty; the HotCityLoader started in onResume supplies the data.
        hotCityAdapter = new HotCityAdapter(this, new ArrayList<BaseTextValueBean>());
        hotCityGrid.setAdapter(hotCityAdapter);
        hotCityGrid.setOnItemClickListener(this);
    }

    String selectedName;
    String selectedCode;
    private LocationCityBean selectedCity;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iBtnTitleRight:
                startLocation();
                break;

            case R.id.locationCity_name:
                // The displayed text, either the saved name or a located one, is the key into
                // letterPositions.
                String selectedName = cityNameText.getText().toString().trim();
                if (!"".equals(selectedName)) {
                    int selected = -1;
                    if (cityAdapter.letterPositions.containsKey(selectedName)) {
                        selected = cityAdapter.letterPositions.get(selectedName);
                        selectedCity = (LocationCityBean) LocationCityContants.getAllCityList(this).get(selected);
                    }
                    // selectedCity is a field, so a city found by an earlier click is kept. Only
                    // when nothing has been found does the code fall back to the hard-coded
                    // default name.
                    if (selectedCity == null) {
                        selectedName = "福州市";
                        selected = cityAdapter.letterPositions.get(selectedName);
                        selectedCity = (LocationCityBean) LocationCityContants.getAllCityList(this).get(selected);
                    }
                    Intent i = new Intent();
                    i.putExtra("RESULTBEAN", selectedCity);
                    // Saves the name so the next onCreate shows it instead of locating again. When
                    // the fallback was used, the default name is what gets saved.
                    PreferenceUtils.getPreferences().edit().putString("my_select_city", selectedName).commit();
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
            case R.id.no_limit:
                // Returns a bean with Constants.nullValue as its code. Unlike the current-city
                // path, nothing is saved to preferences.
                selectedCity = new LocationCityBean(Constants.nullValue, "不限");
                Intent i = new Intent();
                i.putExtra("RESULTBEAN", selectedCity);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.location_city_layout);
        readNoLimitExtra();
        initViews();
        // An empty value means nothing was confirmed before, so the position has to be located.
        savedCity = PreferenceUtils.getPreferences().getString("my_select_city", "");
        if (TextUtils.isEmpty(savedCity)) {
            startLocation();
        } else {
            cityNameText.setText(savedCity);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the request started in startLocation before the activity is torn down.
        LocationManager.getInstance().stopLocation();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        String cid = null;
        String cityName = ((BaseTextValueBean) hotCityAdapter.getCities().get(position)).Value;
        cid = ((BaseTextValueBean) hotCityAdapter.getCities().get(position)).Key;
        LocationCityBean li = new LocationCityBean(cid, cityName);
        cityNameText.setText(li.name);
        String selectName = cityNameText.getText().toString().trim();
        Intent i = new Intent();
        i.putExtra("RESULTBEAN", li);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is started on every resume, so the hot-city list is refreshed each time the
        // screen returns.
        new Thread(new HotCityLoader(this)).start();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Takes the middle visible row: with the first visible row at 10 and 8 rows visible, this
        // gives 14. That index is used directly on the full city list.
        int currentindex = view.getFirstVisiblePosition() + visibleItemCount / 2;
        if (currentindex >= 0 && currentindex <= view.getCount()) {
            String firstLetter = ((LocationCityBean) LocationCityContants.getAllCityList(this).get(currentindex)).name;
            // 首字符不是大写字母时取拼音首字母
            if (firstLetter.charAt(0) <= 'Z' && firstLetter.charAt(0) >= 'A') {
                letterHintText.setText(firstLetter);
            } else {
                String s = PinyinHelper.toPinyinInitials(firstLetter, true);
                // Only the first initial is shown as the hint.
                String first = s.substring(0, 1);
                letterHintText.setText(first);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The hint is shown while the finger drags the list and hidden when scrolling stops. A
        // fling leaves its visibility unchanged.
        isScrolling = false;
        if (scrollState == SCROLL_STATE_IDLE) {
            letterHintText.setVisibility(View.GONE);
        }
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            letterHintText.setVisibility(View.VISIBLE);
        }

    }

    Handler hideLetterHandler = new HideLetterHandler(this);

    @Override
    protected void onStart() {
        super.onStart();
        bindListeners();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // y is relative to the letter list, so dividing by the cell height gives the letter index:
        // y = 130 with 50 px cells gives index 2, the third letter. Touches above the first cell
        // or below the last are ignored.
        float y = event.getY();
        if (gridAdapter != null) {
            int indexYraw = (int) (y / gridAdapter.getItemHeight());
            if (indexYraw > -1 && indexYraw < LocationCityContants.letters.length) {
                letterHintText.setText(LocationCityContants.letters[indexYraw]);
                int selected = -1;
                // Letters without an entry in letterPositions only update the hint; the list does
                // not move.
                if (cityAdapter.letterPositions.containsKey(LocationCityContants.letters[indexYraw])) {
                    selected = cityAdapter.letterPositions.get(LocationCityContants.letters[indexYraw]);
                    chineseListView.setSelectionFromTop(selected, 0);
                }
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    letterHintText.setVisibility(View.VISIBLE);
                    isScrolling = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    letterHintText.setVisibility(View.VISIBLE);
                    isScrolling = true;
                    break;
                case MotionEvent.ACTION_UP:
                    Message msg = new Message();
                    // After the finger lifts, an empty message is posted to hideLetterHandler
                    // after 1000 ms.
                    hideLetterHandler.sendMessageDelayed(msg, 1000);
                    break;
                default:
                    break;
            }
        }
        // Returning true consumes every touch, so the letter list never handles the events itself.
        return true;
    }
}
