/*
 * Shows one job position's details inside PositionSeeActivity and lets the viewer follow, chat
 * with or open the recruiter who posted it. loadData takes the position bean the host activity
 * already holds, or asks AttentionPresenter to load it by the intent's positionID; either way the
 * data ends up in bindPositionData, which fills the views and decides whether the logged-in user
 * owns the position. Follow and unfollow requests also go through AttentionPresenter and come back
 * to onSuccess as a CommResBeanBoolean, which flips isFocused and broadcasts the change. A
 * broadcast receiver, held only between initViews or onResume and onPause, turns one incoming
 * action into a job-list refresh broadcast.
 */
package com.master.vhunter.ui.myorder;

import com.base.library.net.RequestParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestTask;
import com.base.library.util.ScreenUtil;
import com.base.library.bean.CommResBeanBoolean;
import com.master.jian.R;
import com.master.vhunter.bean.ExplainBean;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.hunter.HunterDetailFragmentActivity;
import com.master.vhunter.ui.job.presenter.AttentionPresenter;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.myorder.bean.PositionSeeBean;
import com.master.vhunter.ui.myorder.bean.PositionSeeBeanResult;
import com.master.vhunter.ui.myorder.bean.RecruiterBean;
import com.master.vhunter.util.SetRewardClickListener;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class PositionInfoFragment extends BaseFragment {

	/**
	 * Latest position data, set by loadData from the host activity or by onSuccess from a network
	 * result; onClick only opens chat when it is non-null.
	 */
	public PositionSeeBean positionSeeBean;
	private String positionId;
    private  Intent intent;
	private String workExpPrefix;
	/**
	 * Copy of the bound position in list-item form, built at the end of bindPositionData and
	 * passed to the reward dialog's listener.
	 */
	SearchJobList_Item searchJobItem;
	private TextView tvName, tvPositionName, tvPostionDes, tvAdd, tvChat, tvCompany, tvRewardState;
	private String areaPrefix;
	private String edPrefix;
	private String rewardPrefix;
	private RecruiterBean recruiter;
	/**
	 * True only when a user is logged in and the recruiter's UserNo equals the session UserID; it
	 * gates chat, follow and reward editing.
	 */
	private boolean isOwnPosition = false;
	/**
	 * Follow state toward the recruiter, seeded from Recruiter.IsFocus and flipped by a successful
	 * follow response in onSuccess.
	 */
	private boolean isFocused = false;
	private TextView tvSetJianbi,tvV;
	private Drawable orderAddDrawable;
	private ImageView ivMedal;
	private LinearLayout llInfo,llCompany,llBond,llRewardAll;
	private View layoutReward;
	private TextView tvArea,tvEd,tvWorkExp,tvSalary,tvReward1,tvReward2;
	private AttentionPresenter attentionPresenter;
	private  LinearLayout llView;
	private  RefreshJobListReceiver refreshReceiver;
      /**
       * Stays 0 unless the bound position has TradeInfo; the rewardState label it explains is
       * hidden in that case, so the default is never shown.
       */
      private  int  serviceType;
	public PositionInfoFragment() {
	}

	@Override
	public void onSuccess(RequestParams task, Object requestEntity) {
		super.onSuccess(task, requestEntity);
		if (requestEntity instanceof PositionSeeBeanResult) {
			positionSeeBean = ((PositionSeeBeanResult) requestEntity).Result;
			bindPositionData(positionSeeBean);

		} else if (requestEntity instanceof CommResBeanBoolean) {
			CommResBeanBoolean response = (CommResBeanBoolean) requestEntity;
			if (response.isCodeSuccess()) {
				// On a successful toggle, both follow and unfollow broadcast "Attention" with the
				// recruiter's id and nickname; recruiter is non-null here because onClick only
				// sends the request when it is set.
				if (!isOwnPosition) {
					Intent mintent = new Intent("Attention") ;
					mintent.putExtra("user_id_friend",recruiter.UserNo);
					mintent.putExtra("user_name_friend", recruiter.NickName);
                    getActivity().sendBroadcast(mintent);

					if (isFocused) {
						isFocused = false;
						tvAdd.setText(getResources().getString(R.string.order_check_add));
						ToastView.showToastShort(R.string.attention_success_cancel);
					} else {
						// After a follow the button is hidden, not relabelled, so unfollowing from
						// this screen is only possible while the button is still shown.
						tvAdd.setVisibility(View.GONE);
						isFocused = true;
					}
				}
			} else {
				if (!isOwnPosition) {
					if (isFocused) {
						ToastView.showToastShort(R.string.attention_failure_cancel);
					} else {
						ToastView.showToastShort(R.string.attention_failure);
					}
				}
			}

		}
	}

    /**
     * Listens for the concatenated action "MainCaseReceivedvHunter". The field is kept so onPause
     * can unregister it and onResume can tell, by a null check, whether to register again.
     */
    private void registerRefreshReceiver(){

        refreshReceiver = new RefreshJobListReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction("MainCaseReceived" + "vHunter");
        getActivity().registerReceiver(refreshReceiver, refreshFilter);
    }

    /**
     * Must run after initViews, which assigns these views; the fragment itself is the listener and
     * onClick dispatches on view id.
     */
    private void bindClickListeners(){
        tvChat.setOnClickListener(this); // 会话
        tvAdd.setOnClickListener(this); // 关注
        llCompany.setOnClickListener(this); // 公司信息
    }

    /**
     * Copies a PositionSeeBean into a SearchJobList_Item. When Company, Recruiter or TradeInfo is
     * null, the fields that come from it keep the item's defaults. positionBean itself must not be
     * null. BusinessCode fills both ComTradeCode and BusinessCode, and SalaryText fills both
     * Salary and SalaryText.
     */
    public static SearchJobList_Item convertToSearchJobItem(PositionSeeBean positionBean){
        SearchJobList_Item item = new SearchJobList_Item();
        if(positionBean.Company!=null){
            item.ComPropertyCode = positionBean.Company.ComProperty;
            item.ComPropertyText = positionBean.Company.ComPropertyText;
            item.ComTradeCode = positionBean.Company.BusinessCode;
            item.ComTradeText = positionBean.Company.BusinessText;
            item.BusinessCode = positionBean.Company.BusinessCode;
            item.Scene01 = positionBean.Company.Scene01;
            item.Scene02 = positionBean.Company.Scene02;
            item.Scene03 = positionBean.Company.Scene03;
            item.Scene04 = positionBean.Company.Scene04;
            item.comDesc = positionBean.Company.Remark;
            item.BusinessText = positionBean.Company.BusinessText;

        }
        if(positionBean.Recruiter!=null){
            item.ShopNo = positionBean.Recruiter.UserNo;
            item.ShopName = positionBean.Recruiter.NickName;
            item.ShopLogo = positionBean.Recruiter.Avatar;
            item.DivisionName = positionBean.Recruiter.CurPosition;
            item.IsFocus=positionBean.Recruiter.IsFocus;
        }
        if(positionBean.TradeInfo!=null){
            item.TradeDesc=positionBean.TradeInfo.TradeDesc;
            item.TradeId=positionBean.TradeInfo.TradeId;
        }
        item.PositionName = positionBean.PositionName;
        item.PositionID = positionBean.PositionNo;
        item.EnterpriseName = positionBean.CompnayName;
        item.EnterpriseID = positionBean.CompanyNo;
        item.Salary = positionBean.SalaryText;
        item.EducationCode = positionBean.EducationCode;
        item.WorkExpCode = positionBean.WorkExpCode;
        item.SalaryCode =positionBean.SalaryCode;
        item.EducationText = positionBean.EducationText;
        item.WorkExpText = positionBean.WorkExpText;
        item.SalaryText = positionBean.SalaryText;
        item.Reward = positionBean.Reward;
        item.Area = positionBean.Area;
        item.AreaText = positionBean.AreaText;
        item.FunctionCode = positionBean.FunctionCode;
        item.FunctionText = positionBean.FunctionText;
        item.PublishTime = positionBean.PublishTime;
        item.IsCollected = positionBean.IsCollect;
        item.Remark = positionBean.Remark;
        item.IsBonus = positionBean.IsBonus;
        return item;
    }


	/**
	 * Static so other screens can reuse it; the listener only receives the level.
	 */
	public static void setMedalClick(View container, int Level) {
		container.setOnClickListener(new MedalClickListener(Level));
	}

	/**
	 * Level 1 hides the image, and levels 2 to 5 show a medal. The drawable numbers do not follow
	 * the levels: level 5 uses medal2. Any other level makes the view visible and keeps whatever
	 * image it already had.
	 */
	public static void setMedalImage(ImageView image, int level) {
        image.setVisibility(View.VISIBLE);
		switch (level) {
		case 1:
            image.setVisibility(View.GONE);
            image.setImageResource(R.color.transparence);
			break;
		case 2:
			image.setImageResource(R.drawable.people_medal1);
			break;
		case 3:
			image.setImageResource(R.drawable.people_medal3);
			break;
		case 4:
			image.setImageResource(R.drawable.people_medal4);
			break;
		case 5:
			image.setImageResource(R.drawable.people_medal2);
			break;
		}

	}

	/**
	 * Same level mapping as setMedalImage, but draws the medal on the right of the text. Level 1
	 * clears the drawables, and an unmatched level leaves them unchanged.
	 */
	public static void setMedalDrawable(TextView tView, int level) {

        tView.setVisibility(View.VISIBLE);
		switch (level) {
		case 1:
			tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		case 2:
			tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.people_medal1, 0);
			break;
		case 3:
			tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.people_medal3, 0);
			break;
		case 4:
			tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.people_medal4, 0);
			break;
		case 5:
			tView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.people_medal2, 0);
			break;
		}

	}

	/**
	 * Fills the screen from one position. Ownership and follow state are settled first, because
	 * the recruiter block, the reward area and the follow button all depend on them. A null item
	 * binds nothing and leaves searchJobItem unset.
	 */
	private void bindPositionData(PositionSeeBean item) {
		if (item != null) {
			recruiter = item.Recruiter;
			if (recruiter != null) {
				// Ownership needs a login: a logged-out viewer is always treated as a non-owner.
				if (UserSession.isLoggedIn(getActivity()) && recruiter.UserNo.equals(UserSession.getUserInfo(getActivity()).UserID)) {
					isOwnPosition = true;
				} else {
					isOwnPosition = false;
				}
				isFocused = recruiter.IsFocus;
			}
			tvPositionName.setText(item.PositionName);
			tvPostionDes.setText(Html.fromHtml(item.Remark));

            if(item.TradeInfo!=null){
                tvRewardState.setVisibility(View.VISIBLE);
                tvRewardState.setText(item.TradeInfo.ServiceTypeText);
                serviceType=item.TradeInfo.ServiceType;
            }else{
                tvRewardState.setVisibility(View.GONE);
            }

			if (!isOwnPosition) {

				if (recruiter != null) {

					tvName.setText(recruiter.NickName);


					setMedalImage(ivMedal, recruiter.Level);

					if(recruiter.RoleType>0){
						tvV.setVisibility(View.VISIBLE);
					}else{
						tvV.setVisibility(View.GONE);
					}
				}
			} else {

				// Owners do not see the recruiter block, since chatting with or following
				// themselves is refused anyway.
				llView.setVisibility(View.GONE);

			}

			// Salary is hidden when empty or equal to the localized negotiable text; otherwise it
			// gets a yuan sign, so "10k" shows as "￥10k".
			if (!TextUtils.isEmpty(item.SalaryText) && !getActivity().getResources().getString(R.string.negotiable).equals(item.SalaryText)) {

					tvSalary.setText("￥" + item.SalaryText);

			} else {
				tvSalary.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(item.CompnayName)) {
				llCompany.setVisibility(View.GONE);
			} else {
				llCompany.setVisibility(View.VISIBLE);
				tvCompany.setText(item.CompnayName);

			}

			// Area, education and experience follow the same rule: hidden when empty or equal to
			// the localized unlimited text, otherwise shown after their prefix loaded in
			// initViews.
			if (!TextUtils.isEmpty(item.AreaText) &&  !getString(R.string.unlimited).equals(item.AreaText)) {

					tvArea.setText(areaPrefix + item.AreaText);

			} else {
				tvArea.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(item.EducationText) && !getString(R.string.unlimited).equals(item.EducationText)) {

					tvEd.setText(edPrefix + item.EducationText);

			} else {
				tvEd.setVisibility(View.GONE);
			}


			if (!TextUtils.isEmpty(item.WorkExpText) && !getString(R.string.unlimited).equals(item.WorkExpText)) {

					tvWorkExp.setText(workExpPrefix + item.WorkExpText);

			} else {
				tvWorkExp.setVisibility(View.GONE);
			}



			// String.valueOf never returns an empty string, so this branch is taken only when
			// Reward is 0. A non-owner then loses the whole reward section. An owner instead gets
			// the set-reward prompt, whose click listener is attached only here.
			if (TextUtils.isEmpty(String.valueOf(item.Reward)) || item.Reward==0) {

                if(!isOwnPosition){
                    layoutReward.setVisibility(View.GONE);
                }else{
                    llRewardAll.setVisibility(View.GONE);

                    tvSetJianbi.setOnClickListener(this);
                    tvSetJianbi.setVisibility(View.VISIBLE);
                    tvSetJianbi.setText(R.string.setRewardTitle);

                }



			} else {

				// The bracket divides Reward by ten and adds the last character of its decimal
				// string. For an integer Reward of 1234 it shows the formatted 123, then ".4",
				// then the rewardSetDetail3 text.
				tvReward1.setText(MoneyFormat.formatWithComma(item.Reward));
				String x = String.valueOf(item.Reward);
				tvReward2.setText("(" + MoneyFormat.formatWithComma(item.Reward/10) + "." + x.substring(x.length() - 1)
						+ getString(R.string.rewardSetDetail3) + ")");


			}

			//如果是已经关注 不在显示加关注
			if (isFocused) {
				tvAdd.setVisibility(View.GONE);
			}
//			显示定金

			if(item.IsDeposit){

                llBond.setVisibility(View.VISIBLE);
			}else{
                llBond.setVisibility(View.GONE);
			}

			// Built last, so the reward dialog always sees the most recently bound position.
			searchJobItem = convertToSearchJobItem(item);

		}

	}

	/**
	 * 设置赏金dialog
	 */
	public void showRewardDialog() {
		// Reached from onClick only for logged-in owners. SetRewardClickListener gets
		// searchJobItem, which is null if no position has been bound yet.
		CommonDialog dialog = new CommonDialog(getActivity());
		dialog.setTitleText(R.string.UpdateAlertActivity_Title);
		dialog.setBtnLeft(R.string.setRewardTitle);
		dialog.setMessage(R.string.toastRewarded);
		dialog.setMsgGravity(Gravity.CENTER);
		dialog.setOnClickListener(new SetRewardClickListener(getActivity(), searchJobItem, null));
		dialog.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters. initViews assigns the views and creates attentionPresenter. loadData
		// may then bind at once or call the presenter. bindClickListeners needs the views that
		// initViews found.
		View view = inflater.inflate(R.layout.position_info_fragment, null);
		initViews(view);
        loadData();
        bindClickListeners();

		return view;
	}

	/**
	 * Stacks one inflated explain row per bean in a vertical layout. Each row's content is
	 * rendered as HTML so the font tags from getExplainList show colour. A null list gives an
	 * empty layout.
	 */
	public View createExplainView(List<ExplainBean> explains) {
		LinearLayout lline = new LinearLayout(getActivity());
		lline.setOrientation(LinearLayout.VERTICAL);
		if (explains != null) {
			for (ExplainBean eBean : explains) {
				View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.explain, null);
				TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
				TextView tvContent = (TextView) itemView.findViewById(R.id.tvContent);
				tvTitle.setText(eBean.title);
				tvContent.setText(Html.fromHtml(eBean.content));
				lline.addView(itemView);
			}
			return lline;
		} else {
			return lline;
		}
	}

	/**
	 * Only service types 0, 1 and 3 produce an entry. Any other value, 2 included, returns an
	 * empty list and so an empty dialog body. The font tags are passed in as format arguments;
	 * type 3 highlights two spans, so it passes two pairs.
	 */
	public List<ExplainBean> getExplainList(int serviceType) {
		List<ExplainBean> explains = new ArrayList<ExplainBean>();
		switch (serviceType) {
		case 0:
			ExplainBean eBean0 = new ExplainBean();
			eBean0.title = getString(R.string.explain_text_title1);
			eBean0.content =  String.format(getString(R.string.explain_text_content1),"<font color=\"#e45050\">", "</font>");
			explains.add(eBean0);
			break;
		case 1:
			ExplainBean eBean1 = new ExplainBean();
			eBean1.title = getString(R.string.explain_text_title2);
			eBean1.content = String.format(getString(R.string.explain_text_content2),"<font color=\"#e45050\">", "</font>");
			explains.add(eBean1);
			break;
		case 3:
			ExplainBean eBean3 = new ExplainBean();
			eBean3.title = getString(R.string.explain_text_title3);
			eBean3.content = String.format(getString(R.string.explain_text_content3),"<font color=\"#e45050\">", "</font>","<font color=\"#e45050\">", "</font>");
			explains.add(eBean3);
			break;
		default:
			break;
		}

		return explains;
	}

	/**
	 * Opened from the rewardState label with the serviceType saved by bindPositionData.
	 */
	public void showExplainDialog(int serviceType) {
		CommonDialog dialog = new CommonDialog(getActivity());
		dialog.setTitleText(R.string.explain_title);
		dialog.setView(createExplainView(getExplainList(serviceType)));
		dialog.show();
	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		attentionPresenter=new AttentionPresenter(this);

        tvSetJianbi=(TextView)view.findViewById(R.id.tvSetJianbi);
        tvV=(TextView)view.findViewById(R.id.tvV);
        tvRewardState=(TextView)view.findViewById(R.id.tvRewardState);
        tvRewardState.setOnClickListener(this);
        ivMedal = (ImageView) view.findViewById(R.id.ivMedal);

		orderAddDrawable = getResources().getDrawable(R.drawable.order_add);

		areaPrefix = getString(R.string.order_check_area);
		edPrefix = getString(R.string.order_check_ed);
		workExpPrefix = getString(R.string.order_check_workexp);
		rewardPrefix = getString(R.string.order_check_reward_text2);
				// Keeps a reference to the host activity's own intent; the recruiter click later
				// changes its target class and adds ShopNo to that same object.
				intent=getActivity().getIntent();
		llBond= (LinearLayout) view.findViewById(R.id.llBond);
		llBond.setOnClickListener(this);

		llView = (LinearLayout) view.findViewById(R.id.llView);

//        其他信息
        layoutReward=view.findViewById(R.id.layoutReward);
		llCompany = (LinearLayout) view.findViewById(R.id.llCompany);
		// Starts hidden; bindPositionData shows it only when the company name is non-empty.
		llCompany.setVisibility(View.GONE);
		tvSalary = (TextView) view.findViewById(R.id.tvSalary);
		tvCompany = (TextView) view.findViewById(R.id.tvCompany);
		tvArea = (TextView) view.findViewById(R.id.tvArea);
		tvEd = (TextView) view.findViewById(R.id.tvEd);
		tvWorkExp = (TextView) view.findViewById(R.id.tvWorkExp);

		llInfo = (LinearLayout) view.findViewById(R.id.llInfo);
		llRewardAll = (LinearLayout) view.findViewById(R.id.llRewardAll);
		tvReward1 = (TextView) view.findViewById(R.id.tvReward1);
		tvReward2 = (TextView) view.findViewById(R.id.tvReward2);

		tvChat = (TextView) view.findViewById(R.id.tvChat);
		tvAdd = (TextView) view.findViewById(R.id.tvAdd);
		tvPostionDes = (TextView) view.findViewById(R.id.tvPostionDes);
		tvPositionName = (TextView) view.findViewById(R.id.tvPositionName);
		tvName = (TextView) view.findViewById(R.id.tvName);

        view.findViewById(R.id.llHunter).setOnClickListener(this);

        registerRefreshReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the soft keyboard closed whenever the screen returns to the foreground.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ScreenUtil.hideKeyboard(getActivity());
        // onPause nulls the field after unregistering, so this registers again on every return
        // except the first resume, which initViews already covered.
        if(refreshReceiver==null){
            registerRefreshReceiver();
        }
	}

	@Override
	public void onPause() {
		super.onPause();
        if(refreshReceiver!=null){
    		// Unregistering here pairs with the registration above, so the receiver is attached
    		// only while the fragment is resumed.
    		getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
	}

	/**
	 * Inner class, so getActivity() uses the enclosing fragment; any matching broadcast is relayed
	 * as "resher_job_list" with no extras.
	 */
	class RefreshJobListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context content, Intent intent) {
			Intent intent1 = new Intent();
			intent1.setAction("resher_job_list");
            getActivity().sendBroadcast(intent1);
		}
	}

	@Override
	public void onClick(View v) {

		Intent mintent=null;

		switch (v.getId()) {
		case R.id.tvChat:

			if (!UserSession.isLoggedIn(getActivity())) {
				mintent = new Intent();
				mintent.putExtra("login_on_type", "1");
				mintent.setClass(getActivity(), LoginActivity.class);
				startActivity(mintent);
			} else {
                // Clicks before the position has loaded do nothing. After it loads, owners get a
                // toast and everyone else opens a one-to-one chat (chatType 1) with the recruiter.
                if(positionSeeBean!=null){
                    if(isOwnPosition){
                        ToastView.showToastShort(R.string.order_check_no_chat);
                    } else{
                        mintent = new Intent();
                        mintent.setClass(getActivity(), ChattingFragmentActivity.class);
                        mintent.putExtra("chatType", 1);
                        mintent.putExtra("userId", recruiter.UserNo);
                        mintent.putExtra("chat_nick_name", recruiter.NickName);
                        mintent.putExtra("chat_head_url", recruiter.Avatar);
                        startActivity(mintent);
                    }


				}

			}

			break;
        case R.id.llHunter:

            if(recruiter!=null){
                // Reuses the host activity's intent, so its existing extras, such as positionID,
                // travel to the hunter detail screen along with ShopNo.
                intent.setClass(getActivity(), HunterDetailFragmentActivity.class);
                intent.putExtra("ShopNo",recruiter.UserNo);
                startActivity(intent);
            }

            break;
		case R.id.tvAdd:
			if (!UserSession.isLoggedIn(getActivity())) {
				mintent = new Intent();
				mintent.putExtra("login_on_type", "1");
				mintent.setClass(getActivity(), LoginActivity.class);
				startActivity(mintent);
			} else {
                if(recruiter!=null){
                    if(isOwnPosition){
                        // 如果是自己的岗位
                        ToastView.showToastShort(R.string.order_check_no_concern);
                    }else{
                        // "0" asks to unfollow and "1" asks to follow; the result comes back
                        // through onSuccess, which updates isFocused.
                        if (isFocused) {
                            attentionPresenter.changeFocus(recruiter.UserNo, "0");
                        } else {
                            attentionPresenter.changeFocus(recruiter.UserNo, "1");
                        }
                    }



                }
			}
			break;
		case R.id.tvSetJianbi:
			if (!UserSession.isLoggedIn(getActivity())) {
				mintent = new Intent();
				mintent.putExtra("login_on_type", "1");
				mintent.setClass(getActivity(), LoginActivity.class);
				startActivity(mintent);

            } else {
				// Only the position's owner may change the reward; other users get a toast.
				if(isOwnPosition){
					showRewardDialog();
				}else{
					ToastView.showToastShort(R.string.not_updata_other_job);
				}
			}
			break;
		// Switches the host's pager to its second page; this cast, like the one in loadData,
		// requires the host to be a PositionSeeActivity.
		case R.id.llCompany:
			((PositionSeeActivity)getActivity()).viewPager.setCurrentItem(1);

			break;
			case R.id.tvRewardState:

				showExplainDialog(serviceType);


				break;
			case R.id.llBond:

				CommonDialog.setDialog(R.string.service_notice_security1_text,getActivity());
				break;

		}
	}

    @Override
    public void loadData() {
        super.loadData();
        positionSeeBean = ((PositionSeeActivity)getActivity()).getPositionSeeBean();
        positionId = getActivity().getIntent().getStringExtra("positionID");
        if(positionSeeBean!=null) {
            bindPositionData(positionSeeBean);
        }else{
           attentionPresenter.loadPosition(positionId);
        }
    }
}
