/*
 * Collects talent-search criteria and opens PeopleListActivity with them. onCreateView inflates
 * the layout, then initViews finds the widgets, bindClickListeners wires the rows and resetFilters
 * sets defaults; bindClickListeners and resetFilters use the views, so initViews must run first.
 * The four filter rows hand their TextView to FilterListDialog, and the city row starts
 * LocationCityMoreActivity, whose result onActivityResult stores in area. Tapping tvNext runs
 * submitSearch, which copies the texts, tags and ages into the shared searchParams map and starts
 * the list screen.
 */
package com.master.vhunter.ui.hunter;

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
import com.master.vhunter.ui.found.FoundKeywordActivity;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.ToastView;

import java.util.Calendar;
import java.util.HashMap;

public class FindPeopleFragment extends BaseFragment {
	private FilterListDialog tagPicker;
	private EditText keywordEdit;
	private LinearLayout cityLayout;
	private TextView cityText, nextText;
	private LinearLayout industryLayout;
	private TextView industryText;
	private TextView postText;
	private LinearLayout postLayout, eduLayout, workExpLayout;
	/**
	 * Holds the chosen city codes in values. resetFilters replaces it, clearForm empties it, and
	 * the city picker result sets it.
	 */
	private LocationCityBean area = new LocationCityBean(Constants.nullValue, "不限");
	private TextView workExpText, eduText;
	private String keyword;
	private String industryValue, postValue, cityValue, workExpValue, eduValue, startWorkTime;
	private EditText maxAgeEdit;
	private EditText minAgeEdit;
	/**
	 * The same map is kept between searches. Area and functionCode are removed when absent, so
	 * values from an earlier search do not stay in the map when a later search skips them.
	 */
	private HashMap<String, Object> searchParams = new HashMap<String, Object>();;
	/**
	 * Set at the end of initViews. clearForm checks it so that a call made before the view exists
	 * does not touch null widgets.
	 */
	private boolean viewsReady = false;

	@Override
	public void initViews(View view) {
		super.initViews(view);
		// init
		tagPicker = new FilterListDialog(getActivity());
		// view
		keywordEdit = (EditText) view.findViewById(R.id.etSearch);
		industryLayout = (LinearLayout) view.findViewById(R.id.llIndustry);
		postLayout = (LinearLayout) view.findViewById(R.id.llPost);
		cityLayout = (LinearLayout) view.findViewById(R.id.llCity);
		workExpLayout = (LinearLayout) view.findViewById(R.id.llWorkExp);
		eduLayout = (LinearLayout) view.findViewById(R.id.llEdu);
		industryText = (TextView) view.findViewById(R.id.tvIndustry);
		eduText = (TextView) view.findViewById(R.id.tvEdu);
		workExpText = (TextView) view.findViewById(R.id.tvWorkExp);
		postText = (TextView) view.findViewById(R.id.tvPost);
		cityText = (TextView) view.findViewById(R.id.tvCity);
		nextText = (TextView) view.findViewById(R.id.tvNext);
		maxAgeEdit = (EditText) view.findViewById(R.id.etMax);
		minAgeEdit = (EditText) view.findViewById(R.id.etMin);
		viewsReady = true;
	}

