/*
 * Drives a resume list whose binding and clicks depend on listState, the launching activity's
 * resume_list_state extra, or -1 when it is absent. getView fills a ResumeReceiveViewHolder kept
 * in the row's tag and stores the row position on both the row and its recommend button. onClick
 * uses that position to return the resume to the caller, open a details or comment screen, or show
 * a CommonDialog whose confirm sends a request through resumeHelper. As RequestCallback, onSuccess
 * either saves a returned RecommendID and opens the comment screen, or marks a resume closed at
 * its saved position and refreshes the list.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.PublishResumeActivity;
import com.master.vhunter.ui.resume.RecommendPostaCommentActivity;
import com.master.vhunter.ui.resume.ResumeDetailsFriendActivity;
import com.master.vhunter.ui.resume.ResumeDetailsMyFragmentActivity;
import com.master.vhunter.ui.resume.bean.AddResumeRecommend;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.CommPhotoView;
import com.master.vhunter.view.CustomYellowTV;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历接收箱的ResumeReceiveAdapter
 */
public class ResumeReceiveAdapter extends BaseAdapter implements View.OnClickListener, RequestTask.RequestCallback {
    /**
     * Package-private so RecommendConfirmListener, in the same package, can send the confirmed
     * request through it.
     */
    ResumeRequest resumeHelper;
    public List<ResumeList_Result_Resumes> resumes;
    private Activity activity;
    /**
     * Read once in the constructor. With -1, getView binds only photo, name, info and tags, and
     * only row taps do anything.
     */
    public int listState;

    /**
     * Set from outside; copied into the resume's PositionID before the state-4 confirmation
     * dialog.
     */
    public String positionId;
    /** 点击的列表 */
    public int clickedPosition;

    /** 正常时的默认颜色 */
    public int normalColor;

    /**
     * A null list is replaced with an empty one. listState and normalColor are read here, so the
     * launching intent's state is fixed for this adapter's lifetime.
     */
    public ResumeReceiveAdapter(List<ResumeList_Result_Resumes> resumes, Activity activity, ResumeRequest resumeHelper) {
        this.resumes = resumes;
        if (resumes == null) {
            this.resumes = new ArrayList<ResumeList_Result_Resumes>();
        }
        this.resumeHelper = resumeHelper;
        this.activity = activity;
        listState = activity.getIntent().getIntExtra("resume_list_state", -1);
        normalColor = activity.getResources().getColor(R.color.comButtonNormal);
    }

    public ResumeList_Result_Resumes getResume(int position) {
        return resumes.get(position);
    }

    public List<ResumeList_Result_Resumes> getResumes() {
        return resumes;
    }

    /**
     * Null becomes an empty list, so getCount returns 0.
     */
    public void setResumes(List<ResumeList_Result_Resumes> resumes) {
        // 设置就是全新的角标都变成了0
        if (resumes == null) {
            this.resumes = new ArrayList<ResumeList_Result_Resumes>();
        } else {
            this.resumes = resumes;
        }
    }

    /**
     * Appending keeps existing indexes, so positions already stored in resume beans still point at
     * the same rows; with no list yet, the given one is adopted.
     */
    public void addResumes(List<ResumeList_Result_Resumes> resumes) {
        // 新增就是接着原来的角标进行累加
        if (this.resumes != null) {
            this.resumes.addAll(resumes);
        } else {
            this.resumes = resumes;
        }
    }

    @Override
    public int getCount() {
        return resumes.size();
    }

