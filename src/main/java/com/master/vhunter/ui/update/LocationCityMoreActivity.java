/*
 * Lets the user pick up to maxNum cities from a hot-city grid, an indexed city list with a letter
 * strip beside it, the located city or a "不限" entry, then returns them to the caller. Every pick
 * goes through onCitySelected, which adds it or, if it overlaps an earlier pick by prefix, removes
 * that pick through removeCity. The picks are kept in selectedList, marked in both adapters'
 * selected-name sets and redrawn as deletable tags by refreshSelected. submitResult joins them
 * into the "k" and "v" result extras. The views must exist before listeners are bound, and cityTag
 * must be read in initView before any selection uses it.
 */
package com.master.vhunter.ui.update;

import android.annotation.SuppressLint;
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
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.HotCityAdapter;
import com.master.vhunter.ui.account.adapter.TextItemAdapter;
import com.master.vhunter.ui.location.LocationManager;
import com.master.vhunter.ui.update.adapter.CityIndexAdapter;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.LocationCityContants;
import com.master.vhunter.ui.update.view.DeletableTextView;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.PinyinHelper;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;

public class LocationCityMoreActivity extends BaseActivity implements View.OnClickListener, 
	View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	
	private FlowLayout typeLayout;
	ListView chineseListView, englishListView;
	TextView showLetterView, cityNameView; 
	private TextView noLimitView;
	private GridView hotGridView;
	
	HotCityAdapter hotCityAdapter;
	CityIndexAdapter cityAdapter;
	TextItemAdapter letterAdapter;
	
	private BaseTextValueBean selectedBean;
	
	private boolean isScrolling, isShowNoLimit;
	private String myCity, cityTag, title; 
	String code, text;
	
	private Intent intent;
	
	/**
	 * Ordered picks; their Value strings are what the adapters highlight and what submitResult
	 * returns, so every add or remove here must be matched in both adapters.
	 */
	ArrayList<BaseTextValueBean> selectedList = new ArrayList<BaseTextValueBean>();
	/**
	 * Overwritten by the "maxNum" extra; a value of 1 switches onCitySelected to single-pick mode,
	 * which submits at once.
	 */
	int maxNum = 3;
	/**
	 * Counts picks added in multi-pick mode and is compared with maxNum; removeCity decrements it
	 * and the no-limit click resets it, while the single-pick path leaves it unchanged.
	 */
	private int selectedCount = 0;
	
	private Handler cityHandler = new CityMessageHandler(this);
	
	Handler letterHandler = new CityDataHandler(this);
	
	Handler clickHandler = new HideLoadingHandler(this);

	@SuppressLint("DefaultLocale") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_city);
		initData();
	}

	/**
	 * readIntent must run first because initView reads title and isShowNoLimit, and bindListeners
	 * needs the views that initView looks up.
	 */
	public void initData() {
		readIntent();
		initView();
		loadMyCity();
		bindListeners();
	}

	private void readIntent() {
		intent = getIntent();
		// 控制是否显示不限
		isShowNoLimit = intent.getBooleanExtra("isShowNoLimit", false);
		maxNum = intent.getIntExtra("maxNum", 3);
		
		code = intent.getStringExtra("code");
		text = intent.getStringExtra("text");
		title = intent.getStringExtra("title");
	}
	
	/**
	 * Finds picks whose Value contains removeName, then clears the name from both adapters'
	 * highlight sets, lowers the count and redraws the tags.
	 */
	final void removeCity(String removeName){
		for(int i=0;i<selectedList.size();i++){
			if(selectedList.get(i).Value.contains(removeName)){
				selectedList.remove(i);
				if(cityAdapter != null){
					cityAdapter.getSelectedNames().remove(removeName);
					// Also clears the name without its last character, so "AB" clears "A" as well;
					// removeName must therefore be non-empty.
					cityAdapter.getSelectedNames().remove(removeName.substring(0, removeName.length()-1));
					cityAdapter.notifyDataSetChanged();
				}
				if(hotCityAdapter != null){
					hotCityAdapter.getSelectedNames().remove(removeName);
					hotCityAdapter.getSelectedNames().remove(removeName.substring(0, removeName.length()-1));
					// The hot grid can hold the name with the city suffix appended, so that form
					// is cleared too.
					hotCityAdapter.getSelectedNames().remove(removeName + cityTag);
					hotCityAdapter.notifyDataSetChanged();
				}
				selectedCount--;
				refreshSelected();
			}
		}
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListeners(){
		noLimitView.setOnClickListener(this);
		cityNameView.setOnClickListener(this);
		mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
		chineseListView.setOnScrollListener(this);
		englishListView.setOnTouchListener(this);
	}
	
	/**
	 * With no cached city, location is requested and reported to cityHandler, with a dialog shown;
	 * the background runnable starts either way.
	 */
	private void loadMyCity(){
		myCity = VhunterApp.getApp(this).myCity;
		if(TextUtils.isEmpty(myCity)){
			requestLocation();
		}else{
			cityNameView.setText(myCity);
		}
		
		new Thread(new SendMessageRunnable(this)).start();
	}
	
	private void requestLocation(){
		LocationManager.getInstance().setShowDialog(true);
		LocationManager.getInstance().startLocation(this, cityHandler);
	}

	/**
	 * 初始化城市列表适配器
	 */
	final void initCityAdapter() {

		cityAdapter = new CityIndexAdapter(this, LocationCityContants.getAllCityList2(this));
		cityAdapter.setListener(new CityPickListener(this));
	}

	/**
	 * 初始化右侧字母索引
	 */
	final void initLetterAdapter() {
		letterAdapter = new TextItemAdapter(this, LocationCityContants.letters);
		if (!isShowNoLimit) {
			// Shares the screen height left after the fixed bars among the letters; e.g. 1920 − 90
			// − 144 − 75 − 120 = 1491 px over 27 letters gives 55 px per row. The extra fouty_dip
			// is subtracted only when the no-limit row is visible.
			letterAdapter.setItemHeight((int) ((ScreenUtil.getScreenHeight(this) - 
					getResources().getDimensionPixelSize(R.dimen.thirty_dip) - getResources().getDimensionPixelSize(R.dimen.btnTitleWidth) - 
					ScreenUtil.getStatusBarHeight(this) - getResources().getDimension(R.dimen.fouty_dip)) / LocationCityContants.letters.length));
			letterAdapter.setItemWidth(getResources().getDimensionPixelSize(R.dimen.twenty_dip));
		} else {
			letterAdapter.setItemHeight((ScreenUtil.getScreenHeight(this) - 
					getResources().getDimensionPixelSize(R.dimen.thirty_dip) - getResources().getDimensionPixelSize(R.dimen.btnTitleWidth) - 
					ScreenUtil.getStatusBarHeight(this)) / LocationCityContants.letters.length);
			letterAdapter.setItemWidth(getResources().getDimensionPixelSize(R.dimen.twenty_dip));
		}
	}

	/**
	 * 重新加载选中数据
	 */
	final void refreshSelected() {
		// Rebuilds every tag from selectedList on each call, so the tags always match the list
		// order; each tag gets its own delete listener.
		typeLayout.removeAllViews();
		
        for (BaseTextValueBean bean : selectedList) {
            DeletableTextView deletableTextView = new DeletableTextView(this);
            deletableTextView.setText(bean.Value);
            deletableTextView.setOnClickDelectListener(new TagDeleteListener(this));
            typeLayout.addView(deletableTextView);
        }
	}

	/**
	 * 处理返回数据
	 */
	@SuppressLint("DefaultLocale")
	private void submitResult() {
		// Values are joined with "," and keys with "|"; e.g. picks A/1 and B/2 give k = "A,B" and
		// v = "1|2".
		StringBuilder names = new StringBuilder();
		StringBuilder keys = new StringBuilder();

		for (BaseTextValueBean bean : selectedList) {
			names.append(bean.Value + ",");
			keys.append(bean.Key + "|");
		}
		// The trailing separator exists only when something was appended, so an empty selection
		// returns two empty strings.
		if (selectedList.size() > 0) {
			names.setLength(names.length() - 1);
			keys.setLength(keys.length() - 1);
		}
		
		Intent i = new Intent();
		i.putExtra("k", names.toString());
		i.putExtra("v", keys.toString());
		setResult(RESULT_OK, i);
		finish();
	}
	
	/**
	 * A pick that overlaps an existing one by prefix acts as a toggle and removes it; otherwise it
	 * is added if the limit allows.
	 */
	public void onCitySelected(BaseTextValueBean bean){
		if(!isConflict(bean.Value)){
			// In single-pick mode the new pick replaces the list and the screen closes with the
			// result at once.
			if(maxNum==1){
				selectedList.clear();
				selectedList.add(bean);
				refreshSelected();
				submitResult();
			}else if(selectedCount < maxNum){
				if(hotCityAdapter != null){
					hotCityAdapter.addSelectedName(bean.Value);
					hotCityAdapter.notifyDataSetChanged();
				}
				
				if(cityAdapter != null){
					// If the index lists the name with the city suffix, the bean's Value is
					// changed to that form, so list highlights and later prefix checks use the
					// suffixed name.
					if(cityAdapter.getCityIndex().containsKey(bean.Value + cityTag)){
						bean.Value = bean.Value + cityTag;
					}
					cityAdapter.addSelectedName(bean.Value);
					cityAdapter.notifyDataSetChanged();
				}

				selectedCount++;
				selectedList.add(bean);
				refreshSelected();

			}else{
				// At the limit nothing is added and the toast shows maxNum.
				ToastView.showToastLong(String.format(getString(R.string.maxNum), maxNum));
			}
		}else{
			removeCity(bean.Value);
		}
	}
	
	/**
	 * Two values conflict when either one starts with the other, so picking the same city twice,
	 * or "A" after "AB", counts as a conflict; an empty value conflicts with every pick.
	 */
	public boolean isConflict(String value){
		for(BaseTextValueBean bean : selectedList){
			if(value.startsWith(bean.Value)){
				return true;
			}
			if(bean.Value.startsWith(value)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void initView() {
		super.initView();
		if(!TextUtils.isEmpty(title)){
			mLayoutTitle.setTitleName(title);
		}
		
		// Read here before any selection, because onCitySelected and removeCity append it to
		// names.
		cityTag = getString(R.string.city);
		typeLayout = (FlowLayout)findViewById(R.id.fl_type);
		chineseListView = (ListView)findViewById(R.id.chinese_lv);
		englishListView = (ListView)findViewById(R.id.english_lv);
		
		cityNameView = (TextView)findViewById(R.id.locationCity_name);
		showLetterView = (TextView)findViewById(R.id.tv_show);
		noLimitView = (TextView) findViewById(R.id.no_limit);
		
		// When the extra is true the no-limit row is hidden, and initLetterAdapter then leaves out
		// the fouty_dip space.
		if (isShowNoLimit) {
			noLimitView.setVisibility(View.GONE);
		}
		
		// The hot-city grid is added as a list header, so it scrolls with the city list as its
		// first row.
		View header = LayoutInflater.from(this).inflate(R.layout.gridview_hot_city, null);
		hotGridView = (GridView) header.findViewById(R.id.gv_hot);
		chineseListView.addHeaderView(header);
		
		hotCityAdapter = new HotCityAdapter(this, new ArrayList<BaseTextValueBean>());
		hotGridView.setAdapter(hotCityAdapter);
		
		hotGridView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.btnTitleRight:
		case R.id.iBtnTitleRight:
			submitResult();
			break;
		case R.id.no_limit:
			// Clears earlier picks, their count and highlights, so that the no-limit entry is the
			// only one.
			selectedList.clear();
			selectedCount = 0;
			hotCityAdapter.getSelectedNames().clear();
			if (cityAdapter != null) {
				cityAdapter.getSelectedNames().clear();
			}
			// The no-limit entry carries Constants.nullValue as its key; since the list was just
			// cleared, no conflict is possible and it is added normally.
			selectedBean = new BaseTextValueBean();
			selectedBean.Value = "不限";
			selectedBean.Key = Constants.nullValue;
			onCitySelected(selectedBean);
			break;
		case R.id.locationCity_name:
			// Uses the label's text as the lookup key into the city index; a blank label does
			// nothing.
			String cityName = cityNameView.getText().toString().trim();
			if(!"".equals(cityName)){
				if(cityAdapter.cityIndex.containsKey(cityName)){
					int position = cityAdapter.cityIndex.get(cityName);
					selectedBean = LocationCityContants.getAllCityList2(this).get(position);
				}
				// If no bean was found, the entry named by R.string.LocationCityChinese is picked
				// instead; that name must be in cityIndex, and cityAdapter must already be built.
				if(selectedBean  == null){
					cityName = getString(R.string.LocationCityChinese);
					int position = cityAdapter.cityIndex.get(cityName);
					selectedBean = LocationCityContants.getAllCityList2(this).get(position);
				}
				
				// The chosen name is cached in the app so later launches skip location.
				VhunterApp.getApp(this).myCity = cityName;
				onCitySelected(selectedBean);
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Location is stopped before teardown so that results no longer reach cityHandler.
		LocationManager.getInstance().stopLocation();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A fresh bean is built from the grid's data, so onCitySelected's suffix change to Value
		// does not alter the grid's own entry.
		selectedBean = new BaseTextValueBean();
		selectedBean.Value = hotCityAdapter.getCities().get(position).Value;
		selectedBean.Key = hotCityAdapter.getCities().get(position).Key;
		onCitySelected(selectedBean);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Takes the row in the middle of the visible range; e.g. first visible 20 with 10 visible
		// gives row 25, whose header drives the overlay letter.
		int i = visibleItemCount / 2 + view.getFirstVisiblePosition();
		if (i >= 0 && i <= view.getCount()) {
			String initial = LocationCityContants.getAllCityList2(this).get(i).header;
			// Headers starting with A–Z (codes 65–90) are shown as they are; any other header is
			// shown as the first letter of its pinyin initials.
			if (initial.charAt(0) <= 90 && initial.charAt(0) >= 65) {
				showLetterView.setText(initial);
			} else {
				String pinyin = PinyinHelper.toPinyinInitials(initial, true).substring(0, 1);
				showLetterView.setText(pinyin);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		isScrolling = false;
		// The overlay shows only while the finger drags the list and hides once the list is idle;
		// a fling leaves it unchanged.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			showLetterView.setVisibility(View.GONE);
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			showLetterView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float y = event.getY();
		if (letterAdapter!=null) {
			// Converts the touch height into a letter row; e.g. y = 120 with 55 px rows gives
			// index 2, and the list jumps to that letter's first city if the index has it.
			int i = (int) (y / letterAdapter.getItemHeight());
			if (i > -1 && i < LocationCityContants.letters.length) {
				showLetterView.setText(LocationCityContants.letters[i]);
				if (cityAdapter.cityIndex.containsKey(LocationCityContants.letters[i])) {
					chineseListView.setSelectionFromTop(cityAdapter.cityIndex.get(LocationCityContants.letters[i]), 0);
				}
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				showLetterView.setVisibility(View.VISIBLE);
				isScrolling = true;
				break;
			case MotionEvent.ACTION_UP:
				// On release the handler gets a message after 1000 ms, while the overlay stays
				// visible until then.
				clickHandler.sendMessageDelayed(new Message(), 1000);
				break;
			case MotionEvent.ACTION_MOVE:
				showLetterView.setVisibility(View.VISIBLE);
				isScrolling = true;
				break;
			default:
				break;
			}
		}
		// Returning true consumes every touch, so the letter list never scrolls or clicks on its
		// own.
		return true;
	}
}