	private void bindClickListeners() {
		industryLayout.setOnClickListener(this);
		postLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		nextText.setOnClickListener(this);
		eduLayout.setOnClickListener(this);
		workExpLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvNext:
			submitSearch();
			break;
		case R.id.llCity: {
			// Request code 11 must match the case in onActivityResult. The current label and codes
			// go to the picker, with 3 passed as maxNum.
			Intent intent = new Intent(getActivity(), LocationCityMoreActivity.class)
					.putExtra("maxNum", 3);
			intent.putExtra("text", cityText.getText().toString());
			intent.putExtra("code", area.values);
			intent.putExtra("title", getString(R.string.search_area));
			startActivityForResult(intent, 11);
			break;
		}
		case R.id.llIndustry:
			// Each row passes a different list number and its own TextView to the dialog.
			// submitSearch later reads both the text and the tag of that TextView, so the picker
			// and the search share state only through the views.
			tagPicker.showFilter(null, 4, industryText, true, 0);
			break;
		case R.id.llPost:
			tagPicker.showFilter(null, 5, postText, true, 0);
			break;
		case R.id.llEdu:
			tagPicker.showFilter(null, 3, eduText, true, 0);
			break;
		case R.id.llWorkExp:
			tagPicker.showFilter(null, 2, workExpText, true, 0);
			break;
		default:
			break;
		}
	}

	private void submitSearch() {
		if (NetworkUtil.checkNetworkOrToast(getActivity())) {
			keyword = keywordEdit.getText().toString().trim();
			// An empty keyword is accepted, but a non-empty one needs at least 2 characters after
			// trimming. For example, "a" shows the toast and stops the search.
			if (!TextUtils.isEmpty(keyword) && keyword.length() < 2) {
				ToastView.showToastShort(R.string.key_search);
				return;
			}
			industryValue = industryText.getText().toString();
			postValue = postText.getText().toString();
			cityValue = cityText.getText().toString();
			workExpValue = workExpText.getText().toString();
			eduValue = eduText.getText().toString();
			// The start-work value is computed from the displayed work-experience text, not from a
			// tag.
			startWorkTime = FoundKeywordActivity.DateStr(getActivity(), workExpValue);

			// the maximum age gives the earliest birth date
			String maxAge = maxAgeEdit.getText().toString();
			String birthdayBegin = "";
			if (!TextUtils.isEmpty(maxAge)) {

				birthdayBegin = birthDateFromAge(maxAge);

			}
			String minAge = minAgeEdit.getText().toString();
			String birthdayEnd = "";
			// The minimum age gives the latest birth date. An empty age field still puts its key,
			// with an empty string.
			if (!TextUtils.isEmpty(minAge)) {

				birthdayEnd = birthDateFromAge(minAge);

			}

			searchParams.put("KeyWord", keyword);
			// Area is sent only when values is non-null, is not the literal text "null" and is not
			// empty. The "" that clearForm sets therefore drops it.
			if (area.values != null && !area.values.equals("null") && !area.values.equals("")) {
				searchParams.put("Area", area.values);
			} else {
				searchParams.remove("Area");
			}
			searchParams.put("businessCode", industryText.getTag());

			searchParams.put("edulevel", eduText.getTag());
			searchParams.put("startworktime", startWorkTime);
			// Only a null tag removes functionCode. The empty tag set by resetFilters or clearForm
			// is still sent, as an empty string.
			if (postText.getTag() != null) {
				searchParams.put("functionCode", postText.getTag());
			} else {
				searchParams.remove("functionCode");
			}

			searchParams.put("birthdaybegin", birthdayBegin);
			searchParams.put("birthdayend", birthdayEnd);

			openPeopleList();
		}

	}

	/**
	 * Subtracts the age from the current year and keeps today's month (Calendar months start at 0,
	 * hence +1) and day, without padding. With current year Y, month 3 and day 9, "30" gives
	 * "(Y-30)-3-9". Non-numeric text makes Integer.parseInt throw NumberFormatException, which
	 * submitSearch does not catch.
	 */
	public String birthDateFromAge(String age) {

		Calendar ca = Calendar.getInstance();// 获取现在时间
		int yearNow = ca.get(Calendar.YEAR);// 获取年份
		int monthNow = ca.get(Calendar.MONTH) + 1;// 获取月份
		int day = ca.get(Calendar.DATE);// 获取日

		int year = yearNow - Integer.parseInt(age);

		return year + "-" + monthNow + "-" + day;

	}

	@Override
	public void resetFilters() {
		super.resetFilters();
		area = new LocationCityBean(Constants.nullValue, "不限");
		postText.setTag("");
	}

	public void clearForm() {
		if (viewsReady) {
			keywordEdit.setText("");
			industryText.setText(R.string.unlimited);
			postText.setText(R.string.unlimited);
			cityText.setText(R.string.unlimited);
			eduText.setText(R.string.unlimited);
			workExpText.setText(R.string.unlimited);
			// With values emptied, the next search leaves Area out.
			area.values = "";
			industryText.setTag("");
			postText.setTag("");
			startWorkTime = "";
			maxAgeEdit.setText("");
			minAgeEdit.setText("");
		}
	}

	public void openPeopleList() {
		Intent intent = new Intent(getActivity(), PeopleListActivity.class);
		// The whole map travels under "search_job", so the list screen gets every key set by the
		// last submitSearch.
		intent.putExtra("search_job", searchParams);
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.find_people_activity, null);
		initViews(v);
		bindClickListeners();
		resetFilters();
		return v;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 11:
				if (data != null) {
					// An empty "k" keeps the old label, but "v" is always copied. A missing "v"
					// therefore sets area.values to null, and the next search omits Area.
					if (!TextUtils.isEmpty(data.getStringExtra("k"))) {
						cityText.setText(data.getStringExtra("k"));
					}
					area.values = data.getStringExtra("v");
				}
				break;
			default:
				break;
			}
		}
	}
}
