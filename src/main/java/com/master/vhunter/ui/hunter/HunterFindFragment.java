/*
 * Collects job-search criteria from a form (keyword, industry, post, city and years of work) into
 * a parameter map and opens AuthListActivity with it. The industry, post and year pickers share
 * one FilterListDialog that writes the choice into the target TextView's text and, for industry
 * and post, its tag. The city comes back from LocationCityMoreActivity through onActivityResult
 * and is stored in locationCity.values. search() reads all of this state only when the next button
 * is tapped. onCreateView must call initViews before bindClickListeners and loadInitialData,
 * because both use the view fields.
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
import com.master.vhunter.ui.found.AuthListActivity;
import com.master.vhunter.ui.found.FoundKeywordActivity;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.ToastView;

import java.util.HashMap;

public class HunterFindFragment extends BaseFragment {
    
    /**
     * Reused across searches: each search overwrites its keys rather than starting from an empty
     * map, and "Area" is removed explicitly when no city is chosen.
     */
    private HashMap<String , Object> searchParams = new HashMap<String , Object>();
    
    private LinearLayout industryLayout;
    private LinearLayout postLayout;
    private LinearLayout cityLayout;
    
    private TextView industryText;
    private TextView postText;
    private TextView cityText;
    private TextView nextText;
    
    private String industryValue;
    private String postValue;
    private String cityValue;
    
    private EditText searchEditText;
    private String keyword;
    
    /**
     * The view fields are null until initViews has run, so this must come after it.
     */
    private void bindClickListeners() {
        industryLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        nextText.setOnClickListener(this);
        
        jobYearLayout.setOnClickListener(this);
    }
    
    private void search() {
        // The search only proceeds when the network check returns true.
        if(NetworkUtil.checkNetworkOrToast(getActivity())){
            // 关键字
            keyword = searchEditText.getText().toString().trim();
            // An empty keyword is allowed (no keyword filter), but a one-character keyword is
            // rejected: "a" has length 1 and shows the toast, while "ab" passes.
            if(!TextUtils.isEmpty(keyword) && keyword.length() < 2){
                ToastView.showToastShort(R.string.key_search);
            }else{
                industryValue = industryText.getText().toString();
                postValue = postText.getText().toString();
                cityValue = cityText.getText().toString();
                
                jobYearValue = jobYearText.getText().toString();
                // Turns the selected years-of-work label into the start-work date string that is
                // sent as "startworkDT".
                startWorkDate = FoundKeywordActivity.DateStr(getActivity(), jobYearValue);
                
                // 关键字
                searchParams.put("KeyWord", keyword);
                // 地区
                if (locationCity.values != null && !locationCity.values.equals("null") && !locationCity.values.equals("")) {
                    // Area is sent only when the codes are non-null, not the literal text "null"
                    // and not empty; otherwise the key is removed so an area from an earlier
                    // search is not reused.
                    searchParams.put("Area", locationCity.values);
                } else {
                    searchParams.remove("Area");
                }
                // 行业
                searchParams.put("businessCode", industryText.getTag());
                // 开始工作时间
                searchParams.put("startworkDT", startWorkDate);
                // 职位
                if (postText.getTag() != null)
                    searchParams.put("functionCode", postText.getTag());
                // The map travels as a Serializable extra under "search_job", together with
                // "isFind" = true.
                openAuthList();
            }
        }
    }
    
    @Override
    public void loadInitialData() {
        super.loadInitialData();
        // Starts with an unrestricted city. An empty post tag means "functionCode" is sent as ""
        // rather than skipped.
        locationCity = new LocationCityBean(Constants.nullValue, "不限");
        postText.setTag("");
    }
    
    @Override
    public void initViews(View view) {
        super.initViews(view);
        // One dialog instance serves the years, industry and post pickers; onClick picks the list
        // by the second argument and the TextView to fill.
        jobYearPicker = new FilterListDialog(getActivity());
        
        searchEditText = (EditText) view.findViewById(R.id.etSearch);
        industryLayout = (LinearLayout) view.findViewById(R.id.llIndustry);
        postLayout = (LinearLayout) view.findViewById(R.id.llPost);
        cityLayout = (LinearLayout) view.findViewById(R.id.llCity);
        
        jobYearLayout = (LinearLayout) view.findViewById(R.id.llJobYear);
        
        industryText = (TextView) view.findViewById(R.id.tvIndustry);
        jobYearText = (TextView) view.findViewById(R.id.tvJobYear);
        postText = (TextView) view.findViewById(R.id.tvPost);
        cityText = (TextView) view.findViewById(R.id.tvCity);
        nextText = (TextView) view.findViewById(R.id.tvNext);
    }
    
    /**
     * Clears the form and the codes that search() reads. The searchParams map is not cleared here;
     * the next search overwrites its keys.
     */
    public void resetFilters() {
        searchEditText.setText("");
        industryText.setText(R.string.unlimited);
        postText.setText(R.string.unlimited);
        cityText.setText(R.string.unlimited);
        jobYearText.setText(R.string.unlimited);
        locationCity.values="";
        industryText.setTag("");
        postText.setTag("");
        startWorkDate="";
    }
    
    public void openAuthList() {
        Intent intent = new Intent(getActivity(), AuthListActivity.class);
        intent.putExtra("search_job", searchParams);
        intent.putExtra("isFind", true);
        startActivity(intent);
    }

    /**
     * values holds the selected area codes that search() sends as "Area" and that the city picker
     * receives as "code".
     */
    private LocationCityBean locationCity = new LocationCityBean(Constants.nullValue, "不限");
    private LinearLayout jobYearLayout;
    private TextView jobYearText;
    private String jobYearValue;
    private String startWorkDate;
    private FilterListDialog jobYearPicker;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 11 matches the one used when the city picker is opened. An empty "k"
            // keeps the previous label, but "v" always replaces the stored codes.
            if (requestCode == 11 && data != null) {
                if(!TextUtils.isEmpty(data.getStringExtra("k"))){
                    cityText.setText(data.getStringExtra("k"));
                }
                locationCity.values = data.getStringExtra("v");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tvNext:
            this.search();
            break;
        case R.id.llJobYear:
            // The chosen value is written into jobYearText, which search() reads later.
            jobYearPicker.showFilter(null, 2, jobYearText, true, 0);
            break;
        case R.id.llIndustry:
            jobYearPicker.showFilter(null, 4, industryText, true, 0);
            break;
        case R.id.llPost:
            jobYearPicker.showFilter(null, 5, postText, true, 0);
            break;
        case R.id.llCity:
            Intent intent = new Intent(getActivity(), LocationCityMoreActivity.class);
            // Limits the picker to three cities and passes the current label and codes so it opens
            // with the existing selection.
            intent.putExtra("maxNum", 3);
            intent.putExtra("text", cityText.getText().toString());
            intent.putExtra("code", locationCity.values);
            intent.putExtra("title", getString(R.string.editJobLocationLeft));
            startActivityForResult(intent, 11);
            break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found, then listeners are bound, then defaults are set; this order matters
        // because each step uses fields set by the one before.
        View view = inflater.inflate(R.layout.hunter_find_activity, null);
        initViews(view);
        bindClickListeners();
        loadInitialData();
        return view;
    }
    
}
