/*
 * Lets the user report a recommendation. The reasons come from the AccusationType dictionary,
 * tapping a row marks it selected in the adapter, and the submit button sends the recommendId,
 * that row's Key and a reason text. onCreate calls initView before initData because initData uses
 * the list and text field that initView looks up. The free-text field is enabled only while the
 * row with Key "99" is chosen, and for that row the reason is the typed text instead of the row's
 * Value.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.adapter.ResumeReportAdapter;
import com.master.vhunter.ui.resume.bean.Evaluate_Result_List;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 * 
 */
@SuppressLint("NewApi")
public class ReportActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private NoScrollListView reasonList;
	private EditText reportInfo;

	public ResumeReportAdapter reportAdapter;

	private List<Evaluate_Result_List> evaluates = new ArrayList<Evaluate_Result_List>();
	private String recommendId;

	private ResumeRequest request;
	private int selectedIndex = 1;
	String lastKey;
	private String selectedKey="0";
	@Override
	public void initData() {
		super.initData();
		// recommendId comes from the launching Intent; if it is absent it is null and is still
		// passed to submitAccusation.
		recommendId = getIntent().getStringExtra("recommendId");
		reportInfo.setEnabled(false);
		 request = new ResumeRequest(this);
		 reportAdapter = new ResumeReportAdapter(FilterDictionary.loadFilterBean(this).AccusationType,this);
		 reasonList.setAdapter(reportAdapter);
	}




	@Override
	public void initView() {
		super.initView();
		reasonList = (NoScrollListView) findViewById(R.id.nLvReportList);

		reasonList.setOnItemClickListener(this);

		reportInfo = (EditText) findViewById(R.id.etReportInfo);
		// 提交举报
		findViewById(R.id.btnReport).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnReport:
			// Reads the adapter's selectedIndex, which onItemClick updates, not this activity's
			// own selectedIndex field.
			BaseTextValueBean bean = reportAdapter.getBean(reportAdapter.selectedIndex);
			// Logs the key from the previous submit, because lastKey is overwritten on the next
			// line.
			Logger.warn("wx", "mKey=" + lastKey);
			lastKey=bean.Key;
			String Reason="";
				if("99".equals(bean.Key)){
					Reason= reportInfo.getText().toString();
					if (TextUtils.isEmpty(Reason)){
						ToastView.showToastLong("举报内容不能为空");
						// break leaves the switch, so no request is sent until some text is
						// entered.
						break;
					}
				}else{
					Reason=bean.Value;
				}
			 request.submitAccusation(recommendId, lastKey, Reason);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_report_activity);
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BaseTextValueBean bean = reportAdapter.getBean(position);
		Logger.warn("wx", "onCheckedChanged=" + bean.Key);
		if ("99".equals(bean.Key)) {
			reportInfo.setEnabled(true);
		} else {
			reportInfo.setEnabled(false);
		}
		// Storing the position on the adapter lets it redraw the marked row after
		// notifyDataSetChanged, and it is the value onClick reads on submit.
		reportAdapter.selectedIndex=position;
		reportAdapter.notifyDataSetChanged();

	}

	@Override
	public void onSuccess(RequestParams params, Object resultBean) {
		super.onSuccess(params, resultBean);
		if (resultBean instanceof CommResBeanBoolean) {
			CommResBeanBoolean base = (CommResBeanBoolean) resultBean;
			// Only a success code closes the screen; any other result leaves it open so the user
			// can try again.
			if (base.isCodeSuccess()) {
				finish();
				ToastView.showToastLong("举报成功");
			}
		}
	}
}
