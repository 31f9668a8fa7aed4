/*
 * Lets the user pick a company or a personal identity, fill in a name, a trade when the account
 * has none, a sex for the personal choice and a photo, then hands the filled AuthUpBean to
 * RegisterStep4Activity. onCreate builds the views, shows the help image and starts a
 * register-state request. Its answer in onSuccess decides whether the company tab may be chosen;
 * until it arrives, companyAllowed stays false and company taps only show a toast. The two tab
 * handlers share one name field and swap cached texts in and out of it. submitStep validates in a
 * fixed order and forwards this activity's own intent. onActivityResult takes the photo bytes from
 * the app object and, when step 4 returns RESULT_OK, closes this screen with the same result.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.AppUtil;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserRegisterStateBean;
import com.master.vhunter.ui.account.bean.UserRegisterStateResult;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.auth.bean.AuthUpBean;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.ui.me.RoleChangeActivity;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.ImageTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份选择
 */
public class RegisterStep3Activity extends BaseActivity {
    private ImageTextView companyTab;//公司选项
    private ImageTextView personTab;//个人选择
    private TextView descText;//描述文字
    private EditText nameEdit;//姓名或公司
    private LinearLayout sexLayout;//性别布局
    private ImageView helpImage;//帮助图片
    private boolean helpShown = false;//帮助是否已显示
    private TextView nextText;//下一步按钮
    private LinearLayout bottomLayout;//底部布局
    private ImageView addImage;//添加图片图标
    private TextView addText;//添加文字
    private TextView nameLabel;//名字和公司标签
    private ImageView photoImage;//所选图片
    private Bitmap photoBitmap;//所选图片的位图
    private TextView idLabel;//证件文字
    private TextView tradeText;//行业文字
    private LinearLayout tradeLayout;//行业布局
    private TextView manText;//男
    private TextView womanText;//女
    private TextView skipText;//跳过按钮
    /**
     * -1 means no tab chosen yet, and submitStep does nothing while it stays -1; this code only
     * ever assigns 0 (company) or 2 (personal).
     */
    private int authType = -1;//认证类型 企业：0，个人选择：2
    /**
     * Stays -1 until a sex is tapped; submitStep rejects a personal choice while it is still -1.
     */
    private int sex = -1;//性别 -1，男：1，女：2
    private AccountHelper registerPresenter;//账户辅助类
    private AuthRequestManager authPresenter;//认证请求辅助类
    /**
     * Holds at most one entry, "Scene.png", replaced on each new photo; submitStep only checks
     * that it is non-empty, and step 4 reads the bytes again from the app object.
     */
    private Map<String, byte[]> photoMap = new HashMap<String, byte[]>();
    private FilterListDialog tradeSelector;//行业选择
    private PhotoSelectDialog photoPicker;//照片选择
    private boolean thirdType = false;//第三方认证标识
    private boolean toAuth = false;//从认证跳转过来标识
    private AuthUpBean authBean = new AuthUpBean();//认证提交的bean
    /**
     * Keep the text typed for the tab that is not shown, so switching tabs restores each one; both
     * start null, so the first switch clears the field.
     */
    private String cachedPersonName, cachedCompanyName;
    private boolean roleChange;
    /**
     * Becomes true only when the register-state answer reports neither HaveHunter nor HavePerson.
     */
    private boolean companyAllowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step3);
        initView();
        showHelpTip();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        RegisterStep1Activity.hideRightButton(mLayoutTitle.getIBtnTitleRight());
        tradeLayout = (LinearLayout) findViewById(R.id.llTrade);
        tradeText = (TextView) findViewById(R.id.tvTrade);
        helpImage = (ImageView) findViewById(R.id.ivHelp);
        descText = (TextView) findViewById(R.id.tvDes);
        nextText = (TextView) findViewById(R.id.tvNext);
        nameLabel = (TextView) findViewById(R.id.tvName);
        manText = (TextView) findViewById(R.id.tvMan);
        womanText = (TextView) findViewById(R.id.tvWoman);
        idLabel = (TextView) findViewById(R.id.tvAdd);
        addText = (TextView) findViewById(R.id.tvAddText);
        nameEdit = (EditText) findViewById(R.id.etName);
        sexLayout = (LinearLayout) findViewById(R.id.llSex);
        addImage = (ImageView) findViewById(R.id.ivAdd);
        photoImage = (ImageView) findViewById(R.id.ivImage);
        // The photo preview stays hidden until a photo arrives, and the form below the tabs stays
        // hidden until a tab is picked.
        photoImage.setVisibility(View.GONE);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        bottomLayout.setVisibility(View.GONE);
        descText.setVisibility(View.VISIBLE);
        companyTab = (ImageTextView) findViewById(R.id.itvCompany);
        personTab = (ImageTextView) findViewById(R.id.itvPersonnel);
        skipText = (TextView) findViewById(R.id.tvSkip);
        helpImage.setOnClickListener(this);
        tradeText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        womanText.setOnClickListener(this);
        manText.setOnClickListener(this);
        addImage.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        companyTab.setOnClickListener(this);
        personTab.setOnClickListener(this);
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        skipText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        tradeSelector = new FilterListDialog(this);
        registerPresenter = new AccountHelper(this);
        authPresenter = new AuthRequestManager(this);
        // The answer arrives in onSuccess, which sets companyAllowed and may force the personal
        // tab.
        registerPresenter.requestRegisterState();
        // The trade row is shown only for a session user without a BusinessCode; submitStep and
        // goBack test the same condition.
        if (TextUtils.isEmpty(UserSession.getUserInfo(this).BusinessCode)) {
            tradeLayout.setVisibility(View.VISIBLE);
        }
        roleChange = getIntent().getBooleanExtra("isRoleChange", false);
        thirdType = getIntent().getBooleanExtra("third_type", false);
        toAuth = getIntent().getBooleanExtra("isToAuth", false);
        // The back button in the title bar is shown only in role-change mode, matching
        // goBack(false), which leaves the screen there.
        mLayoutTitle.getIBtnTitleLeft().setVisibility(View.GONE);
        if (thirdType) {
            mLayoutTitle.setTitleName(R.string.regist_select_auth);
        }
        if (roleChange) {
            mLayoutTitle.getIBtnTitleLeft().setVisibility(View.VISIBLE);
            mLayoutTitle.setTitleName(R.string.regist_select_auth);
        }
        if (toAuth) {
            mLayoutTitle.setTitleName(R.string.regist_select_auth);
        }
        companyTab.setTitleTextColor(getResources()
                .getColor(R.color.step1_gray));
        personTab.setTitleTextColor(getResources().getColor(R.color.step1_gray));
        companyTab.getTextTitle().setTextSize(14);
        personTab.getTextTitle().setTextSize(14);
    }

    /**
     * Counts taps on the help image: the first tap swaps to the second picture, and the second tap
     * hides it.
     */
    int helpClickCount = 0;

    /**
     * 显示帮助提示
     */
    public void showHelpTip() {
        // The tip counts as seen only if the stored value equals the current version code, so it
        // shows again after each version change; the value is written on the first tap.
        helpShown = PreferenceUtils.getPreferences().getInt("isHelpBossRegister3", 0) == AppUtil.getVersionCode(this);
        if (!helpShown) {
            helpImage.setVisibility(View.VISIBLE);
            helpImage.setBackgroundResource(R.drawable.ico_boss_regist3_help1);
        }

    }

    /**
     * 切换到个人选项
     */
    public void switchToPersonal() {
        addText.setVisibility(View.VISIBLE);
        // The company text is cached only when the type actually changes, so calling this again on
        // the personal tab (for example from onSuccess) does not overwrite cachedCompanyName with
        // the person's name. Example: "Acme" typed on company, tap personal → cachedCompanyName =
        // "Acme" and the field shows cachedPersonName.
        if (authType != 2) {
            cachedCompanyName = nameEdit.getText().toString();
            nameEdit.setText(cachedPersonName);
        }
        authType = 2;
        descText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        companyTab.setTitleTextColor(getResources().getColor(R.color.step1_gray));
        personTab.setTitleTextColor(getResources().getColor(R.color.comButtonNormal));
        companyTab.setImage(R.drawable.step3_company2);
        personTab.setImage(R.drawable.step3_person1);
        nameLabel.setText(R.string.step3_person_name);
        idLabel.setText(R.string.step3_ID);
        sexLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 跳转到下一步提交选择角色
     */
    public void submitStep() {

        // Checks run in a fixed order: name, trade, sex, then photo. The first failing check shows
        // a toast and returns, and the bean keeps whatever fields were already set.
        if (authType > -1) {
            Logger.info("jiang", "next1");
            String name = nameEdit.getText().toString().trim();
            if (authType == 0) {
                if (TextUtils.isEmpty(name)) {
                    ToastView.showToastShort(R.string.step3_edit_company);
                    nameEdit.requestFocus();
                    return;
                } else {
                    authBean.companyName = name;
                    // A company submission always carries the fixed number "0" and type 0.
                    authBean.companyNo = "0";
                    authBean.authenType = 0;
                }
            } else {
                if (authType == 2) {
                    if (TextUtils.isEmpty(name)) {
                        ToastView.showToastShort(R.string.auth_name_eidt);
                        nameEdit.requestFocus();
                        return;
                    } else {
                        authBean.realName = name;
                    }
                }
            }

            Logger.info("jiang", "next2");
            // The trade is required only when the session user has no BusinessCode.
            if (TextUtils.isEmpty(UserSession.getUserInfo(this).BusinessCode)) {
                String trade = tradeText.getText().toString().trim();
                if (TextUtils.isEmpty(trade)) {
                    ToastView.showToastShort(R.string.select_trade_null);
                    return;
                }
            }

            if (authType == 2) {
                if (sex <= -1) {
                    ToastView.showToastShort(R.string.step3_select_sex);
                    return;
                } else {
                    authBean.sex = sex;
                    authBean.authenType = 2;
                }
            }
            Logger.info("jiang", "next3");
            // Only the presence of a photo is checked here; the bytes themselves travel to step 4
            // through VhunterApp.
            if (photoMap == null || photoMap.size() == 0) {
                ToastView.showToastShort(R.string.auth_photo_eidt);
                return;
            }
            Logger.info("jiang", "next4");
            // Reusing the incoming intent carries isRoleChange, third_type and isToAuth on to step
            // 4, next to the new to_bean and trade extras.
            Intent intent = getIntent();
            intent.setClass(this, RegisterStep4Activity.class);
            intent.putExtra("to_bean", authBean);
            // The trade code sent is the tag of tradeText, not its displayed text.
            if (TextUtils.isEmpty(UserSession.getUserInfo(this).BusinessCode))
                intent.putExtra("trade", tradeText.getTag().toString());
            // Step 4's RESULT_OK comes back in onActivityResult, which then finishes this screen
            // too.
            startActivityForResult(intent, RegisterStep1Activity.REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iBtnTitleRight:
                ToastView.showToastShort("????????");
                break;
            case R.id.iBtnBack:
                goBack(false);
                break;
            case R.id.tvNext:
                submitStep();
                break;
            case R.id.tvSkip:
                goBack(true);
                break;
            case R.id.tvTrade:
                // The trade dialog writes its choice into tradeText; the current text is passed
                // back so the earlier choice shows as selected.
                tradeSelector.showByTitleRes(R.string.editJobTradeLeft, 4,
                        tradeText, false, 0);
                tradeSelector
                        .setMaxAndSelected(3, tradeText.getText().toString());
                break;
            case R.id.ivHelp:
                switch (helpClickCount) {
                    case 0:
                        helpClickCount++;
                        helpImage.setBackgroundResource(R.drawable.ico_boss_regist3_help2);
                        // Storing the version code here is what makes showHelpTip skip the tip on
                        // later launches of the same version.
                        PreferenceUtils.getPreferences().edit().putInt("isHelpBossRegister3", AppUtil.getVersionCode(this)).commit();
                        break;
                    case 1:
                        helpImage.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.itvCompany:
                // This branch mirrors switchToPersonal with the company texts and images, and it
                // hides the sex row and the add-photo text.
                if (companyAllowed) {
                    addText.setVisibility(View.GONE);
                    if (authType != 0) {
                        cachedPersonName = nameEdit.getText().toString();
                        nameEdit.setText(cachedCompanyName);
                    }
                    authType = 0;
                    bottomLayout.setVisibility(View.VISIBLE);
                    descText.setVisibility(View.GONE);
                    companyTab.setTitleTextColor(getResources().getColor(R.color.comButtonNormal));
                    personTab.setTitleTextColor(getResources().getColor(R.color.step1_gray));
                    companyTab.setImage(R.drawable.step3_company1);
                    personTab.setImage(R.drawable.step3_person2);
                    nameLabel.setText(R.string.step3_company_name);
                    idLabel.setText(R.string.step3_company_ID);
                    sexLayout.setVisibility(View.GONE);
                } else {
                    ToastView.showToastShort(R.string.step3_change_null);
                }
                break;
            case R.id.itvPersonnel:
                switchToPersonal();
                break;
            case R.id.tvMan:
                sex = 1;
                manText.setTextColor(getResources().getColor(R.color.comButtonNormal));
                womanText.setTextColor(getResources().getColor(R.color.step1_gray));
                womanText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark_no, 0, 0, 0);
                manText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark, 0, 0, 0);
                break;
            case R.id.tvWoman:
                sex = 2;
                womanText.setTextColor(getResources().getColor(R.color.comButtonNormal));
                manText.setTextColor(getResources().getColor(R.color.step1_gray));
                womanText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark, 0, 0, 0);
                manText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.step3_mark_no, 0, 0, 0);
                break;
            case R.id.ivAdd:
            case R.id.ivImage:
                // The picker is built on first use and reused, so showBrowse and photoType are set
                // only once.
                if (photoPicker == null) {
                    photoPicker = new PhotoSelectDialog(this, this);
                    photoPicker.showBrowse = false;
                    photoPicker.photoType = 7;
                }
                photoPicker.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap decoded from the photo bytes in onActivityResult.
        if (photoBitmap != null) {
            photoBitmap.recycle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 brings a photo: the bytes are read from VhunterApp, stored under
        // "Scene.png", decoded for the preview, and the add icon gives way to the image.
        if (resultCode == RESULT_OK && requestCode == 100) {
            byte[] bytes = VhunterApp.getApp(this).bitmap;
            if (bytes != null) {
                photoMap.put("Scene.png", bytes);
                Logger.info("jiang", "byte.length=" + bytes.length);
                photoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                photoImage.setImageBitmap(photoBitmap);
                photoImage.setVisibility(View.VISIBLE);
                addImage.setVisibility(View.GONE);
            }
        } else if (resultCode == RESULT_OK && requestCode == RegisterStep1Activity.REQUEST_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 退出页面
     */
    public void goBack(boolean isMain) {
        Logger.debug("jiang", "back isRoleChange=" + roleChange);
        if (isMain) {
            if (TextUtils.isEmpty(UserSession.getUserInfo(this).BusinessCode)) {
                startActivity(new Intent(this, BossSetTradeActivity.class));
            } else {
                if (!toAuth)
                    VhunterApp.getApp(this).isBossHelp = true;
                startActivity(new Intent(this, MainTabActivity.class));
            }
            finish();
        } else {
            if (roleChange) {
                Intent intent = new Intent(this, RoleChangeActivity.class);
                intent.putExtra("isBack", true);
                startActivity(intent);
                finish();
            } else if (toAuth) {
                finish();
            } else {
                ToastView.showToastShort(R.string.step3_back_no);
            }
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        // Only the register-state result is handled. If the user already has a hunter or person
        // identity, the company tab is locked and the personal tab is selected at once.
        if (obj instanceof UserRegisterStateResult) {
            UserRegisterStateResult result = (UserRegisterStateResult) obj;
            if (result.isCodeSuccess()) {
                UserRegisterStateBean bean = result.Result;
                if (bean.HaveHunter || bean.HavePerson) {
                    companyAllowed = false;
                    switchToPersonal();
                    ToastView.showToastShort(R.string.step3_change_null);
                } else {
                    companyAllowed = true;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack(false) instead of the default finish, so during plain
        // registration the screen cannot be left this way.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack(false);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
