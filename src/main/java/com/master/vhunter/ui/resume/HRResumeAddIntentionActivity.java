/*
 * Lets the user pick a job intention (position, trade, city and salary) and either return it to
 * the caller or save it with the resume. initData takes the intention and the resume from the
 * starting Intent, and showJob displays them. Each picker writes its chosen code into a view tag
 * and its label into the view text. On save, collectInput turns those texts and tags into the job
 * object. Without a resume the result returns at once; otherwise the resume is sent with
 * updateResume, and onSuccess returns it once the server confirms.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.bean.AddResumeRecommend;
import com.master.vhunter.ui.resume.bean.HRAddResume_Job;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.ui.update.PostCategoryDialog;
import com.master.vhunter.view.CommInputBox;

/**
 * <p>
 * Title: add intention activity
 * </p>
 * <p>
 * Description: design to add intention
 * </p>
 */
@SuppressLint("NewApi")
public class HRResumeAddIntentionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	// add values
	private HRAddResume_Job job;
	/**
	 * Resume passed in as RESULTBEAN2; when null, saving returns the job without sending any
	 * request.
	 */
	private ResumeDetails_Result resumeDetails;
	private CommInputBox positionInput;
	private CommInputBox tradeInput;
	private CommInputBox salaryInput;
	private CommInputBox cityInput;// Selected city

	private FilterListDialog selectorHelper;
	private Bundle savedState;

	/**
	 * Created on the first click and then reused, so its label and target view are the ones
	 * captured at that first click.
	 */
	private PostCategoryDialog positionDialog;

	// request
	private ResumeRequest resumeRequest;

	/**
	 * Returns the job and the resume, either of which may be null, under the same keys the
	 * activity was started with.
	 */
	private void finishWithResult() {
		Intent intent = getIntent();
		intent.putExtra("RESULTBEAN", job);
		intent.putExtra("RESULTBEAN2", resumeDetails);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 
	 * @Method: collectInput
	 * @Description: 收集输入的数据
	 */
	private void collectInput() {
		String positionStr = positionInput.getTextViewCenter().getText()
				.toString();
		String tradeStr = tradeInput.getTextViewCenter().getText().toString();
		String cityStr = cityInput.getTextViewCenter().getText().toString();
		String salaryStr = salaryInput.getTextViewCenter().getText().toString();
		// Creates the job when none was passed in, so job is non-null after this method.
		if (job == null) {
			job = new HRAddResume_Job();
		}
		
			// A field's code and text are taken only when its view has a tag; with no tag both
			// become null, so a label without a code is dropped.
			if (cityInput.getTextViewCenter().getTag() != null) {
				job.AreaCodes = cityInput.getTextViewCenter().getTag().toString();
				job.AreaTexts = cityStr;
			} else {
				job.AreaCodes = null;
				job.AreaTexts = null;
			}
			if (positionInput.getTextViewCenter().getTag() == null) {
				job.PositionCodes = null;
				job.PositionTexts = null;

			} else {
				job.PositionTexts = positionStr;
				job.PositionCodes = positionInput.getTextViewCenter().getTag()
						.toString();
			}
			if (tradeInput.getTextViewCenter().getTag() == null) {
				job.TradeCodes = null;
				job.TradeTexts = null;

			} else {
				job.TradeTexts = tradeStr;
				job.TradeCodes = tradeInput.getTextViewCenter().getTag()
						.toString();
			}
			if (salaryInput.getTextViewCenter().getTag() == null) {
				job.MonthlySalaryText=null;
				job.MonthlySalary =null;
			} else {
				job.MonthlySalaryText=salaryStr;
				job.MonthlySalary = salaryInput.getTextViewCenter().getTag().toString();
			}
	}

	/**
	 * 
	 * @Method: saveInput
	 * @Description: 点击保存数据，收集数据
	 */
	private boolean saveInput() {
		// Performs no checks and always returns true, so every save goes ahead.
		collectInput();
		return true;
	}

	/**
	 * Texts and tags are restored together so that collectInput reads the same codes back; a null
	 * job leaves the views as they are.
	 */
	public void showJob(HRAddResume_Job job) {
		if (job != null) {
			// 职位
			positionInput.getTextViewCenter().setText(job.PositionTexts);
			positionInput.getTextViewCenter().setTag(job.PositionCodes);
			// 行业
			tradeInput.getTextViewCenter().setText(job.TradeTexts);
			tradeInput.getTextViewCenter().setTag(job.TradeCodes);
			// 城市
			cityInput.getTextViewCenter().setText(job.AreaTexts);
			cityInput.getTextViewCenter().setTag(job.AreaCodes);
			// salary
			salaryInput.getTextViewCenter().setText(job.MonthlySalaryText);
			salaryInput.getTextViewCenter().setTag(job.MonthlySalary);
		}
	}

	@Override
	public void initData() {
		resumeRequest = new ResumeRequest(HRResumeAddIntentionActivity.this);
		// get values.
		job = (HRAddResume_Job) getIntent().getSerializableExtra(
				"RESULTBEAN");
		resumeDetails = (ResumeDetails_Result) getIntent()
				.getSerializableExtra("RESULTBEAN2");
		// show view
		showJob(job);
	}

	@Override
	public void initView() {
		super.initView();
		selectorHelper = new FilterListDialog(HRResumeAddIntentionActivity.this);

		mLayoutTitle.getBtnTitleRight().setOnClickListener(this);

		positionInput = (CommInputBox) findViewById(R.id.tvPosition);
		positionInput.setOnClickListener(this);

		tradeInput = (CommInputBox) findViewById(R.id.tvTrade);
		tradeInput.setOnClickListener(this);

		cityInput = (CommInputBox) findViewById(R.id.tvCity);
		cityInput.setOnClickListener(this);

		salaryInput = (CommInputBox) findViewById(R.id.tvSalaryType);
		salaryInput.setOnClickListener(this);
		findViewById(R.id.btnSaveAgain).setOnClickListener(this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 11 matches the request code used when the city picker is started. The label is replaced
		// only when non-empty, but the tag is always replaced, possibly with null, which
		// collectInput then treats as no city.
		if (resultCode == RESULT_OK && requestCode == 11) {
			if (data != null) {
				if (!TextUtils.isEmpty(data.getStringExtra("k")))
					cityInput.getTextViewCenter().setText(
							data.getStringExtra("k"));
				cityInput.getTextViewCenter().setTag(data.getStringExtra("v"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.tvTrade:
			selectorHelper.setUnlimited(true);

			// Passes 3 together with the currently shown trade text before the filter dialog
			// opens.
			selectorHelper.setMaxAndSelected(3, tradeInput.getTextViewCenter()
					.getText().toString());
			
			selectorHelper.showFilter(tradeInput.getTextViewLeft().getText()
					.toString(), 4, tradeInput
					.getTextViewCenter(), false, 0);
			break;
		case R.id.tvPosition:
			// 弹出对话框即可
			if (positionDialog == null)
				positionDialog = new PostCategoryDialog(this,
						3,
						positionInput.getTextViewCenter(), positionInput
								.getTextViewLeft().getText().toString());

			positionDialog.setUnlimited(true);
			positionDialog.show();
			break;
		case R.id.tvCity:
			// maxNum limits the city picker to one choice; its answer arrives in onActivityResult.
			Intent intent = new Intent(this, LocationCityMoreActivity.class);
			intent.putExtra("maxNum", 1);
			startActivityForResult(intent, 11);
			break;

		case R.id.btnSaveAgain:
			if (saveInput()) {
				if (resumeDetails == null) {
					finishWithResult();
				} else {
					// The job is attached before the request so that the resume sent to the server
					// includes it.
					resumeDetails.JobIntension = job;
					resumeRequest.updateResume(resumeDetails);
				}
			}
			break;

		case R.id.tvSalaryType:
			selectorHelper.setUnlimited(true);

			selectorHelper.showFilter(salaryInput.getTextViewLeft().getText()
					.toString(), 222, salaryInput
					.getTextViewCenter(), false, 8);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.savedState = savedInstanceState;

		setContentView(R.layout.hr_resume_add_intention_activity);

		initView();

		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onError(RequestParams params, Object result) {
		super.onError(params, result);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
		// A successful boolean reply returns the updated resume to the caller. An
		// AddResumeRecommend reply with a Result instead forwards the job and resume to
		// RecommendPostaCommentActivity, reusing the starting Intent with its target class
		// changed, and closes this screen.
		super.onSuccess(params, result);

		if (result instanceof CommResBeanBoolean) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				resumeDetails.JobIntension = job;
				Intent intent = getIntent();
				intent.putExtra("RESULTBEAN2",
						resumeDetails);

				setResult(RESULT_OK, intent);

				finish();
			}
		} else if (result instanceof AddResumeRecommend) {
			if (((AddResumeRecommend) result).Result != null) {
				Intent intent = getIntent();

				intent.setClass(HRResumeAddIntentionActivity.this,
						RecommendPostaCommentActivity.class);

				intent.putExtra("RESULTBEAN", job);
				intent.putExtra("RESULTBEAN2",
						resumeDetails);
				startActivity(intent);

				finish();
			}
		}
	}

}
