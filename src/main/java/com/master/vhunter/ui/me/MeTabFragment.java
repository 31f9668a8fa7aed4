/*
 * Builds the talent "me" tab: it inflates its layout once, fills the phone number and a role label
 * from the stored session, and on each resume shows the cached nickname and avatar and asks
 * MeRequest for counts. The counts come back through onSuccess into three counter text views.
 * Clicks are dropped without session user info; otherwise each clickable view opens its activity,
 * the share dialog or a photo picker. The presenter is created lazily and kept.
 */
package com.master.vhunter.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.contacts.BossContactsActivity;
import com.master.vhunter.ui.hunter.TalentEntrustHRActivity;
import com.master.vhunter.ui.hunter.TalentEntrustRecordActivity;
import com.master.vhunter.ui.hunter.TalentRemRecordActivity;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.me.bean.MeInfo;
import com.master.vhunter.ui.me.bean.MeInfoResult;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.resume.TalentMyResumeActivity;
import com.master.vhunter.ui.set.SetActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

/**
 * 我的Fragment
 */
public class MeTabFragment extends BaseFragment2 {

    private TextView phoneText;
    private CommInputBox interestedBox, roleBox;
    private CommInputBox collectPositionBox;
    private View rootView;

    private TextView recommendNumText;
    private TextView invitationNumText;
    private TextView entrustNumText;
    private TextView nameText;
    private ImageView photoView;

