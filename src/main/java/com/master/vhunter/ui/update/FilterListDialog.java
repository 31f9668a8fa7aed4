/*
 * A full-screen dialog that lists the options of one filter dictionary and writes the user's
 * choice into a caller's TextView, with the display Value as its text and the Key as its tag. The
 * caller may call setUnlimited, then calls showFilter or showByTitleRes, then setMaxAndSelected.
 * That last call must come after showFilter, because showFilter hides the count bar and loads the
 * items that setMaxAndSelected matches against. Single-select types write the value and close on
 * one tap. Types 4, 12 and 16 in the flat list, and type 5 in the expandable list, collect checks
 * in the adapters' checkedItems and commit them from the right title button. When the dictionary
 * is missing, the dialog deletes the database file, starts UpdateDBService and waits for a
 * broadcast, after which UpdateReceiver replays showFilter with the saved arguments.
 */
package com.master.vhunter.ui.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.view.ActivityTitle;
import com.base.library.view.ProDialog;
import com.handmark.pulltorefresh.library.extras.PullViewUtil;
import com.master.jian.R;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.HotCityAdapter;
import com.master.vhunter.ui.update.adapter.FilterExpandableAdapter;
import com.master.vhunter.ui.update.adapter.FilterOptionAdapter;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.bean.RewardContants;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.ui.update.view.DeletableTextView;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.ToastView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterListDialog extends Dialog implements DialogInterface.OnCancelListener, View.OnClickListener,
		AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener {
	/**
	 * When true, the right title button shows the "unlimited" label, and it gets that label back
	 * whenever the selection becomes empty.
	 */
	private boolean unlimited = false;// 不限
	/**
	 * Caps the number of checked items in both the flat multi-select list and the expandable list;
	 * a tap past the cap shows a toast instead of checking.
	 */
	public int maxCount = 1;// 最多可选个数，默认一个
	/**
	 * Holds the Value strings of the checked flat-list items; it drives the deletable chips in
	 * flowLayout and the number shown in numText.
	 */
	private ArrayList<String> selectedLabels = new ArrayList<String>();// 已选项列表
	private ArrayList<String> extraLabels = new ArrayList<String>();
	private ProDialog loadingDialog = null;
	/**
	 * Static, so every FilterListDialog instance shares one buffer; it holds the "+"-joined values
	 * of the expandable picks that are shown in postText.
	 */
	private static StringBuffer labelBuffer = new StringBuffer();
	// 存放选择的值和键
	private String selectedValues;
	/**
	 * Set by updateSelectedValues as the comma-joined values and the separator-joined keys; an
	 * empty map leaves the previous strings in place.
	 */
	private String selectedKeys;
	/**
	 * The group that was toggled last; onGroupClick collapses it when a different group is tapped,
	 * so only one group stays open.
	 */
	private int expandedGroup = 0;//展开的父项
	/**
	 * Measured in initViews; applyHeaderPadding uses its negative as a top padding to push the
	 * header row out of view.
	 */
	private int headerHeight;
	private View headerView;

	/**
	 * Shown for type 5 while expandable picks exist, carrying their joined labels; btnPost clears
	 * both the bar and the picks.
	 */
	private LinearLayout postLayout;//职位筛选栏
	private TextView postText;//职位文本

	private ActivityTitle titleBar;
	private ListView listView;
	private ExpandableListView expandableListView;
	private FilterOptionAdapter listAdapter;
	private FilterExpandableAdapter expandableAdapter;
	private Context context;

	public FilterListDialog(Context context) {
		super(context, R.style.commDialogFull);
		this.context = context;
		setContentView(R.layout.filter_list_dialog);

		setupWindow();
		initViews();
	}

	//设置Dialog的大小
	private void setupWindow() {

		Window window = getWindow();

		WindowManager.LayoutParams attributes = window.getAttributes();

		// The context is cast to Activity to read the display metrics, so the dialog must be built
		// with an Activity context.
		DisplayMetrics dm = new DisplayMetrics();

		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		// The window fills the screen below the status bar; for example, a 1920px display with a
		// 75px status bar gives a height of 1845.
		attributes.height = dm.heightPixels - ScreenUtil.getStatusBarHeight(context);
		attributes.width = dm.widthPixels;
		window.setAttributes(attributes);

	}

	private LinearLayout numLayout;
	private FlowLayout flowLayout;
	private TextView numHintText;
	private TextView numText;
	private TextView sumText;
	/**
	 * Runs once from the constructor and wires the views to this dialog's listeners. The listeners
	 * must exist before showFilter runs, since showFilter only changes their contents and
	 * visibility.
	 */
	public void initViews() {
		numLayout = (LinearLayout) findViewById(R.id.llNum);
		flowLayout = (FlowLayout) findViewById(R.id.mFlowLayout);
		titleBar = (ActivityTitle) findViewById(R.id.layoutTitle);

		// The left title button cancels the dialog, which runs onCancel and clears any checks that
		// were not committed.
		titleBar.getIBtnTitleLeft().setOnClickListener(new CancelClickListener(this));
		numHintText = ((TextView) findViewById(R.id.tvNumText));
		titleBar.getBtnTitleRight().setOnClickListener(this);
		numText = ((TextView) findViewById(R.id.tv_num));
		sumText = ((TextView) findViewById(R.id.tv_sum));

		listView = (ListView) findViewById(R.id.lvTypeList);
		listAdapter = new FilterOptionAdapter(this.context);
		// The header row sits above the flat list; its clicks go to onClick rather than to
		// onItemClick.
		headerView = LayoutInflater.from(context).inflate(R.layout.filter_two_child, null);
		headerView.setOnClickListener(this);
		listView.addHeaderView(headerView);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		expandableListView = (ExpandableListView) findViewById(R.id.eLvTypeList);
		expandableListView.setGroupIndicator(null);
		LayoutInflater inflater = LayoutInflater.from(context);
		
		expandableListView.setOnChildClickListener(this);
		expandableListView.setOnGroupClickListener(this);
		expandableAdapter = new FilterExpandableAdapter(inflater, expandableListView);

		// The header is measured here, before any layout pass, so that headerHeight is known when
		// showFilter first calls applyHeaderPadding.
		PullViewUtil.measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		// Every cancel() call, whether after a pick, a commit or the back button, therefore ends
		// in onCancel.
		setOnCancelListener(this);

		postLayout = (LinearLayout) findViewById(R.id.llPost);
		// The post bar stays hidden until type 5 receives a pick.
		postLayout.setVisibility(View.GONE);
		postText = (TextView) findViewById(R.id.tvPost);
		findViewById(R.id.btnPost).setOnClickListener(this);
	}

	private View hotCityView;

	public void showByTitleRes(int titleRes, int filterType, TextView targetView, boolean multi, int visibilityFlag) {
		showFilter(context.getString(titleRes), filterType, targetView, multi, visibilityFlag);
	}

	/**
	 * 设置最多可选个数及已选的值
	 *
	 * @param maxNum   最多可选个数
	 * @param selected 已选的值，以逗号分隔
	 */
	public void setMaxAndSelected(int maxNum, String selected) {
		// Call after showFilter, so that the count bar it shows stays visible and the matching
		// below runs against the items just loaded.
		this.maxCount = maxNum;

		numLayout.setVisibility(View.VISIBLE);
		sumText.setText("/" + maxNum);

		// Only the labels are reset here; entries already in listAdapter.checkedItems are kept,
		// and onCancel is what empties them.
		selectedLabels.clear();
		if (!TextUtils.isEmpty(selected)) {
			String[] valueArr = selected.split(",");
			if (listAdapter != null) {
				List<BaseTextValueBean> items = listAdapter.getItems();
				// Each item is compared against every comma-separated value, so labels are added
				// in item order. For example, "B,A" against items [A,C,B] checks positions 0 and 2
				// and gives the labels [A,B]; a value that matches two items is added twice.
				for (int i = 0; i < items.size(); i++)
					for (int j = 0; j < valueArr.length; j++)
						if (valueArr[j].equals(items.get(i).Value)) {
							listAdapter.checkedItems.put(i, items.get(i));
							selectedLabels.add(valueArr[j]);
						}

				listAdapter.notifyDataSetChanged();
				numText.setText(listAdapter.checkedItems.size() + "");
			}
		} else if (unlimited) {
			titleBar.getBtnTitleRight().setText(R.string.unlimited);
		}

		// Rebuilds the chips; if any label exists, refreshSelectedFlow also relabels the right
		// button as "sure".
		refreshSelectedFlow();
	}

	public void setItemClickListener(OnFilterItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Notified for single-select taps in the flat list and for type 18 and 21 child taps;
	 * multi-select taps and hot-grid taps do not reach it.
	 */
	OnFilterItemClickListener itemClickListener;

	/**
	 * Receives the chosen bean, the tapped view and the position the list reported.
	 */
	public interface OnFilterItemClickListener {
		public void onFilterItemSelected(BaseTextValueBean value, View view, int position);
	}

	private int filterType;
	private int visibilityFlag;
	private boolean multiSelect;

	/**
	 * 显示筛选框
	 *
	 * @param title      标题
	 * @param filterType 对应的筛选类型
	 * @param targetView 目标view
	 */
	public void showFilter(String title, int filterType, TextView targetView, boolean multiSelect, int visibilityFlag) {
		numLayout.setVisibility(View.GONE);
		// These arguments are saved so that UpdateReceiver can call showFilter again with the same
		// values once the dictionary has been rebuilt.
		this.targetView = targetView;
		this.multiSelect = multiSelect;
		this.filterType = filterType;
		this.visibilityFlag = visibilityFlag;
		MutlipeValueBean_Result dictionary;
		// 如果字典为空
		if ((dictionary = FilterDictionary.loadFilterBean(context)) == null) {
			// 字典为空时重新更新数据库
			boolean requestUpdate = loadFilterData(dictionary);
			// loadFilterData returns true whenever dictionary is null, so a missing dictionary
			// ends this call with the loading dialog showing, and the receiver replays showFilter
			// later.
			if (requestUpdate)
				return;// 等待数据更新完成
		}

		switch (filterType) {
		// Types 1, 2 and 19 drop the first dictionary entry when its Value equals the negotiable
		// or unlimited string. The removal changes that list itself before the adapter gets it.
		case 1:// 薪资
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.tvSalaryRan);
			if (dictionary != null) {
				// 如果第一个元素是“面议”，
				if (dictionary.Salary.get(0).Value.equals(context.getString(R.string.negotiable).toString()))
					dictionary.Salary.remove(0);
				listAdapter.setItems(dictionary.Salary);
			}

			break;
		case 2:// 工作年限
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.work_exp);
			if (dictionary != null) {
				if (dictionary.WorkExp.get(0).Value.equals(context.getString(R.string.unlimited).toString()))
					dictionary.WorkExp.remove(0);
				listAdapter.setItems(dictionary.WorkExp);
			}

			break;
		case 3:// 学历
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.education);
			if (dictionary != null)
				listAdapter.setItems(dictionary.Education);

			break;
		// Multi-select: the caller's visibilityFlag decides whether the confirm button shows, and
		// onClick joins the checked keys with "|".
		case 4:// 行业多选
			numHintText.setText(R.string.selectedTrade);
			titleBar.getBtnTitleRight().setVisibility(visibilityFlag);
			titleBar.getTitleNameTv().setText(R.string.tvIndustry);
			if (dictionary != null)
				listAdapter.setItems(dictionary.Trade);
			break;


		// Uses the expandable list with dictionary.Post as its groups. The groups are assigned
		// only while the adapter has none, so later shows keep the same groups and the same
		// adapter instance.
		case 5:
			// 求职者（简历筛选）
			titleBar.getBtnTitleRight().setVisibility(visibilityFlag);
			titleBar.getTitleNameTv().setText(R.string.tvUserType);
			// 简历筛选的数据加载一次后就不再有变化了，就不用每次加载了
			if (expandableAdapter.getGroupCount() == 0) {
				if (dictionary != null)
					expandableAdapter.groups = dictionary.Post;
				else
					expandableAdapter.groups = new ArrayList<>();
				refreshExpandable();
			}
			expandableListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;
		case 6:
			// 认证类型
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.tvWType);
			if (dictionary != null)
				listAdapter.setItems(dictionary.UserType);
			break;
		case 7:
			// 价值观单选
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.worth);
			if (dictionary != null)
				listAdapter.setItems(dictionary.Worth);
			break;
		case 8:
			// 客户-简历列表-性别
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.gender);
			if (dictionary != null)
				listAdapter.setItems(dictionary.Gender);
			break;
		case 9:
			// 开户行
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.bank);
			if (dictionary != null)
				listAdapter.setItems(dictionary.Bank);
			break;
		// Types 10, 11, 19, 20, 101, 222, 23 and 22 leave the right button's visibility as an
		// earlier call left it. In type 10, onItemClick clears the target instead of writing the
		// tapped value.
		case 10:// 最小年龄
			titleBar.getTitleNameTv().setText(R.string.title_min_age);
			if (dictionary != null)
				listAdapter.setItems(dictionary.getAgeList(context));
			break;
		case 11:// 最大学历
			titleBar.getTitleNameTv().setText(R.string.title_max_edu);
			if (dictionary != null)
				listAdapter.setItems(dictionary.Education);
			break;
		// Type 12 is a multi-select on the flat list over Post, with the confirm button forced
		// visible; type 16 does the same but joins its keys with no separator.
		case 12://查看简历
			titleBar.getBtnTitleRight().setVisibility(View.VISIBLE);
			titleBar.getTitleNameTv().setText(R.string.tvUserType);
			if (dictionary != null)
				listAdapter.setItems(dictionary.Post);
			break;
		case 13:// 税前/税后
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.trade_mode);
			if (dictionary != null)
				listAdapter.setItems(dictionary.getTradeModeList());
			break;
		case 14:// 延时发放
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.delay_month);
			if (dictionary != null)
				listAdapter.setItems(dictionary.DelayMonth);
			break;
		case 15:// 是否入职
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(R.string.in_step);
			if (dictionary != null)
				listAdapter.setItems(dictionary.InStep);
			break;
		case 16:// 待解决问题
			titleBar.getBtnTitleRight().setVisibility(View.VISIBLE);
			titleBar.getTitleNameTv().setText(R.string.service_content);
			if (dictionary != null)
				listAdapter.setItems(dictionary.ServiceContent);
			break;
		case 17:// 行业单选
			titleBar.getBtnTitleRight().setVisibility(visibilityFlag);
			titleBar.getTitleNameTv().setText(R.string.tvIndustry);
			if (dictionary != null)
				listAdapter.setItems(dictionary.Trade);
			break;
		case 18:// 导入简历筛选
			titleBar.getBtnTitleRight().setVisibility(visibilityFlag);
			titleBar.getTitleNameTv().setText(R.string.tvUserType);
			// 简历筛选的数据加载一次后就不再有变化了，就不用每次加载了
			if (expandableAdapter.getGroupCount() == 0) {
				if (dictionary != null)
					expandableAdapter.groups = dictionary.Post;
				else
					expandableAdapter.groups = new ArrayList<>();
				refreshExpandable();
			}
			expandableListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;

		case 19:// 性质
			titleBar.getTitleNameTv().setText(R.string.property);
			if (dictionary != null) {
				if (dictionary.Property.get(0).Value.equals(context.getString(R.string.unlimited).toString()))
					dictionary.Property.remove(0);
				listAdapter.setItems(dictionary.Property);
			}

			break;
		// The only case that takes its items from RewardContants rather than from the dictionary.
		case 20:// 奖励范围
			titleBar.getTitleNameTv().setText(R.string.reward_title);
			listAdapter.setItems(RewardContants.getAllRewardList(context));
			break;
		case 101:// 最小年龄
			titleBar.getTitleNameTv().setText(R.string.title_min_age);
			if (dictionary != null)
				listAdapter.setItems(dictionary.getAgeListResume(context));
			break;
		
		// Type 21 adds a three-column grid of HotFunction entries above the expandable list; grid
		// taps go to ValueItemClickListener, and child taps are single-select.
		case 21:// 热门职能及职位筛选
			// hotCityView is null only on the first type-21 show, so the grid header and
			// hotCityAdapter are built once per dialog.
			if (hotCityView == null) {
				applyHeaderPadding(expandableListView, multiSelect);
				hotCityView = LayoutInflater.from(context).inflate(R.layout.gridview_hot_city, null);
				TextView tag = (TextView) hotCityView.findViewById(R.id.tvTag);
				tag.setText("");
				GridView gvHot = (GridView) hotCityView.findViewById(R.id.gv_hot);
				gvHot.setNumColumns(3);

				expandableListView.addHeaderView(hotCityView);
				hotCityAdapter = new HotCityAdapter(this.context,dictionary.HotFunction);
				gvHot.setAdapter(hotCityAdapter);
				gvHot.setOnItemClickListener(new ValueItemClickListener(this));
			}

			titleBar.getBtnTitleRight().setVisibility(visibilityFlag);
			titleBar.getTitleNameTv().setText(R.string.tvUserType);

			if (expandableAdapter.getGroupCount() == 0) {
				if (dictionary != null)
					expandableAdapter.groups = dictionary.Post;
				else
					expandableAdapter.groups = new ArrayList<>();
				refreshExpandable();
			}

			expandableListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;

		case 222:// 月薪
			if (dictionary != null)
				listAdapter.setItems(dictionary.MonthlySalary);
			break;
		case 23:// 工作状态
			if (dictionary != null)
				listAdapter.setItems(dictionary.WorkStatus);
			break;

		case 24:// 悬赏有效期
			titleBar.getBtnTitleRight().setVisibility(View.GONE);
			titleBar.getTitleNameTv().setText(
					R.string.reward_exp_validity1);
			if (dictionary != null)
				listAdapter.setItems(MutlipeValueBean_Result
						.getValidityList(context));
			break;
		case 22: // 简历导入渠道
			titleBar.getTitleNameTv().setText(R.string.import_resume_source);
			if (dictionary != null)
				listAdapter.setItems(dictionary.ImportSource);
			break;

		}

		// The flat-list types set the header row's padding, swap the list visibilities and scroll
		// back to the first row.
		if (filterType != 5 && filterType != 18 && filterType != 21) {
			applyHeaderPadding(listView, multiSelect);

			expandableListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// item为空时提示相应刷新页面
			if (dictionary == null)
				listAdapter.setItems(null);// 防止一直等待
			listAdapter.notifyDataSetChanged();
			listView.setSelection(0);
		}

		// 细节处理
		if (labelBuffer.length() != 0) {
			labelBuffer.delete(0, labelBuffer.length());
		}

		postLayout.setVisibility(View.GONE);

		// A non-empty title replaces the case's title resource; UpdateReceiver passes null so that
		// the case title stays.
		if (!TextUtils.isEmpty(title))
			titleBar.getTitleNameTv().setText(title);
		super.show();
	}

	//设置头部view的padding
	private void applyHeaderPadding(ListView lv, boolean multiSelect) {
		// For multi-select, the padding is reset to zero only when lv has no header views. For
		// single-select with a header attached, a top padding of minus headerHeight (for example
		// -120 for a 120px header) pulls the header row out of sight.
		if (multiSelect) {//多选去掉padding
			if (lv.getHeaderViewsCount() == 0)
				headerView.setPadding(0, 0, 0, 0);
		} else {
			// 单选时用负padding隐藏头部
			if (lv.getHeaderViewsCount() > 0) {
				headerView.setPadding(0, -headerHeight, 0, 0);
			}
		}
	}

	/**
	 * 设置是否不限,自动会设置相应的标题
	 *
	 * @param unlimited
	 */
	public void setUnlimited(boolean unlimited) {
		// Passing false only stores the flag; the button is neither hidden nor relabeled.
		this.unlimited = unlimited;
		if (unlimited) {
			titleBar.getBtnTitleRight().setText(R.string.unlimited);
			titleBar.getBtnTitleRight().setOnClickListener(this);
			titleBar.getBtnTitleRight().setVisibility(View.VISIBLE);
		}
	}

	//删除已选列表中的值
	void removeSelectedLabel(String target) {
		// Reached from a chip's delete action and from tapping a row that is already checked. It
		// unchecks every list position whose Value equals target, drops that label, and rebuilds
		// the chips.
		for (int i = 0; i < selectedLabels.size(); ++i)
			if (selectedLabels.get(i).equals(target)) {
				List<BaseTextValueBean> items = listAdapter.getItems();
				for (int j = 0; j < items.size(); j++) {
					if (target.equals(items.get(j).Value))
						listAdapter.checkedItems.remove(j);
				}
				listAdapter.notifyDataSetChanged();
				selectedLabels.remove(i);

				// Once the last label is gone, the unlimited mode relabels the confirm button.
				if (selectedLabels.size() == 0 && unlimited)
					titleBar.getBtnTitleRight().setText(R.string.unlimited);

				refreshSelectedFlow();
			}
	}

	/**
	 * The adapter is attached on the first call; later calls only notify it, so the expandable
	 * list keeps a single adapter instance.
	 */
	public void refreshExpandable() {
		if (expandableListView.getAdapter() == null)
			expandableListView.setAdapter(expandableAdapter);
		else {
			expandableAdapter.notifyDataSetChanged();
		}
	}

	//刷新多选列表
	private void refreshSelectedFlow() {
		// Each label becomes a DeletableTextView chip whose delete action calls
		// removeSelectedLabel through PostSelectListener.
		flowLayout.removeAllViews();
		for (String label : selectedLabels) {
			DeletableTextView tv = new DeletableTextView(context);
			tv.setText(label);
			tv.setOnClickDelectListener(new PostSelectListener(this));
			flowLayout.addView(tv);
			// The button is relabeled inside the loop, so it changes to "sure" only when at least
			// one label exists.
			titleBar.getBtnTitleRight().setText(R.string.sure);
		}
		numText.setText(selectedLabels.size() + "");
	}

	/**
	 * Created and registered in loadFilterData; onStop unregisters it and sets it back to null.
	 */
	private UpdateReceiver updateReceiver;

	/**
	 * Reloads the dictionary when the update broadcast arrives, and replays showFilter only if the
	 * reload succeeds.
	 */
	class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 数据更新完成后重新显示筛选项，并关闭加载框
			if (FilterDictionary.loadFilterBean(FilterListDialog.this.context) != null)
				showFilter(null, filterType, targetView, multiSelect, visibilityFlag);
			// The loading dialog is closed in both cases, so a failed update leaves the filter
			// dialog open with its previous contents.
			getLoadingDialog().cancel();
		}
	}


	//加载筛选数据
	private boolean loadFilterData(MutlipeValueBean_Result dictionary) {
		// Returns true exactly when dictionary is null, after it has started a rebuild; otherwise
		// it does nothing and returns false.
		if (dictionary == null) {
			// The filter dialog is shown first, so the loading dialog opens on top of it.
			show();
			// 删除旧的数据库文件，重新更新数据
			File updateFile = new File(VhunterApp.getDBFilePath());
			if (updateFile.exists())
				updateFile.delete();
			// The receiver is registered only once, even if several shows run into a missing
			// dictionary before the broadcast arrives.
			if (updateReceiver == null) {
				updateReceiver = new UpdateReceiver();
				IntentFilter intentFilter = new IntentFilter("data_updatedbservice_upate_sussecc");
				context.registerReceiver(updateReceiver, intentFilter);
			}
			Logger.error("", "Filterlist启动UpdateDBService.class");
			Intent intent = new Intent(context, UpdateDBService.class);
			context.startService(intent);
			getLoadingDialog().show();
			return true;
		}
		return false;
	}

	/**
	 * 取消dialog时清空已选项
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		// INVISIBLE hides the button but keeps its space in the title bar. selectedLabels is not
		// cleared here; setMaxAndSelected clears it.
		titleBar.getBtnTitleRight().setVisibility(View.INVISIBLE);
		listAdapter.checkedItems.clear();
		expandableAdapter.checkedItems.clear();
	}

	//各种点击事件，行业，职位等
	@Override
	public void onClick(View v) {
		// Every branch that commits or clears a value writes targetView before cancel(), because
		// onCancel then discards the checked items.
		switch (v.getId()) {

		// Clears both the text and the tag of the target, then closes the dialog.
		case R.id.layoutOptionChild:
			// 选择不限
			targetView.setText("");
			targetView.setTag("");
			cancel();
			break;
		case R.id.btnTitleRight:
			// For example, checks {0: (Key 11, Value IT), 3: (Key 15, Value Finance)} give the
			// text "IT,Finance" and the tag "11|15"; for type 16 the tag would be "1115".
			if (filterType == 4 || filterType == 12 || filterType == 16) {
				if (!CollectionUtil.isMapEmpty(listAdapter.checkedItems)) {
					updateSelectedValues(listAdapter.checkedItems,
							(filterType == 16 ? "" : "|"));
					targetView.setText(selectedValues);
					targetView.setTag(selectedKeys);
				}
				else {
					// With nothing checked, a single-choice target shows "unlimited" and a
					// multi-choice target is blanked; the tag is emptied in both cases.
					if (maxCount == 1)
						targetView.setText(R.string.unlimited);
					else
						targetView.setText("");
					targetView.setTag("");
				}
			} else if (filterType == 5) {
				// Type 5 picks from all groups are merged and their keys concatenated with no
				// separator; with no picks, the target keeps its earlier value.
				if (!CollectionUtil.isMapEmpty(expandableAdapter.checkedItems)) {
					Map<Integer, HashMap<Integer, BaseTextValueBean>> checkedItems = expandableAdapter.checkedItems;
					HashMap<Integer, BaseTextValueBean> mergedMap = mergeChildMaps(checkedItems);
					updateSelectedValues(mergedMap, "");
					targetView.setText(selectedValues);
					targetView.setTag(selectedKeys);
				}
			}

			if (unlimited
					&& titleBar.getBtnTitleRight().getText().toString()
							.equals("")) {
				targetView.setText("");
				targetView.setTag(null);
			}
			cancel();

			break;
		// Clears the shared labelBuffer, the target, the post text, and the checks in both
		// adapters, and leaves the dialog open.
		case R.id.btnPost:// 清除职位
			postLayout.setVisibility(View.GONE);
			labelBuffer.delete(0, labelBuffer.length());
			targetView.setText(null);
			targetView.setTag(null);
			postText.setText(null);
			if (!CollectionUtil.isMapEmpty(listAdapter.checkedItems)) {
				listAdapter.checkedItems.clear();
				listAdapter.notifyDataSetChanged();
			}
			if (!CollectionUtil.isMapEmpty(expandableAdapter.checkedItems)) {
				expandableAdapter.checkedItems.clear();
				expandableAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * The order follows the map's key iteration, not the order of the taps. The final trim removes
	 * one comma and then separator.length() characters, which is zero for an empty separator.
	 */
	private void updateSelectedValues(Map<Integer, BaseTextValueBean> checkedItems, String separator) {
		StringBuilder valuesBuilder = new StringBuilder();
		StringBuilder keysBuilder = new StringBuilder();
		if (!CollectionUtil.isMapEmpty(checkedItems)) {
			for (Integer position : checkedItems.keySet()) {
				BaseTextValueBean valueBean = checkedItems.get(position);
				if (valueBean != null) {
					valuesBuilder.append(valueBean.Value).append(",");
					keysBuilder.append(valueBean.Key).append(separator);
				}
			}
			valuesBuilder.deleteCharAt(valuesBuilder.length() - 1);
			keysBuilder.setLength(keysBuilder.length() - separator.length());
			selectedValues = valuesBuilder.toString();
			selectedKeys = keysBuilder.toString();
		}
	}

	//合并各父项下选中的子项
	private HashMap<Integer, BaseTextValueBean> mergeChildMaps(Map<Integer, HashMap<Integer, BaseTextValueBean>> checkedItems) {
		// Entries are merged by child position, so children at the same position in different
		// groups share one key and one replaces the other; for example, group 0 child 2 and group
		// 1 child 2 leave a single entry.
		HashMap<Integer, BaseTextValueBean> mergedMap = new HashMap<Integer, BaseTextValueBean>();
		if (!CollectionUtil.isMapEmpty(checkedItems)) {
			for (Integer groupPosition : checkedItems.keySet()) {
				HashMap<Integer, BaseTextValueBean> childMap = checkedItems.get(groupPosition);
				if (childMap != null)
					mergedMap.putAll(childMap);
			}
		}
		return mergedMap;
	}

	/**
	 * Joins the expandable picks with "+", for example "Java+Android", in the shared labelBuffer.
	 */
	public void updateSelectedText() {
		// 保存选择的内容及ID在string中，设值给对应的TextView
		HashMap<Integer, BaseTextValueBean> mergedMap = mergeChildMaps(expandableAdapter.checkedItems);// 不区分父项，直接选择的子项的键值作为选择项
		if (labelBuffer != null)
			labelBuffer.delete(0, labelBuffer.length());
		for (Integer position : mergedMap.keySet()) {
			BaseTextValueBean valueBean = mergedMap.get(position);
			if (valueBean != null) {
				labelBuffer.append(valueBean.Value).append("+");
			}
		}
		// Drops the trailing "+" that the loop leaves after the last value.
		if (labelBuffer.length() > 1)// 去除最后一个多余的"+"
			labelBuffer.deleteCharAt(labelBuffer.length() - 1);
		
		// postText is refreshed only while the bar is showing, and an empty buffer hides the bar.
		if(postLayout.getVisibility()== View.VISIBLE)
        	postText.setText(labelBuffer.toString());  
		if(labelBuffer.length()==0)
			postLayout.setVisibility(View.GONE);   
	}

	//删除已选项
	class PostSelectListener implements DeletableTextView.OnDeleteListener {


		/**
		 * The argument is not stored; as an inner class, onDelete reaches the enclosing dialog
		 * directly.
		 */
		public PostSelectListener(FilterListDialog filterListDialog) {
		}

		@Override
		public void onDelete(String str) {
			removeSelectedLabel(str);

		}
	}
	/**
	 * Package-private so that ValueItemClickListener can read it; it is null until the first
	 * type-21 show.
	 */
	HotCityAdapter hotCityAdapter;
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The child bean is read from groups[groupPosition].Items[childPosition] before the type
		// checks below.
		BaseTextValueBean itemBean = expandableAdapter.groups.get(groupPosition).Items.get(childPosition);
		// 简历筛选
		if (filterType == 18 || filterType == 21) {
			// Types 18 and 21 are single-select: they write Value and Key, notify the listener
			// with the child position, and close.
			targetView.setText(itemBean.Value);
			targetView.setTag(itemBean.Key);
			if (itemClickListener != null)
				itemClickListener.onFilterItemSelected(itemBean, v, childPosition);
			cancel();// 关闭对话框

		}
		// 简历筛选
		if (filterType == 5) {
			// Type 5 toggles the tapped child under the cap. countChildItems totals the picks
			// across all groups, so with maxCount 3 and three picks, a fourth tap only shows the
			// toast, while unchecking still works.
			if (expandableAdapter.checkedItems.containsKey(groupPosition)) {
				HashMap<Integer, BaseTextValueBean> childMap = expandableAdapter.checkedItems.get(groupPosition);
				if (childMap.containsKey(childPosition))
					childMap.remove(childPosition);
				else if (countChildItems(expandableAdapter.checkedItems) == maxCount)
					ToastView.showToastLong(String.format(context.getString(R.string.maxNum), maxCount));
				else
					childMap.put(childPosition, itemBean);
			} else if (countChildItems(expandableAdapter.checkedItems) == maxCount)
				ToastView.showToastLong(String.format(context.getString(R.string.maxNum), maxCount));
			else {
				HashMap<Integer, BaseTextValueBean> childMap = new HashMap<Integer, BaseTextValueBean>();
				childMap.put(childPosition, itemBean);
				expandableAdapter.checkedItems.put(groupPosition, childMap);
			}

			if (filterType == 5) {
				postLayout.setVisibility(View.VISIBLE);
			}
			updateSelectedText();
			expandableAdapter.notifyDataSetChanged();
		}

		// Returning false lets ExpandableListView carry on with its default handling of the click.
		return false;
	}

	/**
	 * Keeps at most one group open: with group 1 open, a tap on group 3 collapses 1, expands 3 and
	 * scrolls to it.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (expandedGroup != groupPosition)
			expandableListView.collapseGroup(expandedGroup);
		if (expandableListView.isGroupExpanded(groupPosition)) {
			expandableListView.collapseGroup(groupPosition);
			expandedGroup = groupPosition;
		} else {
			expandableListView.expandGroup(groupPosition);
			expandableListView.setSelectedGroup(groupPosition);
			expandedGroup = groupPosition;
		}
		// Returning true stops the list from also toggling the group itself.
		return true;// 自行处理展开/收起
	}

	/**
	 * Sums the sizes of all child maps; for example, {0: {1, 4}, 2: {0}} counts 3.
	 */
	private int countChildItems(
			Map<Integer, HashMap<Integer, BaseTextValueBean>> checkedItems) {
		if (!CollectionUtil.isMapEmpty(checkedItems)) {
			int count = 0;
			for (Integer groupPosition : checkedItems.keySet()) {
				HashMap<Integer, BaseTextValueBean> childMap = checkedItems
						.get(groupPosition);
				if (!CollectionUtil.isMapEmpty(childMap)) {
					for (Integer childPosition : childMap.keySet()) {
						++count;
					}
				}
			}
			return count;
		} else
			return 0;
	}

	/**
	 * showFilter sets this view; the clicks write Value into its text and Key into its tag, and
	 * ValueItemClickListener writes to it as well.
	 */
	TextView targetView;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (filterType == 5) {
			postLayout.setVisibility(View.VISIBLE);
		}
		int index = position;
		// With the header attached, position 0 is the header row and is ignored; other positions
		// shift down by one, so position 3 maps to item 2.
		if (listView.getHeaderViewsCount() == 1) {
			if (position == 0)
				return;// 头部headerview不响应
			index = position - 1;
		}

		BaseTextValueBean itemBean = listAdapter.getItems()
				.get(index);
		// Single-select types write the tapped value and close. The listener gets the raw
		// position, which still counts the header row.
		if (filterType != 4 && filterType != 12 && filterType != 16) {
			// In type 10, a tap clears the target's text and tag and does not close the dialog,
			// because contains("") matches every string.
			if(filterType == 10){//选择不限
				if(titleBar.getTitleNameTv().getText().toString().contains("")){
					targetView.setText("");
					targetView.setTag(null);
				}
			}else{
				targetView.setText(itemBean.Value);
				targetView.setTag(itemBean.Key);
				if (itemClickListener != null)
					itemClickListener.onFilterItemSelected(itemBean, view,position);

				cancel();// 关闭对话框
			}
		} else {

			// 查看简历多选
			if (listAdapter.checkedItems.containsKey(index)) {
				// In multi-select, a tap unchecks a checked row, shows a toast once the cap is
				// reached, or adds a label and a check.
				removeSelectedLabel(itemBean.Value);
			} else if (listAdapter.checkedItems.size() == maxCount) {
				ToastView.showToastLong(String.format(context.getString(R.string.maxNum), maxCount));
			} else {
				selectedLabels.add(itemBean.Value);
				refreshSelectedFlow();
				listAdapter.checkedItems.put(index, itemBean);
			}
			numText.setText(listAdapter.checkedItems.size() + "");
			listAdapter.notifyDataSetChanged();
		}
		
		// Keeps postText in step with labelBuffer while the post bar is visible.
		if(postLayout.getVisibility()== View.VISIBLE)
        	postText.setText(labelBuffer.toString());  
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The receiver is removed when the dialog stops and the field is cleared, so the next
		// missing-dictionary show registers a fresh one.
		if (updateReceiver != null && context != null) {
			context.unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
		Logger.warn("", "onStop()===============");
	}

	/**
	 * Created lazily once and not cancelable by the user; UpdateReceiver is what closes it.
	 */
	private ProDialog getLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ProDialog(context);
			loadingDialog.setCancelable(false);
			loadingDialog.setMessage(R.string.pro_base_loading);
		}
		return loadingDialog;
	}

}
