/*
 * Binds SearchJobList_Item jobs to order_list_item2 rows inside a BaseFragment, and turns taps on
 * a row's parts into actions. These actions are offline confirmation, reward and deposit dialogs
 * or toasts, sharing, and opening job details or résumé screens. getView attaches this adapter as
 * the click listener once per inflated row and rewrites each clickable part's tag with the current
 * position on every bind. onClick parses that tag, records it in position and clickedItem, and
 * branches on the tapped view's id. The chat_send flag, read from the hosting activity's intent,
 * decides whether a row tap returns the job to the caller or opens its details.
 */
package com.master.vhunter.ui.job.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.job.WebViewActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.RecResumeFragmentActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.util.ClipboardUtil;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.RewardUtils;
import com.master.vhunter.util.SecurityDialogs;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter2 extends BaseAdapter implements View.OnClickListener {

    private List<SearchJobList_Item> items;

    /**
     * Built from the same fragment. It runs the offline confirmation and is handed to the deposit
     * dialog.
     */
    public JobRequests upDownHelper;
    BaseFragment fragment;
    /**
     * The position of the last tapped row, set in onClick before any branch runs.
     */
    public int position;
    private SearchJobList_Item clickedItem;
    public String listType;
    /**
     * Read once in the constructor. It is true when the hosting activity was started with
     * chat_send, and then a row tap hands the job back instead of opening its details.
     */
    private boolean chatSend;
    /**
     * When false, getView hides each row's bottom bar.
     */
    private boolean showBottom;

    public JobListAdapter2(List<SearchJobList_Item> items, BaseFragment fragment,
            String listType, boolean showBottom) {
        upDownHelper = new JobRequests(fragment);

        this.items = items;
        this.fragment = fragment;
        this.listType = listType;
        this.showBottom = showBottom;
        // fragment.getActivity() is dereferenced here, so the fragment must be attached when the
        // adapter is built.
        chatSend = fragment.getActivity().getIntent().getBooleanExtra("chat_send", false);
    }

    public List<SearchJobList_Item> getItems() {
        return items;
    }

    /**
     * Opens the reward dialog for the row only when RewardUtils.checkRoleType accepts that item;
     * otherwise this method does nothing.
     */
    public void showRewardDialog(int pos) {
        if (RewardUtils.checkRoleType(0, fragment.getActivity(),
                items.get(pos), null)) {
            RewardUtils.showRewardDialog(0,
                    fragment.getActivity(), items.get(pos), null);
        }
    }

    /**
     * Replaces the list by reference; a null argument becomes an empty list.
     */
    public void setItems(List<SearchJobList_Item> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<SearchJobList_Item>();
        }
    }

    /**
     * Adds into the current list in place; when there is no current list, the argument itself is
     * adopted.
     */
    public void appendItems(List<SearchJobList_Item> items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    /**
     * Unlike setItems, this keeps a null argument as it is.
     */
    public void replaceItems(List<SearchJobList_Item> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position, so it does not follow an item when the list changes.
        return arg0;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        SearchJobList_Item item = items.get(pos);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.order_list_item2, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.bondIcon = (ImageView) convertView.findViewById(R.id.ivBond);
            viewHolder.rewardIcon = (ImageView) convertView.findViewById(R.id.ivReward);

            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.llView);
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.tvMoney);
            viewHolder.moneyLayout = (LinearLayout) convertView.findViewById(R.id.llMoney);
            viewHolder.collectionLayout = (LinearLayout) convertView
                    .findViewById(R.id.llCollection);
            viewHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.llShare);
            viewHolder.bondLayout = (LinearLayout) convertView.findViewById(R.id.llBond);
            viewHolder.rewardLayout = (LinearLayout) convertView.findViewById(R.id.llReward);
            viewHolder.positionNameText = (TextView) convertView
                    .findViewById(R.id.tvPositionName);
            viewHolder.timeAreaText = (TextView) convertView.findViewById(R.id.tvTimeArea);
            viewHolder.salaryText = (TextView) convertView.findViewById(R.id.tvSalary);
            viewHolder.seeLayout = (LinearLayout) convertView.findViewById(R.id.llSee);
            viewHolder.upDownLayout = (LinearLayout) convertView.findViewById(R.id.llUpDown);
            viewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.llBottom);
            convertView.setTag(viewHolder);

            // Listeners are attached only when a row is first inflated. Recycled rows keep them,
            // so only the tags need refreshing on each bind.
            viewHolder.container.setOnClickListener(this);
            viewHolder.collectionLayout.setOnClickListener(this);
            viewHolder.shareLayout.setOnClickListener(this);
            viewHolder.bondLayout.setOnClickListener(this);
            viewHolder.rewardLayout.setOnClickListener(this);
            viewHolder.upDownLayout.setOnClickListener(this);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {

            // Every clickable part gets the current position as its tag, since onClick finds the
            // item from the tag alone.
            viewHolder.shareLayout.setTag(pos);
            viewHolder.upDownLayout.setTag(pos);
            viewHolder.container.setTag(pos);
            viewHolder.rewardLayout.setTag(pos);
            viewHolder.bondLayout.setTag(pos);// 保证金
            viewHolder.collectionLayout.setTag(pos);

            // These are reset to visible on each bind, so a recycled row always shows them.
            viewHolder.seeLayout.setVisibility(View.VISIBLE);
            viewHolder.shareLayout.setVisibility(View.VISIBLE);
            viewHolder.upDownLayout.setVisibility(View.VISIBLE);

            // The position name is parsed as HTML, so any markup in it is rendered rather than
            // shown as text.
            viewHolder.titleText.setText(Html.fromHtml(item.PositionName));

            if (!showBottom) {
                viewHolder.bottomLayout.setVisibility(View.GONE);
            }
            // Joins time and area with " | " when both are present, so "today" and "Shanghai" give
            // "today | Shanghai". Without a PublishTime, the AreaText is used on its own.
            String timeArea = "";
            if (!TextUtils.isEmpty(item.PublishTime)) {
                timeArea = item.PublishTime;
                if (!TextUtils.isEmpty(item.AreaText))
                    timeArea += " | " + item.AreaText;
            } else {
                timeArea = item.AreaText;
            }
            viewHolder.timeAreaText.setText(timeArea);

            // Salary is shown only when it is present and differs from the localized "negotiable"
            // text; otherwise it is cleared.
            if (!TextUtils.isEmpty(item.SalaryText)
                    && !fragment.getString(R.string.negotiable).equals(item.SalaryText)) {
                viewHolder.salaryText.setText(item.SalaryText);
            } else {
                viewHolder.salaryText.setText("");
            }
            // This view shows the enterprise name, not the position name.
            viewHolder.positionNameText.setText(item.EnterpriseName);
            // Fills the job_adapter_text format with the hit count and UpCount, in that order.
            viewHolder.nameText.setText(String.format(
                    fragment.getString(R.string.job_adapter_text), item.Hit, item.UpCount));// 浏览人：
            // A new listener bound to this item is made on every bind and replaces the recycled
            // row's old one, so a tap opens recommendations for the item now shown.
            viewHolder.nameText.setOnClickListener(new JobRecommendClickListener(this, item));

            // IsBonus == 1 selects the filled reward icon and shows the amount. The amount text is
            // written when Reward is above zero and cleared otherwise.
            if (item.IsBonus == 1) {
                viewHolder.rewardIcon.setBackgroundResource(R.drawable.reward2);

                if (item.Reward > 0) {
                    viewHolder.moneyText.setText(MoneyFormat.formatYuan(fragment.getActivity(),
                            item.Reward, MoneyFormat.getMinScale()));
                } else {
                    viewHolder.moneyText.setText("");
                }
                viewHolder.moneyText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.moneyText.setVisibility(View.GONE);
                viewHolder.rewardIcon.setBackgroundResource(R.drawable.reward2_no);
            }
            // Only an IsDeposit of exactly 1 shows the filled bond icon; any other value shows the
            // empty one.
            if (item.IsDeposit == 1) {
                viewHolder.bondIcon.setBackgroundResource(R.drawable.bond2);
            } else {
                viewHolder.bondIcon.setBackgroundResource(R.drawable.bond2_no);
            }

        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Restores the position from the Integer tag; for example, tag 2 becomes "2", then 2. The
        // field is set before the switch so that every branch sees the tapped item.
        position = Integer.valueOf(v.getTag().toString());
        clickedItem = items.get(position);

        switch (v.getId()) {
            case R.id.llUpDown:

                upDownHelper.showOfflineConfirm(fragment.getActivity(), clickedItem.PositionID);

                break;
            case R.id.llReward:
                // For an item without a bonus, the reward dialog is offered. Otherwise a long
                // toast reports DelayDay and the Reward passed through MoneyFormat.divideByTen at
                // the configured precision.
                if (clickedItem.IsBonus == 0) {
                    showRewardDialog(position);
                } else {
                    String rewardText = MoneyFormat.divideByTen(clickedItem.Reward,
                            MoneyFormat.getPrecision());
                    ToastView.showToastLong(String.format(
                            fragment.getResources().getString(R.string.toastReward2),
                            clickedItem.DelayDay, rewardText));
                }
                break;
            case R.id.llShare:

                // The share link is the web root from the session's network URLs followed by
                // PositionID.
                String url = UserSession.getNetWorkUrl(fragment.getActivity()).WEBSITE_WEBROOT
                        + clickedItem.PositionID;
                // The share info gets these two flags from IsBonus and IsDeposit being exactly 1,
                // along with the job's title, link, Scene01, salary, area, enterprise and reward.
                boolean hasReward = clickedItem.IsBonus == 1;
                boolean hasBond = clickedItem.IsDeposit == 1;
                ShareHelper.showJobShareDialog(fragment.getActivity(),
                        ShareHelper.buildShareInfo(1,
                                1, clickedItem.PositionName, url,
                                clickedItem.Scene01, clickedItem.PositionID, "",
                                1, clickedItem.SalaryText,
                                clickedItem.AreaText, clickedItem.EnterpriseName,
                                clickedItem.Reward,
                                hasReward, hasBond), clickedItem);
                break;
            case R.id.ivPhoto:
            case R.id.llView:

                // 聊天模块选择职位
                if (chatSend) {
                    Intent intent = new Intent();
                    intent.putExtra("chat_send", clickedItem);
                    fragment.getActivity().setResult(fragment.getActivity().RESULT_OK, intent);
                    fragment.getActivity().finish();
                } else {
                    Intent i = new Intent();
                    i.setClass(fragment.getActivity(), JobDetailsMainActivity.class);
                    i.putExtra("positionID", clickedItem.PositionID);
                    i.putExtra("type", listType);
                    // Job details opened from this list always receive isOffLine as true, along
                    // with the list type.
                    i.putExtra("isOffLine", true);
                    fragment.startActivity(i);
                }
                break;
            case R.id.ivCopy:

                // Copies a URL built from PositionID to the clipboard, then confirms with a short
                // toast.
                ClipboardUtil.copyUrl(clickedItem.PositionID, fragment.getActivity());

                ToastView.showToastShort(R.string.JobManagerMainActivity_CopySussce);
                break;
            case R.id.ivLook:

                // Opens the job page from ClipboardUtil.buildUrl in WebViewActivity.
                Intent iLook = new Intent(fragment.getActivity(), WebViewActivity.class);
                iLook.putExtra("loadUrl",
                        ClipboardUtil.buildUrl(clickedItem.PositionID, fragment.getActivity()));
                fragment.getActivity().startActivity(iLook);

                break;
            case R.id.llBond:

                // There are three cases. A bonus without a deposit opens the security dialog with
                // upDownHelper. A bonus with a nonzero deposit only shows a toast. No bonus offers
                // the reward dialog.
                if (clickedItem.IsDeposit == 0 && clickedItem.IsBonus == 1) {
                    SecurityDialogs.showSecurityDialog(fragment.getActivity(), upDownHelper,
                            clickedItem);
                } else if (clickedItem.IsBonus == 1) {
                    ToastView.showToastLong(R.string.toastReward);
                } else {
                    showRewardDialog(position);
                }
                break;
            case R.id.tvUpCount:
            case R.id.tvUpCountKey:// 在线简历
                // UpCount is compared as a string and must be non-null. A value of "0" means there
                // are no résumés, so a toast is shown instead of opening the list.
                if (!items.get(position).UpCount.equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), RecResumeFragmentActivity.class);
                    intent.putExtra("resume_list_state", 3);// 在线简历
                    intent.putExtra("RESULTBEAN", clickedItem);
                    fragment.getActivity().startActivity(intent);
                } else {
                    ToastView.showToastShort(R.string.JobManagerMainActivity_PositionNull);
                }
                break;

            default:
                break;
        }
    }


    public class ViewHolder {
        public TextView titleText;// 标题
        public TextView nameText;// 浏览人: 简历
        public ImageView bondIcon;
        public ImageView rewardIcon;

        public LinearLayout container;
        public LinearLayout bottomLayout;
        public TextView moneyText;
        public LinearLayout moneyLayout;
        public LinearLayout collectionLayout;
        public LinearLayout shareLayout;
        public LinearLayout bondLayout;
        public LinearLayout rewardLayout;
        public TextView positionNameText;
        public TextView timeAreaText;
        public TextView salaryText;
        public LinearLayout seeLayout;
        public LinearLayout upDownLayout;
    }

}
