/*
 * Lists the jobs of one company, whose ID arrives in the intent extra "id", lets the user mark
 * jobs and submits the marked IDs. onCreate builds IntoJobApi before getData uses it. The
 * IntoJob_Result reply fills the list and creates the adapter, which shares the same List, so
 * IsSelect flags changed here show up on redraw. Next collects the marked IDs into sbIds and
 * selected and sends them; onSuccess then chains a second request before switching to a summary
 * view. The See button returns RESULT_OK, which the company search screen uses to close itself.
 */
package com.master.vhunter.ui.intojob;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.bean.CommResBeanBoolean;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.intojob.adapter.IntoJobAdapter;
import com.master.vhunter.ui.intojob.bean.IntoJob;
import com.master.vhunter.ui.intojob.bean.IntoJob_Result;
import com.master.vhunter.ui.intojob.request.IntoJobApi;
import com.master.vhunter.util.ToastView;

import java.util.List;

/**
 * 职位管理->认领职位->搜索企业->认领
 *
 */
public class IntoJobListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * 数据管理
	 */
	private IntoJobApi manager;
	/**
	 * 列表view
	 */
	private ListView lvPosition;
	/**
	 * 列表数据
	 */
	private List<IntoJob> intoJob;
	/**
	 * 全选
	 */
	private TextView tvAllSelect;
	/**
	 * 下一步
	 */
	private TextView tvNext;
	/**
	 * 查看
	 */
	private TextView tvSee;
	/**
	 * 列表适配器
	 */
	private IntoJobAdapter chooseAdapter;
	/**
	 * 选择id
	 */
	private StringBuffer sbIds;
	/**
	 * 选择个数
	 */
	private int selected = 0;
	/**
	 * 下一步
	 */
	private boolean firstStepDone = false;
	/**
	 * 全选
	 */
	private boolean chooseAll = false;
	/**
	 * 列表主view
	 */
	private RelativeLayout rlMain;
	/**
	 * 提交列表主view
	 */
	private ScrollView svMain;
	/**
	 * 验证内容
	 */
	private TextView tvContent;
	/**
	 * 全部
	 */
	private TextView tvAllNum;

	/**
	 * 获取职位数据
	 * 
	 * @return void 返回类型
	 */
	private void getData() {
		// The company ID comes from the extra that IntoJobFragment sets before launching this
		// screen.
		manager.queryPositions(getIntent().getStringExtra("id"));
	}

	/**
	 * 下一步
	 * 
	 * @return void 返回类型
	 */
	public void next() {
		if (!CollectionUtil.isListEmpty(intoJob)) {
			// sbIds and selected are fields because onSuccess reuses them for the second submit
			// request and for the summary count.
			sbIds = new StringBuffer();
			selected = 0;
			for (IntoJob job : intoJob) {
				if (job.IsSelect) { // 当前是否为选中状态
					// Each marked ID gets a trailing comma. For example, IDs 5 and 9 give "5,9,",
					// and the substring below drops the last character so that "5,9" is sent.
					sbIds.append(job.ID + ",");
					selected++;
				}
			}
			// An empty buffer means nothing is marked, so no request is sent.
			if (TextUtils.isEmpty(sbIds)) {
				ToastView.showToastShort(R.string.IntoJobListActivityInput);
				return;
			} else {
				manager.getPositionById(getIntent().getStringExtra("id"), sbIds.substring(0, sbIds.length() - 1));
			}
		} else {
			// Shown when the list has not loaded or came back empty.
			ToastView.showToastShort(R.string.IntoJobListActivityUnDate);
		}
	}

	/**
	 * 修改全部数量
	 * 
	 * @return void 返回类型
	 */
	public void showSelectedCount(int n) {
		// position_all_num is a format string that takes the count as its argument.
		tvAllNum.setText(String.format(getResources().getString(R.string.position_all_num), n));
	}
	
	/**
	 * 初始化view
	 * 
	 * @return void
	 */
	@Override
	public void initView() {
		super.initView();
		tvAllNum = (TextView) findViewById(R.id.tvAllNum);
		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		svMain = (ScrollView) findViewById(R.id.svMain);
		tvAllSelect = (TextView) findViewById(R.id.tvAllSelect);
		tvNext = (TextView) findViewById(R.id.tvNext);
		tvSee = (TextView) findViewById(R.id.tvSee);
		lvPosition = (ListView) findViewById(R.id.lvPosition);
		// These setOnClickListener(this) calls route taps to onClick below, which dispatches on
		// the view ID.
		lvPosition.setOnItemClickListener(this);
		tvAllSelect.setOnClickListener(this);
		tvNext.setOnClickListener(this);
		tvSee.setOnClickListener(this);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	/**
	 * 按钮点击事件
	 * 
	 * @return void
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvNext:// 下一步
			// Resetting firstStepDone makes the first success reply start the two-step submit.
			firstStepDone = false;
			next();
			break;
		case R.id.tvAllSelect:
			// Before the list has loaded there is nothing to toggle.
			if (intoJob == null) {
				break;
			}
			// chooseAll tracks the button state. Each press sets every IsSelect flag to the same
			// value, updates the count to 0 or to the list size, and swaps the label.
			if (chooseAll) {
				chooseAll = false;
				for (IntoJob job : intoJob) {
					job.IsSelect = false;
				}
				showSelectedCount(0);
				tvAllSelect.setText(R.string.IntoJobListActivityAllChange);
			} else {
				for (IntoJob job : intoJob) {
					job.IsSelect = true;
				}
				showSelectedCount(intoJob.size());
				chooseAll = true;
				tvAllSelect.setText(R.string.cancel_all_select);
			}
			// setJobs passes the same list back, and notifyDataSetChanged makes the rows redraw
			// their check images.
			if (chooseAdapter != null) {
				chooseAdapter.setJobs(intoJob);
				chooseAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.tvSee:
			// RESULT_OK lets IntoJobFragment, which started this screen with request code 10,
			// close the search screen as well.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化页面
	 * 
	 * @param savedInstanceState
	 * @return void 返回类型
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_into_job_list);
		manager = new IntoJobApi(this);
		getData();
		initView();
	}

	/**
	 * 列表点击事件
	 * 
	 * @return void
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		// Toggles one row. The count is then recomputed by scanning the whole list rather than
		// kept incrementally.
		if (intoJob.get(position).IsSelect)
			intoJob.get(position).IsSelect = false;
		else
			intoJob.get(position).IsSelect = true;
		if (chooseAdapter != null) {
			chooseAdapter.setJobs(intoJob);
			chooseAdapter.notifyDataSetChanged();
			// For example, with 4 jobs of which rows 0 and 2 are marked, the count shows 2.
			int i = 0;
			for (int n = 0; n < intoJob.size(); n++)
				if (intoJob.get(n).IsSelect)
					i++;
			showSelectedCount(i);
		}
	}

	/**
	 * 请求成功数据返回
	 * 
	 * @return void
	 */
	@Override
	public void onSuccess(RequestParams params, Object obj) {
		if (obj instanceof IntoJob_Result) {
			IntoJob_Result job = ((IntoJob_Result) obj);
			// The reply's list becomes the shared data, and a new adapter is built around it on
			// each such reply.
			intoJob = job.Result.List;
			if (!CollectionUtil.isListEmpty(intoJob)) {
				chooseAdapter = new IntoJobAdapter(intoJob, IntoJobListActivity.this);
				lvPosition.setAdapter(chooseAdapter);
				tvAllNum.setText(String.format(getResources().getString(R.string.position_all_num), intoJob.size()));
			} else {
				ToastView.showToastLong(R.string.IntoJobListActivityUnDate);
			}
		}
		// Both submit steps answer with CommResBeanBoolean. With firstStepDone false, the reply to
		// getPositionById triggers queryPositionsByIds and sets firstStepDone. With firstStepDone
		// true, the second reply shows the summary with the selected count.
		if (obj instanceof CommResBeanBoolean) {
			// Only successful replies advance the submit sequence; a failed reply leaves
			// firstStepDone unchanged.
			if (((CommResBeanBoolean) obj).isCodeSuccess()) {
				if (firstStepDone) {
					firstStepDone = false;
					// The summary replaces the list: rlMain is hidden, and svMain is shown with
					// the message formatted from selected, and the title changes.
					rlMain.setVisibility(View.GONE);
					svMain.setVisibility(View.VISIBLE);
					tvContent.setText(String.format(getResources().getString(R.string.IntoJobListMosaic1), selected));
					mLayoutTitle.setTitleName(R.string.ToastInputSussce);
				} else {
					manager.queryPositionsByIds(getIntent().getStringExtra("id"), sbIds.substring(0, sbIds.length() - 1));
					firstStepDone = true;
				}
			}
		}
	}
}
