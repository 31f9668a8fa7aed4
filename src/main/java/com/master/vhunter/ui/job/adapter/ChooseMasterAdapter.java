/*
 * Lists companies to choose from, plus one extra last row: a footer that reopens the search, or an
 * empty TextView when the activity was started with "auth_info" true. count holds the data size
 * plus that row and is recomputed in the constructor, setData and addData. Item rows carry their
 * index in the choose button's tag. onClick uses that index to return the picked company under
 * "RESULTBEAN" with RESULT_OK and finish; any other clicked view starts SearchMasterActivity for
 * request code 11.
 */
package com.master.vhunter.ui.job.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.job.SearchMasterActivity;
import com.master.vhunter.ui.job.bean.ChooseMasterList_Result_Employer;

import java.util.ArrayList;
import java.util.List;

public class ChooseMasterAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * true 是认证信息的时候
	 */
	public boolean authInfo = false;

	private class ChooseMasterViewHolder {
		/**
		 * 公司名称
		 */
		public TextView companyNameView;
		/**
		 * 所属行业
		 */
		public TextView tradeView;
		/**
		 * 公司性质
		 */
		public TextView propertyView;
		/**
		 * 选择按钮
		 */
		public TextView chooseButton;
		/**
		 * 底边
		 */
		public View dividerView;
	}

	/**
	 * 布局填充器
	 */
	public LayoutInflater inflater;

	public List<ChooseMasterList_Result_Employer> data;

	public View footerView;

	private Activity activity;

	/**
	 * count includes the footer row. The constructor sets it to the list size plus 1, or 1 for a
	 * null list.
	 */
	public int count = 0;

	public Intent intent;

	public ChooseMasterAdapter(List<ChooseMasterList_Result_Employer> list, Activity activity) {
		this.data = list;
		// A null list becomes an empty one, so count is 1: just the footer row.
		if (data == null) {
			data = new ArrayList<>();
		}
		count = data.size() + 1;
		// Read from the hosting activity's starting intent, this flag decides in getView which
		// kind of last row is shown.
		authInfo = activity.getIntent().getBooleanExtra("auth_info", false);
		intent = new Intent();
		intent.setClass(activity,SearchMasterActivity.class);

		this.activity = activity;
		inflater = LayoutInflater.from(this.activity);
	}

	public ChooseMasterList_Result_Employer getItemAt(int position) {
		return data.get(position);
	}

	public void setData(List<ChooseMasterList_Result_Employer> list) {
		if (CollectionUtil.isListEmpty(list)) {
			data = new ArrayList<ChooseMasterList_Result_Employer>();
		} else {
			data = list;
		}
		count = data.size() + 1;
	}

	public void addData(List<ChooseMasterList_Result_Employer> list) {
		if (this.data != null) {
			this.data.addAll(list);
		} else {
			this.data = list;
		}
		count = data.size() + 1;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = null;
		// The last position is the extra row. Example: three companies give count 4, so index 3 is
		// the footer and indexes 0 to 2 are company rows.
		ChooseMasterViewHolder vh = null;
		// 如果是最后一个view 则使用footer 填充
		if (index == getCount() - 1) {
			if (!authInfo) {
				// The footer is inflated once and then returned directly instead of through
				// convertView, so its click listener is attached only on creation.
				if (null == footerView) {
					footerView = inflater.inflate(R.layout.job_choose_master_footer, null);
					footerView.setOnClickListener(this);
				}
				view = footerView;
			} else {
				TextView tv = new TextView(activity);view = tv;
			}
		} else {
			// A null tag means the recycled view was the footer or the blank TextView, neither of
			// which carries a holder, so a fresh item row is inflated.
			if (convertView == null || convertView.getTag() == null) {
				vh = new ChooseMasterViewHolder();
				/*
				 * 初始化各项布局，加快显示速度
				 */
				convertView = inflater.inflate(R.layout.job_choose_master_item, null);
				vh.companyNameView = (TextView) convertView.findViewById(R.id.tvComName);
				vh.tradeView = (TextView) convertView.findViewById(R.id.tvComTrade);
				vh.propertyView = (TextView) convertView.findViewById(R.id.tvComProperty);
				vh.chooseButton = (TextView) convertView.findViewById(R.id.btnChoose);
				vh.dividerView = convertView.findViewById(R.id.viewLine);
				vh.chooseButton.setOnClickListener(this);
				convertView.setTag(vh);
			} else {
				vh = (ChooseMasterViewHolder) convertView.getTag();
			}
			ChooseMasterList_Result_Employer entity = getItemAt(index);
			view = convertView;

			// 设置标记
			vh.chooseButton.setTag(index);
			// 显示内容
			vh.companyNameView.setText(entity.ComName);
			vh.tradeView.setText(entity.getTradeText());
			vh.propertyView.setText(entity.getPropertyText());

			// Index getCount() - 2 is the last company row, and its divider is hidden because the
			// extra row follows. With count 4, index 2 hides the line.
			if (index == getCount() - 2) {
				vh.dividerView.setVisibility(View.GONE);
			} else {
				vh.dividerView.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnChoose:
			// The tag is the Integer index set in getView, read back through its string form.
			int index = Integer.valueOf(v.getTag().toString());
			Intent intent = new Intent();
			intent.putExtra("RESULTBEAN", getItemAt(index));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		// 没有找到,重新搜索
		default:
			// Every view id other than btnChoose lands here; the footer is the other view this
			// adapter listens on.
			activity.startActivityForResult(this.intent, 11);
			break;
		}
	}
}
