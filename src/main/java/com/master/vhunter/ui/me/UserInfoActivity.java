/*
 * Activity showing the signed-in user's profile, switching between company and personal layouts by
 * the role type stored in UserSession. onCreate runs initView, bindClicks and initData in order,
 * so every view is found before listeners and data are attached. initData fills the avatar and
 * saved name, then asks AccountHelper for a user info refresh and, for role 100, JobRequests for
 * the first employer page. Those replies and photo upload replies all arrive in onSuccess. Company
 * fields open BossInfoActivity for editing, and the edited employer returns through
 * onActivityResult to showEmployer.
 */
package com.master.vhunter.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.view.CircleImageView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.chat.ShowBigImageActivity;
import com.master.vhunter.ui.job.BossInfoActivity;
import com.master.vhunter.ui.job.bean.ChooseMasterList;
import com.master.vhunter.ui.job.bean.ChooseMasterList_Result_Employer;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.photo.bean.UpdatePhotobeanResult;
import com.master.vhunter.util.FileUtils;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

import java.io.File;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity {
    private LinearLayout personalLayout;// 个人
    private LinearLayout companyLayout;// 企业
    private CircleImageView avatarImage, companyPhoto;// 头像

    private CommInputBox nameBox, personalIdBox, personalGenderBox, personalNameBox, companyNameBox, companyIdBox, companyTypeBox, tradeBox, companyAddressBox,
            companyDesBox;
    private LinearLayout personalBossLayout, companyBossLayout;
    private TextView editText;
    private AccountHelper presenter;
    private JobRequests companyPresenter;
    /**
     * Read from UserSession in initData. 100 selects the company layouts and 101 the personal
     * ones; any other value leaves both as the layout defines them.
     */
    private int roleType;// 用户类型
    /**
     * The last user info from a successful refresh. It is null until then, which is why the ID box
     * click checks it.
     */
    private UserInfo_Result userInfo;

    /**
     * Marks a return from BossInfoActivity in onActivityResult; any other RESULT_OK reply only
     * reloads the avatar.
     */
    private int chooseRequestCode = 112;
    /**
     * The employer currently shown, passed to BossInfoActivity as "to_bean". It is still null if
     * an edit opens before the employer page or an edit result arrives.
     */
    private ChooseMasterList_Result_Employer employer;

    /**
     * Fills role-specific fields from a refreshed record. Role 100 gets the real name in the
     * company name box plus the company photo; role 101 gets the avatar, gender and real name. The
     * ID boxes only get a background image, and the picture itself opens through showBigImage.
     */
    private void showUserInfo(UserInfo_Result userInfo_ret) {
        if (roleType == 100) {
            companyNameBox.setRightGrayText(userInfo_ret.RealName);
            companyIdBox.getTextViewRight().setBackgroundResource(R.drawable.user_info_image);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UserSession.getUserInfo(this).Avatar, companyPhoto,
                    ImageOptions.getSizedOptions(R.drawable.boss_logo), ImageOptions.getDisplayer());
        } else if (roleType == 101) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UserSession.getUserInfo(this).Avatar, avatarImage,
                    ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
            personalIdBox.getTextViewRight().setBackgroundResource(R.drawable.user_info_image);
            // Sex "2" shows the woman label; any other value, including null, shows the man label.
            if ("2".equals(userInfo_ret.Sex)) {
                personalGenderBox.setRightGrayText(R.string.resume_sex_woman);
            } else {
                personalGenderBox.setRightGrayText(R.string.resume_sex_man);
            }
            personalNameBox.setRightGrayText(userInfo_ret.RealName);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cvPhoto:// 头像
                // Only role 101 can change the avatar here. The dialog is built once and reused on
                // later taps.
                if (roleType == 101) {
                    if (photoDialog == null) {
                        photoDialog = new PhotoSelectDialog(this, this);
                        photoDialog.showBrowse = false;
                        photoDialog.photoType = 8;
                    }
                    photoDialog.show();
                }
                break;
            case R.id.boxCompanyID:// 企业身份证图片
            case R.id.boxPersonalID:// 个人身份证照片
                // Both ID boxes show the same Scene01 image from the last refresh; taps before
                // that refresh arrives do nothing.
                if (userInfo != null) {
                    showBigImage(userInfo.Scene01);
                }
                break;
            case R.id.boxTrade:
            case R.id.boxCompanyType:
            case R.id.boxCompanyAddress:
            case R.id.tvEdit:
            case R.id.cvCompanyPhoto:// 头像
            case R.id.boxCompanyDes:// 企业简介
                // Every company field, the edit text and the company photo open the same editor.
                startBossInfoEdit();
                break;
            default:
                break;
        }
    }

    /**
     * Clicks on companyNameBox, personalGenderBox and personalNameBox reach onClick but fall into
     * the default case and do nothing.
     */
    private void bindClicks() {
        avatarImage.setOnClickListener(this);
        companyPhoto.setOnClickListener(this);
        companyIdBox.setOnClickListener(this);
        companyNameBox.setOnClickListener(this);
        tradeBox.setOnClickListener(this);
        companyTypeBox.setOnClickListener(this);
        companyDesBox.setOnClickListener(this);
        companyAddressBox.setOnClickListener(this);
        editText.setOnClickListener(this);

        personalIdBox.setOnClickListener(this);
        personalGenderBox.setOnClickListener(this);
        personalNameBox.setOnClickListener(this);

    }

    /**
     * Opens BossInfoActivity in edit mode with the current employer. The edited employer comes
     * back in onActivityResult under chooseRequestCode.
     */
    public void startBossInfoEdit() {
        Intent intent = new Intent(UserInfoActivity.this, BossInfoActivity.class);
        intent.putExtra("to_bean", employer);
        intent.putExtra("isEdit", true);
        startActivityForResult(intent, chooseRequestCode);
    }

    public void showEmployer(ChooseMasterList_Result_Employer employer) {
        this.employer = employer;
        // Runs both for the initial employer load and after each edit. Each time it reloads the
        // company photo from the session avatar and sends the "me_user_info_change" broadcast.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UserSession.getUserInfo(this).Avatar, companyPhoto,
                ImageOptions.getSizedOptions(R.drawable.boss_logo), ImageOptions.getDisplayer());
        Intent intent = new Intent();
        intent.setAction("me_user_info_change");
        sendBroadcast(intent);
        companyAddressBox.setRightGrayText(employer.Address);
        companyDesBox.setRightGrayText(employer.Remark);
        // ComProperty "0" leaves the type box unchanged, so its earlier text stays; any other
        // value, including null, shows ComPropertyText.
        if (!"0".equals(employer.ComProperty)) {
            companyTypeBox.setRightGrayText(employer.ComPropertyText);
        }
        tradeBox.setRightGrayText(employer.BusinessText);
    }

    public void showBigImage(String remotepath) {
        Intent intent = new Intent(UserInfoActivity.this, ShowBigImageActivity.class);
        intent.putExtra("remotepath", remotepath);
        startActivity(intent);
    }

    private PhotoSelectDialog photoDialog = null;

    @Override
    public void initData() {
        super.initData();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UserSession.getUserInfo(this).Avatar, avatarImage,
                ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
        // 本地读取保存昵称
        nameBox.setRightGrayText(PreferenceUtils.getPreferences().getString("u", ""));

        presenter = new AccountHelper(UserInfoActivity.this);
        roleType = UserSession.getUserInfo(this).RoleType;
        if (roleType == 100) {// 企业
            companyLayout.setVisibility(View.VISIBLE);
            personalLayout.setVisibility(View.GONE);
            companyBossLayout.setVisibility(View.VISIBLE);
            personalBossLayout.setVisibility(View.GONE);
            companyPresenter = new JobRequests(this);
            // Only the first employer page is requested; onSuccess shows its first employer.
            companyPresenter.loadChooseMasterPage(1, false);
        } else if (roleType == 101) {// 个人
            companyLayout.setVisibility(View.GONE);
            personalLayout.setVisibility(View.VISIBLE);
            companyBossLayout.setVisibility(View.GONE);
            personalBossLayout.setVisibility(View.VISIBLE);
        }
        // Sent for every role; the reply is a UserInfo handled in onSuccess.
        presenter.requestUserInfoRefresh(); // 请求刷新信息
    }

    @Override
    public void initView() {
        super.initView();
        companyPhoto = (CircleImageView) findViewById(R.id.cvCompanyPhoto);
        personalLayout = (LinearLayout) findViewById(R.id.llPersonal);
        companyLayout = (LinearLayout) findViewById(R.id.llCompany);
        avatarImage = (CircleImageView) findViewById(R.id.cvPhoto);
        nameBox = (CommInputBox) findViewById(R.id.boxName);

        personalBossLayout = (LinearLayout) findViewById(R.id.llPersonalBoss);
        companyBossLayout = (LinearLayout) findViewById(R.id.llCompanyBoss);

        companyAddressBox = (CommInputBox) findViewById(R.id.boxCompanyAddress);
        companyDesBox = (CommInputBox) findViewById(R.id.boxCompanyDes);
        companyTypeBox = (CommInputBox) findViewById(R.id.boxCompanyType);
        tradeBox = (CommInputBox) findViewById(R.id.boxTrade);
        companyIdBox = (CommInputBox) findViewById(R.id.boxCompanyID);
        companyNameBox = (CommInputBox) findViewById(R.id.boxCompanyName);
        editText = (TextView) findViewById(R.id.tvEdit);

        personalIdBox = (CommInputBox) findViewById(R.id.boxPersonalID);
        personalGenderBox = (CommInputBox) findViewById(R.id.boxPersonalGender);
        personalNameBox = (CommInputBox) findViewById(R.id.boxPersonalName);
        nameBox.setLineGone();
        personalIdBox.setLineGone();
        companyAddressBox.setLineGone();
        companyDesBox.setLineGone();
        companyTypeBox.setLineGone();
        tradeBox.setLineGone();
        companyIdBox.setLineGone();
        companyNameBox.setLineGone();
        personalGenderBox.setLineGone();
        personalNameBox.setLineGone();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edited employer arrives as the "RESULTBEAN" serializable extra. Any other request
        // code with RESULT_OK only redisplays the avatar from UserSession.
        if (resultCode == RESULT_OK && requestCode == chooseRequestCode) {
            ChooseMasterList_Result_Employer Employer = (ChooseMasterList_Result_Employer) data
                    .getSerializableExtra("RESULTBEAN");
            showEmployer(Employer);
        } else if (resultCode == RESULT_OK) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(UserSession.getUserInfo(this).Avatar, avatarImage,
                    ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_activity);
        initView();
        bindClicks();
        initData();
    }

    @Override
    public void onError(RequestParams rp, Object object) {
        super.onError(rp, object);
    }

    @Override
    public Object onPreExecute(RequestParams rp) {
        return super.onPreExecute(rp);
    }

    @Override
    public void onProgressUpdate(int values) {

    }

    @Override
    public void onSuccess(RequestParams rp, Object object) {
        super.onSuccess(rp, object);
        if (object instanceof UserInfo) {
            UserInfo infoResultBean = (UserInfo) object;
            // Fields are filled only for a success code with a non-null Result, but the frame
            // layouts below are hidden whatever the code.
            if (infoResultBean.isCodeSuccess()) {
                userInfo = infoResultBean.Result;
                if (userInfo != null) {
                    showUserInfo(userInfo);
                }
            }
            nameBox.setFrameLayoutGone();
            companyAddressBox.setFrameLayoutGone();
            companyDesBox.setFrameLayoutGone();
            companyTypeBox.setFrameLayoutGone();
            tradeBox.setFrameLayoutGone();
            companyNameBox.setFrameLayoutGone();
            personalGenderBox.setFrameLayoutGone();
            personalNameBox.setFrameLayoutGone();
        } else if (object instanceof ChooseMasterList) {
            ChooseMasterList list = (ChooseMasterList) object;
            // Only the first employer in the list is shown; a missing or empty list leaves the
            // company fields as they are.
            if (list.Result != null && !CollectionUtil.isListEmpty(list.Result.Employer)) {
                showEmployer(list.Result.Employer.get(0));
            }
        } else {
            // Every reply that is neither UserInfo nor ChooseMasterList is read as a photo upload
            // result.
            UpdatePhotobeanResult result1 = (UpdatePhotobeanResult) object;

            // An empty Result means no new avatar path came back. The failure toast shows and the
            // session keeps the old avatar.
            if (TextUtils.isEmpty(result1.Result)) {
                ToastView.showToastLong(R.string.act115UpdatePhoto_error);
            } else {
                // Stores the uploaded bytes in the cache directory, under the file name that the
                // image loader's disc cache gives the new avatar URL.
                FileUtils.saveBytesToFile(rp.bytes,
                        new File(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this), com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(result1.Result).getName()));
                // Updates the session copy and, through UserInfoDao, the stored Avatar column for
                // the current user id, so later screens read the new path.
                UserSession.getUserInfo(this).Avatar = result1.Result;
                UserInfoDao.updateUserColumn(UserSession.getUserId(),
                        "Avatar", result1.Result);
                ToastView.showToastLong(R.string.user_info_up_ok);
            }
        }
    }

}
