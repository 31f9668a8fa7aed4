/*
 * Lists TogetherBoleList entries with nickname, avatar, work years, business, function text,
 * company and resume counts and a feedback rate text. When the constructor's type is 0, each row
 * also gets an entrust button. A row tap opens a chat if the hosting Activity's intent had "type"
 * 0 or no such extra, and the talent detail screen otherwise. Tapping entrust on an entry not yet
 * entrusted sends a request through a lazily created BossInviteRequester, with this adapter as
 * callback. onSuccess then flags the entry and redraws, while onError with code 311 shows a dialog
 * whose buttons ResumeDialogClickListener handles.
 */
package com.master.vhunter.ui.boss.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.master.jian.R;
import com.master.vhunter.ui.boss.request.BossInviteRequester;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class TogetherBoleAdapter extends BaseAdapter implements
        View.OnClickListener, RequestCallback {
    /**
     * Package-private so ResumeDialogClickListener can start activities with it; the constructor
     * casts it to Activity, so it must be one.
     */
    Context context;
    /**
     * The constructor's t; only 0 turns on the entrust button and its state text in getView.
     */
    private int type;
    private List<TogetherBoleList> boleList;
    private BossInviteRequester entrustRequester;
    /**
     * Taken from the hosting Activity's "type" intent extra, defaulting to 0; onClick opens a chat
     * for 0 and the talent detail screen for anything else.
     */
    private int userType;
    private Intent intent = new Intent();

    public TogetherBoleAdapter(Context ctx, int t) {
        context = ctx;
        type = t;
        userType = ((Activity) context).getIntent().getIntExtra("type", 0);
    }

    /**
     * Created on the first entrust tap and reused afterwards.
     */
    private BossInviteRequester getEntrustRequester() {
        if (null == entrustRequester) {
            entrustRequester = new BossInviteRequester(context);
        }
        return entrustRequester;
    }

    public TogetherBoleList getBole(int position) {
        return boleList.get(position);
    }

    public void showResumeIncompleteDialog(String errorText) {
        // The rate is whatever extractFirstNumber returns for the error text; a null or empty
        // result ends the method without any dialog.
        String rate = TextValidator.extractFirstNumber(errorText);
        if (TextUtils.isEmpty(rate)) {
            return;
        }

        // A new dialog is built on every call and stored in the dialog field, so
        // ResumeDialogClickListener can dismiss the latest one.
        dialog = new CommDialogBlue(context);
        // The rate is inserted into HTML inside a coloured, resized font tag, and Html.fromHtml
        // turns it into styled text for the message.
        dialog.setMessage(Html.fromHtml("简历完善度为<font color='#fe946d' size='24'>"
                + rate + "％</font><br>低于70％的简历不能委托"));
        dialog.setMsgGravity(Gravity.CENTER_VERTICAL
                | Gravity.CENTER_HORIZONTAL);
        dialog.setBtnLeft(R.string.talent_hunter_detail_to_perfect);
        dialog.setBtnRight(R.string.cancel);
        dialog.setOnClickListener(new ResumeDialogClickListener(this));
        dialog.show();
    }

    /**
     * Replaces the list, using an empty one for null; no redraw is triggered here.
     */
    public void setBoleList(List<TogetherBoleList> boleList) {
        this.boleList = boleList;
        if (this.boleList == null) {
            this.boleList = new ArrayList<TogetherBoleList>();
        }
    }

    /**
     * Appends in place, or adopts the given list when none is held, so later appends change the
     * caller's list too.
     */
    public void addBoles(List<TogetherBoleList> boleList) {
        if (this.boleList != null) {
            this.boleList.addAll(boleList);
        } else {
            this.boleList = boleList;
        }
    }

    @Override
    public int getCount() {
        return boleList == null ? 0 : boleList.size();
    }

    @Override
    public Object getItem(int position) {
        return getBole(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TogetherBoleList bole = boleList.get(position);
        TogetherBoleViewHolder holder;
        // Only a freshly inflated row looks up its views and attaches the listener to both
        // clickable views; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new TogetherBoleViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.talent_boss_joint_hr_item, null);
            holder.expView = (TextView) convertView.findViewById(R.id.tvExp);
            holder.tradeView = (TextView) convertView.findViewById(R.id.tvTrade);
            holder.positionView = (TextView) convertView
                    .findViewById(R.id.tvPosition);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.photoView = (CommPhotoView) convertView
                    .findViewById(R.id.cpvPhoto);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.llView);
            holder.entrustButton = (LinearLayout) convertView
                    .findViewById(R.id.llEntrust);
            holder.jointCountView = (TextView) convertView
                    .findViewById(R.id.tvJointCount);
            holder.recommendCountView = (TextView) convertView
                    .findViewById(R.id.tvRecommendCount);
            holder.resultView = (TextView) convertView
                    .findViewById(R.id.tvResult);
            holder.feedbackView=(TextView) convertView
            		.findViewById(R.id.tvFeedback);
            convertView.setTag(holder);
            holder.entrustButton.setOnClickListener(this);
            holder.layout.setOnClickListener(this);

        } else {
            holder = (TogetherBoleViewHolder) convertView.getTag();
        }
        // Only type 0 touches the entrust button; for other types it keeps the visibility the
        // layout gives it and gets no position tag.
        if (0 == type) {
            // Both text and background are set in each branch, so a recycled row never keeps the
            // other state's look.
            if (bole.IsEntrust) {
                holder.resultView.setBackgroundResource(R.drawable.btn_ellipse_gray_job_long);
                holder.resultView.setText(R.string.entrusted);
            } else {
                holder.resultView.setText(R.string.entrust);
                holder.resultView
                        .setBackgroundResource(R.drawable.btn_ellipse_blue_job_long);
            }

            holder.entrustButton.setVisibility(View.VISIBLE);
            // onClick reads this tag for taps on llEntrust, just as it reads the layout's tag for
            // row taps.
            holder.entrustButton.setTag(position);
        }
        holder.jointCountView.setText(bole.CompanyCount);
        holder.recommendCountView.setText(bole.ResumeCount);

        holder.feedbackView.setText(bole.getFeedbackRateText());//反馈率

        holder.layout.setTag(position);
        holder.expView.setText(bole.WorkYears);
        holder.tradeView.setText(bole.BusinessText);

        holder.positionView.setText(bole.FunctionText);
        holder.photoView.setPhoto(bole.Avatar, bole.BoleNickName);
        holder.nameView.setText(bole.BoleNickName);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry an Integer position tag, so it is read before the switch; for
        // example, tapping the entrust button in row 4 selects getBole(4).
        int position = Integer.valueOf(v.getTag().toString());
        TogetherBoleList bole = getBole(position);
        switch (v.getId()) {
            case R.id.llView: {
                if (userType == 0) {
                    IntentUtils.openChatting(context, 1, bole.BoleUserNo, bole.BoleNickName, bole.Avatar, bole.BoleRoleType, 0, "", null);
                } else {
                    IntentUtils.openTalentDetail((Activity) context, bole.BoleUserNo);
                }
                break;
            }
            case R.id.llEntrust:
                // Taps on entries already entrusted are ignored. The flag becomes true only in
                // onSuccess, so a second tap before a reply arrives sends another request.
                if (!bole.IsEntrust) {
                	getEntrustRequester().requestBole(bole, bole.BoleUserNo, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int rate) {

    }

    /**
     * Latest dialog from showResumeIncompleteDialog, read by ResumeDialogClickListener; null until
     * the first such dialog.
     */
    CommDialogBlue dialog;

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        // Responses of any other type are ignored.
        if (obj instanceof CommResBeanBoolean) {
            CommResBeanBoolean response = (CommResBeanBoolean) obj;
            // On success, the entry held in params.requestData is flagged directly, and
            // notifyDataSetChanged redraws its row with the entrusted text and gray background.
            // Code 108 and all other failure codes show different toasts.
            if (response.isCodeSuccess()) {
                ((TogetherBoleList) params.requestData).IsEntrust = true;
                notifyDataSetChanged();
                ToastView.showToastShort(R.string.talent_joint_hr);
            } else {
                if (response.Code == 108) {
                    ToastView.showToastShort(R.string.talent_boss_joint_hr_entrust_fail);
                } else {
                    ToastView
                            .showToastShort(R.string.talent_boss_joint_hr_entrust_two);
                }
            }
        }
    }

    @Override
    public void onError(RequestParams params, Object obj) {
        if (obj instanceof CommResBeanBoolean) {
            CommResBeanBoolean response = (CommResBeanBoolean) obj;
            // Only code 311 leads to the dialog; other codes and other response types give no
            // feedback here.
            if (response.Code == 311) {
                showResumeIncompleteDialog(response.gtErrorText());
            }
        }
    }

    /**
     * Caches one row's views so getView can rebind a recycled row without searching for them
     * again.
     */
    public class TogetherBoleViewHolder {
        public TextView expView;
        public TextView tradeView;
        public TextView positionView;
        public TextView nameView;
        public CommPhotoView photoView;
        public LinearLayout layout;
        public LinearLayout entrustButton;
        public TextView jointCountView;
        public TextView recommendCountView;
        public TextView resultView;
        public TextView feedbackView;
    }
}
