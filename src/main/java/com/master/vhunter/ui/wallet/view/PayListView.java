/*
 * A payment widget that inflates its own layout and offers two choices in a FlingGallery: online
 * payment or bank counter transfer. Tapping a gallery entry swaps which of the two panels is
 * visible, and tapping a row in the pay-type list records the row in the adapter. submitOrder
 * copies the selected pay type onto the order and hands it to the PayManager singleton, which also
 * holds the host Activity and the result listener registered through setOnPayClickListener.
 * setPayListAdapter must run before getPayType or submitOrder, because the adapter exists only
 * after that call.
 */
package com.master.vhunter.ui.wallet.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.view.flinggallery.FlingGallery;
import com.master.jian.R;
import com.master.vhunter.ui.wallet.adapter.PayTypeAdapter;
import com.master.vhunter.ui.wallet.bean.CreateOrder_Result;
import com.master.vhunter.ui.wallet.bean.RespPay;
import com.master.vhunter.ui.wallet.pay.PayManager;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;

import java.util.ArrayList;

/**
 *
 * 支付组件
 *
 */
public class PayListView extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, FlingGallery.OnItemClickListener {

	private TextView mDescribeText;

	public interface OnPayClickListener {

		void onPaySuccess(RespPay result);

		void onPayFailed(RespPay result);
	}

	/**
	 * Only returned by getmOnItemClickListener; the payment callbacks themselves are delivered
	 * through PayManager, which receives the same listener in setOnPayClickListener.
	 */
	private  OnPayClickListener mOnPayClickListener;

	public Button mPayNetButton;
	public Button mPayBankButton;

	private FlingGallery mPayTypeGallery;

	private PayTypeAdapter mAdapter;
	private View mPayNetLayout;
	private View mBankLayout;

	private int mSelectedPosition = 0;

	// 当前支付列表是否可用
	private boolean mEnabled = true;

	private ListView mPayList;
	private Context mHostContext;

	public PayListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		mHostContext = context;
		// Attaching to this layout makes the inflated children part of this view, so the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.pay_list_view, this, true);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.payList);

		// Only attributes actually set in XML are visited; index 0 of the payList styleable is
		// read as the enabled flag, which keeps its default of true when absent and is later
		// passed to PayTypeAdapter.
		final int N = a.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = a.getIndex(i);
			switch (attr) {
				case 0:// 第一个属性：是否可用
					mEnabled = a.getBoolean(attr, true);
					break;
				default:
					break;
			}
		}

		// Gallery positions match the switch in onItemClick(View, int): entry 0 shows the online
		// payment panel and entry 1 shows the bank transfer panel.
		ArrayList<MenuBean> menuList = new ArrayList();
		menuList.add(new MenuBean("支付方式", 0));
		menuList.add(new MenuBean("银行柜台转账", 0));

		mDescribeText = (TextView) findViewById(R.id.tvWalletLiuduDescribe);

		mPayNetButton = (Button) findViewById(R.id.btnPayNet);
		mPayBankButton = (Button) findViewById(R.id.btnPayBank);
		mPayBankButton.setOnClickListener(this);

		mPayTypeGallery = (FlingGallery) findViewById(R.id.mLVPayType);

		mPayNetLayout = findViewById(R.id.layoutPayNet);
		mBankLayout = findViewById(R.id.layoutBank);


		mPayTypeGallery.setOnItemClickListener(this);
		mPayTypeGallery.setAdapter(new MenuListAdapter(getContext(), menuList));

		mPayList = (ListView) findViewById(R.id.mLVPayList);

		mPayList.setOnItemClickListener(this);


		// The description string is a format template whose placeholder is filled with the service
		// phone number held in UserSession.
		mDescribeText.setText(String.format(getResources().getString(R.string.walletLiuduDescribe2), UserSession.getServicePhone(context)));

		// The TypedArray goes back to the system pool here, so it must not be read after this
		// line.
		a.recycle();
	}

	/**
	 * 提交订单进行支付
	 *
	 * @param data 订单结果
	 */
	public void submitOrder(CreateOrder_Result data) {
		// The pay type is written onto the order before PayManager starts payment; a
		// NullPointerException follows if setPayListAdapter has not been called yet.
		data.mPayType = getPayType();
		PayManager.getInstance().pay(data);
	}

	/**
	 * 获取当前选中的支付方式
	 *
	 * @return 支付方式
	 */
	public int getPayType() {

		// mAdapter.selected is updated by the list row click handler, so this returns the pay type
		// of the row the user tapped last.
		return mAdapter.getPayItem(mAdapter.selected).mPayType;
	}

	@Override
	public void onClick(View v) {
	}

	public OnPayClickListener getmOnItemClickListener() {
		return mOnPayClickListener;
	}

	@Override
	public void onItemClick(View view, int position) {
		// Positions other than 0 and 1 are stored but leave both panels as they were.
		mSelectedPosition = position;
		switch (position){
			case 0://网上支付
				mPayNetLayout.setVisibility(VISIBLE);
				mBankLayout.setVisibility(GONE);
				break;
			case 1://转账
				mPayNetLayout.setVisibility(GONE);
				mBankLayout.setVisibility(VISIBLE);
				break;
			default:break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The adapter is notified so its rows redraw to show the new selection.
		mAdapter.selected = position;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 设置支付回调
	 * @param l 支付回调
	 */
	public void setOnPayClickListener(OnPayClickListener l) {

		// The host context must be an Activity, or this cast throws ClassCastException.
		PayManager.getInstance().setActivity((Activity) mHostContext);
		PayManager.getInstance().setListener(l);
		this.mOnPayClickListener = l;
	}


	/**
	 * 设置支付列表
	 * @param from 页面来源
	 */
	public void setPayListAdapter(String from) {
		// Each call builds a new adapter, so the list selection returns to whatever that adapter
		// starts with.
		mAdapter = new PayTypeAdapter(getContext(),mEnabled,from);
		mPayList.setAdapter(mAdapter);
	}
}