    @Override
    public Object getItem(int position) {
        return getResume(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * btnResumeRecommend is a plain TextView used as the recommend button.
     */
    private class ResumeReceiveViewHolder {
        public TextView tvName, tvUserInfo, tvCurCompanyName, tvTagRecommendState, btnResumeRecommend;
        public View llView;
        public ImageView ivPhoto;
        public FlowLayout flType;// 标签

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResumeReceiveViewHolder resumeReceiveViewHolder;
        ResumeList_Result_Resumes mResume = getResume(position);
        if (convertView == null) {
            resumeReceiveViewHolder = new ResumeReceiveViewHolder();
            // Only a new row is inflated and wired; recycled rows get the holder back from their
            // tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.boss_receive_resume_item_layout, null);
            resumeReceiveViewHolder.flType = (FlowLayout) convertView.findViewById(R.id.fl_type);
            // 只需要给最外层设置监听
            resumeReceiveViewHolder.llView = convertView.findViewById(R.id.llView);
            resumeReceiveViewHolder.llView.setOnClickListener(this);
            // The gender pictures go into the inner photo view that CommPhotoView hands back, not
            // into the wrapper.
            resumeReceiveViewHolder.ivPhoto = ((CommPhotoView) convertView.findViewById(R.id.ivPhoto)).getCvPhoto();
            resumeReceiveViewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            resumeReceiveViewHolder.tvUserInfo = (TextView) convertView.findViewById(R.id.tvUserInfo);
            resumeReceiveViewHolder.tvCurCompanyName = (TextView) convertView.findViewById(R.id.tvCurCompanyName);
            resumeReceiveViewHolder.tvTagRecommendState = (TextView) convertView.findViewById(R.id.tvTagRecommendState);
            resumeReceiveViewHolder.btnResumeRecommend = (TextView) convertView.findViewById(R.id.btnResumeRecommend);
            // The listener is set once per inflated view. Recommended rows are made unclickable
            // in the binding below, so a recycled view works for any row it shows later.
            // 推荐过就不需要设置点击监听了
            resumeReceiveViewHolder.btnResumeRecommend.setOnClickListener(this);
            convertView.setTag(resumeReceiveViewHolder);
        } else {
            resumeReceiveViewHolder = (ResumeReceiveViewHolder) convertView.getTag();
        }
        // Both tags are refreshed on every bind, since onClick reads the position from whichever
        // of the two was tapped.
        resumeReceiveViewHolder.llView.setTag(position);
        if (resumeReceiveViewHolder.btnResumeRecommend != null) {
            resumeReceiveViewHolder.btnResumeRecommend.setTag(position);
        }
        // Sex 2 shows the woman picture; any other value shows the man picture.
        if (mResume.Sex == 2) {
            resumeReceiveViewHolder.ivPhoto.setImageResource(R.drawable.woman);
        } else {
            resumeReceiveViewHolder.ivPhoto.setImageResource(R.drawable.man);
        }
        resumeReceiveViewHolder.tvName.setText(mResume.Name);
        resumeReceiveViewHolder.tvUserInfo.setText(mResume.gtInfo());
        // 标签处理
        CustomYellowTV.updateFlowLayout(mResume.Tags, resumeReceiveViewHolder.flType, activity);
        // State 3 shows the current company and always shows the recommend button;
        // tvTagRecommendState is left as it was.
        if (listState == 3) {
            resumeReceiveViewHolder.tvCurCompanyName.setText(mResume.CurCompanyName);
            resumeReceiveViewHolder.btnResumeRecommend.setVisibility(View.VISIBLE);
        } else if (listState == 4 || listState == 5 || listState == 6) {
            // With no RecommendID yet, the button stays visible and clickable and IsOpen picks its
            // look. IsOpen 1 shows the formatted fee with a green button, while 0 or any other
            // value clears the fee text and shows a red button.
            if (TextUtils.isEmpty(mResume.RecommendID)) {
                resumeReceiveViewHolder.btnResumeRecommend.setVisibility(View.VISIBLE);
                resumeReceiveViewHolder.tvTagRecommendState.setTextColor(normalColor);
                // 0关闭，1开启，
                if (mResume.IsOpen == 1) {
                    // 进入推荐状态
                    resumeReceiveViewHolder.tvTagRecommendState.setVisibility(View.VISIBLE);
                    // The fee is shown in yuan at MoneyFormat's minimum scale.
                    resumeReceiveViewHolder.tvTagRecommendState.setText(MoneyFormat.formatYuan(activity, mResume.ServiceFee, MoneyFormat.getMinScale()));
                    resumeReceiveViewHolder.btnResumeRecommend.setText(R.string.service_ok_publicing);
                    resumeReceiveViewHolder.btnResumeRecommend.setClickable(true);
                    resumeReceiveViewHolder.btnResumeRecommend.setFocusable(true);
                    resumeReceiveViewHolder.btnResumeRecommend.setBackgroundResource(R.drawable.btn_ellipse_green);
                } else {
                    resumeReceiveViewHolder.tvTagRecommendState.setText(null);
                    resumeReceiveViewHolder.btnResumeRecommend.setClickable(true);//简历如果关闭了，还是需要点击事件的，这样才能弹出需要的dialog
                    resumeReceiveViewHolder.btnResumeRecommend.setFocusable(true);
                    // 还没有开启
                    resumeReceiveViewHolder.btnResumeRecommend.setBackgroundResource(R.drawable.btn_ellipse_red);
                    resumeReceiveViewHolder.btnResumeRecommend.setText(R.string.service_ok_public);
                }
                resumeReceiveViewHolder.tvCurCompanyName.setText(mResume.CurCompanyName);
            } else {
                // 已经推荐过了，不再为点击事件
                resumeReceiveViewHolder.btnResumeRecommend.setClickable(false);
                resumeReceiveViewHolder.btnResumeRecommend.setFocusable(false);
                // A non-empty ProgressText becomes the button text and the state tag is shown
                // empty; otherwise both are hidden.
                if (!TextUtils.isEmpty(mResume.ProgressText)) {
                    resumeReceiveViewHolder.btnResumeRecommend.setVisibility(View.VISIBLE);
                    resumeReceiveViewHolder.tvTagRecommendState.setVisibility(View.VISIBLE);
                    resumeReceiveViewHolder.tvTagRecommendState.setText(null);
                    resumeReceiveViewHolder.btnResumeRecommend.setText(mResume.ProgressText);
                } else {
                    resumeReceiveViewHolder.btnResumeRecommend.setVisibility(View.GONE);
                    resumeReceiveViewHolder.tvTagRecommendState.setVisibility(View.GONE);
                }
                // Recommended rows show gtJobInfo in the company line instead of the company name.
                resumeReceiveViewHolder.tvCurCompanyName.setText(mResume.gtJobInfo(activity));
            }
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Row and button carry the same position tag, so both kinds of tap resolve the same
        // resume.
        clickedPosition = Integer.valueOf(view.getTag().toString());
        ResumeList_Result_Resumes selectedResume = getResumes().get(clickedPosition);

        switch (view.getId()) {
        // Three view ids share the details handling.
        case R.id.layoutBtnShare:// 分享
        case R.id.ivLook: // 浏览简历
        case R.id.llView:// 触发监听在最外层
            //在聊天界面点击简历进入切换到选择简历
            if (listState == 1) {
                // State 1 hands the tapped resume back under chat_send with RESULT_OK and closes
                // the screen; the break keeps the details screen from opening.
                Intent data = new Intent();
                data.putExtra("chat_send", resumes.get(clickedPosition));
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;
            }

            // Reuses the launching intent, so its extras (resume_tab) go along. A resume without a
            // RecommendID opens its details, a recommended one the recommendation's details.
            Intent intent = activity.getIntent();
            if (TextUtils.isEmpty(selectedResume.RecommendID)) {
                // 从推荐按钮过来的只能查看已经推荐了的简历的基本信息
                intent.setClass(activity, ResumeDetailsMyFragmentActivity.class);
                // add_resume 2 and the row index saved in the bean travel with RESULTBEAN to the
                // editor.
                intent.putExtra("add_resume", 2);
                selectedResume.position = clickedPosition;
                intent.putExtra("RESULTBEAN", selectedResume);
            } else {
                intent.setClass(activity, ResumeDetailsFriendActivity.class);
                intent.putExtra("recommendId", selectedResume.RecommendID);
            }
            // The result for request code 11 is delivered to the activity's onActivityResult, not
            // to this adapter.
            activity.startActivityForResult(intent, 11);
            break;
        // State 3 opens the comment screen at once. State 4 shows the dialog when IsOpen is 1 or
        // opens PublishResumeActivity when it is 0. Any other state or IsOpen value does nothing.
        case R.id.btnResumeRecommend:// 官方推荐
            if (listState == 3) {// 添加官方推荐就带上了简历信息
                // Reuses the launching intent, so its extras go along with the resume.
                Intent intent2 = activity.getIntent();
                intent2.setClass(activity, RecommendPostaCommentActivity.class);
                intent2.putExtra("new_job_info", activity.getIntent().getBooleanExtra("new_job_info", false));
                intent2.putExtra("RESULTBEAN", selectedResume);
                activity.startActivity(intent2);
            } else if (listState == 4) {
                // 0关闭，1开启
                if (selectedResume.IsOpen == 1) {
                    // 先把简历和职位号关联
                    selectedResume.PositionID = positionId;
                    // onSuccess writes the closed resume back at this row.
                    selectedResume.position = clickedPosition;
                    // Confirming sends the request through RecommendConfirmListener, and its reply
                    // arrives in onSuccess.
                    CommonDialog dialog = new CommonDialog(activity);
                    dialog.setTitleText(R.string.UpdateAlertActivity_Title);
                    dialog.setBtnLeft(R.string.sure);
                    dialog.setMessage(R.string.service_ok_publicing_alert);
                    dialog.setMsgGravity(Gravity.CENTER);
					dialog.setOnClickListener(new RecommendConfirmListener(this, selectedResume));
                    dialog.show();
                } else if (selectedResume.IsOpen == 0) {
                    Intent intent2 = new Intent(activity, PublishResumeActivity.class);
                    intent2.putExtra("RESULTBEAN", selectedResume);
                    activity.startActivity(intent2);
                }
            }
        // The state-4 branch has no break and falls through here, which only leaves the switch.
        default:
            break;
        }
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        // Nothing is prepared before a request, so null is returned.
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object responseObj) {
        // The response type picks the branch: AddResumeRecommend carries a new recommendation, and
        // a successful CommResBeanBoolean marks the resume closed.
        if (responseObj instanceof AddResumeRecommend) {
            AddResumeRecommend result = (AddResumeRecommend) responseObj;
            if (result.Result != null) {
                // The request's data is cast back to the resume that was sent, and the returned
                // RecommendID is written onto it.
                ResumeList_Result_Resumes selectedResume = (ResumeList_Result_Resumes) requestParams.requestData;
                selectedResume.RecommendID = result.Result.RecommendID;
                // 设置完简历跳转到写评语的页面
                Intent intent2 = activity.getIntent();
                intent2.setClass(activity, RecommendPostaCommentActivity.class);
                intent2.putExtra("new_job_info", activity.getIntent().getBooleanExtra("new_job_info", false));
                intent2.putExtra("RESULTBEAN", selectedResume);
                activity.startActivity(intent2);
            }
        } else if (responseObj instanceof CommResBeanBoolean) {
            CommResBeanBoolean result = (CommResBeanBoolean) responseObj;
            if (result.isCodeSuccess()) {
                ToastView.showToastShort("简历搜索已关闭。");
                if (requestParams.requestData instanceof ResumeList_Result_Resumes) {
                    ResumeList_Result_Resumes selectedResume = (ResumeList_Result_Resumes) requestParams.requestData;
                    // IsOpen 0 is written back at the index saved in resume.position before the
                    // dialog, so the list must not have been replaced or reordered since.
                    // notifyDataSetChanged then redraws the row as closed.
                    selectedResume.IsOpen = 0;
                    getResumes().set(selectedResume.position, selectedResume);
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onError(RequestParams requestParams, Object responseObj) {
        // Errors go to BaseActivity.onErrorLoginOut with the activity, request and response.
        BaseActivity.onErrorLoginOut(activity, requestParams, responseObj);
    }
}