    private MeRequest presenter;
    private UserInfo_Result userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The hierarchy and its first data load are built only on the first call; later calls
        // reuse the same rootView, so the view fields set in initViews stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.talent_me_tab_fragment, null);
            initViews(rootView);
            loadUserInfo();
        }
        // A cached view may still be attached to the container from an earlier creation; Android
        // allows only one parent per view, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are requested only when loadUserInfo found a stored user and the app still
        // reports a login; otherwise the header keeps its previous content.
        if (userInfo != null && VhunterApp.getApp(getActivity()).isLogin) {
            nameText.setText(userInfo.NickName);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userInfo.Avatar, photoView, ImageOptions.getMsgLogoRoundOptions(), ImageOptions.getDisplayer());
            getPresenter().loadMeInfo(userInfo.UserID);
        }
    }


    private void openSettings() {
        Intent intent = new Intent(getActivity(), SetActivity.class);
        startActivity(intent);
    }

    private String roleName;
    private String talentTitle;
    private String hunterTitle;
    private String bossRoleName;

    @Override
    public void loadUserInfo() {
        super.loadUserInfo();
        // Without stored session data the role strings and userInfo stay unset, which also keeps
        // onResume from showing the header or loading counts.
        if (!UserSession.hasUserInfo(getActivity()))
            return;

        this.roleName = getString(R.string.me_role);
        this.bossRoleName = getString(R.string.me_role_boss);
        this.hunterTitle = getString(R.string.hunter_list_title);
        this.talentTitle = getString(R.string.talent);
        userInfo = UserSession.getUserInfo(getActivity());
        //显示用户手机号码
        phoneText.setText(userInfo.MPhone);
        if (userInfo != null) {
            roleBox.getTextViewRight().setVisibility(View.VISIBLE);
            // ShopType picks the role suffix: 0 gives the hunter title, 1 the boss role, and any
            // other value the talent title, each appended to the common role prefix.
            if (userInfo.ShopType == 0) {
                roleBox.getTextViewRight().setText(roleName + hunterTitle);
            } else if (userInfo.ShopType == 1) {
                roleBox.getTextViewRight().setText(roleName + bossRoleName);
            } else {
                roleBox.getTextViewRight().setText(roleName + talentTitle);
            }
        }
    }

    /**
     * 初始化
     *
     * @param view
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        titleBar.getIBtnTitleLeft().setVisibility(View.GONE);

        interestedBox = (CommInputBox) view.findViewById(R.id.boxWhoInterested);

        roleBox = (CommInputBox) view.findViewById(R.id.boxChange);
        roleBox.getTextViewRight().setTextColor(getResources().getColor(R.color.commGray));
        collectPositionBox = (CommInputBox) view.findViewById(R.id.boxCollectPosition);

        phoneText = (TextView) view.findViewById(R.id.tvPhone);

        roleBox.setOnClickListener(this);
        view.findViewById(R.id.llTop).setOnClickListener(this);
        interestedBox.setOnClickListener(this);

        collectPositionBox.setOnClickListener(this);
        view.findViewById(R.id.boxRecommendFriends).setOnClickListener(this);

        titleBar.getIBtnTitleRight().setOnClickListener(this);

        view.findViewById(R.id.llRecommend).setOnClickListener(this);
        view.findViewById(R.id.llInvitation).setOnClickListener(this);
        view.findViewById(R.id.llEntrust).setOnClickListener(this);
        view.findViewById(R.id.boxAddressList).setOnClickListener(this);

        recommendNumText = (TextView) view.findViewById(R.id.tvRecommendNum);
        invitationNumText = (TextView) view.findViewById(R.id.tvInvitationNum);
        entrustNumText = (TextView) view.findViewById(R.id.tvEntrustNum);
        nameText = (TextView) view.findViewById(R.id.tvName);
        photoView = (ImageView) view.findViewById(R.id.cvPhoto);

        nameText.setOnClickListener(this);
        photoView.setOnClickListener(this);
    }

    PhotoSelectDialog avatarDialog;

    /**
     * Created on first use and reused afterwards, so every count request goes through one
     * MeRequest bound to this fragment as its callback.
     */
    public MeRequest getPresenter() {
        if (presenter == null) {
            presenter = new MeRequest(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View view) {
        // Without session data every click is dropped, including the base class handling below.
        if (!UserSession.hasUserInfo(getActivity()))
            return;
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iBtnTitleRight:
                openSettings();
                break;
            case R.id.boxWhoInterested:
                Intent it = new Intent(getActivity(), TalentWhoInterestActivity.class);
                startActivity(it);
                break;
            case R.id.boxChange:
                Intent itc = new Intent(getActivity(), RoleChangeActivity.class);
                startActivity(itc);
                break;
            case R.id.llRecommend:
                Intent itr = new Intent(getActivity(), TalentRemRecordActivity.class);
                startActivity(itr);
                break;
            case R.id.boxCollectPosition:
                Intent itMySc = new Intent(getActivity(), TalentMyFavoritesActivity.class);
                startActivity(itMySc);
                break;
            case R.id.llInvitation:
                startActivity(new Intent(getActivity(), TalentEntrustRecordActivity.class));
                break;
            case R.id.llEntrust:
                openEntrustHr();
                break;
            case R.id.boxRecommendFriends:
                ShareHelper.showShareMeDialog(getActivity());
                break;
            // Tapping the name and tapping the top area both open the resume screen.
            case R.id.tvName:
            case R.id.llTop:
                startActivity(new Intent(getActivity(), TalentMyResumeActivity.class));
                break;

            case R.id.boxAddressList:
                Intent it2 = new Intent(getActivity(), BossContactsActivity.class);
                startActivity(it2);
                break;
            case R.id.cvPhoto:
                // The dialog is created and configured once, then reused on later taps of the
                // avatar.
                if (avatarDialog == null) {
                    avatarDialog = new PhotoSelectDialog(getActivity(), getActivity());
                    avatarDialog.showBrowse = false;
                    avatarDialog.photoType = 8;
                }
                avatarDialog.show();
                break;
            default:
                break;
        }
    }

    private void openEntrustHr() {
        Intent intent = new Intent(getActivity(), TalentEntrustHRActivity.class);
        // The entrust screen receives 1 under the "type" extra.
        intent.putExtra("type", 1);
        startActivity(intent);
    }


    //更新用户统计信息
    @Override
    public void onSuccess(RequestParams request, Object data) {
        // Responses of other types are ignored here; only a MeInfoResult updates the counters.
        if (data instanceof MeInfoResult) {
            MeInfo info = ((MeInfoResult) (data)).Result;
            showCounts(info);
        }
    }

    //更新用户统计信息
    private void showCounts(MeInfo info) {
        // Recommendations, invitations and entrusts each show one field of the returned MeInfo.
        recommendNumText.setText(info.R_100);
        invitationNumText.setText(info.PerCount);
        entrustNumText.setText(info.WarrantCount);
    }

}
