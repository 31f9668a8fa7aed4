/*
 * Lets the user create or edit the company profile behind their account: name, trade, company
 * type, description, address and logo. initView binds the form and loads the trade dictionary.
 * initData then picks the mode from the isEdit extra: a new profile is prefilled from the cached
 * session user, while an edit is filled from the employer passed as to_bean or, when none is
 * passed, from the first entry of a fetched employer list. When the dictionary is missing,
 * checkLocalDb starts a rebuild service, and a receiver fills the trade text once that service
 * reports back. submit validates the form and sends an update or a creation request. A successful
 * boolean reply triggers a reload of the current user, which is cached before the screen closes or
 * moves on.
 */
package com.master.vhunter.ui.job;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.view.CircleImageView;
import com.base.library.view.ProDialog;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.job.bean.BossInfoUpBean;
import com.master.vhunter.ui.job.bean.ChooseMasterList;
import com.master.vhunter.ui.job.bean.ChooseMasterList_Result_Employer;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.poster.bean.RequestExpandAct226Bean;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.UpdateDBService;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.io.File;
import java.util.ArrayList;

public class BossInfoActivity extends BaseActivity {
    /**
     * Created lazily by getLoadingDialog and not cancellable by the user; only the update receiver
     * cancels it.
     */
    private ProDialog loadingDialog = null;
    private LinearLayout tradeLayout, propertyLayout;
    private EditText nameEdit, addressEdit, remarkEdit;
    private CircleImageView logoView;
    private TextView tradeView, propertyTextView;
    /**
     * The *NullView labels are per-field hints that submit shows when a value is missing; the
     * trade, type and logo taps hide their hints again.
     */
    private TextView propertyView, tradeNullView, photoNullView, propertyNullView;
    TextView nameNullView, remarkNullView, addressNullView;

    private PhotoSelectDialog photoDialog;
    private Bitmap photoBitmap;
    /**
     * Logo bytes from the photo result, sent with either request; null when no new logo was picked
     * while this screen was open.
     */
    private byte[] logoBytes;
    private AccountHelper accountPresenter;

    private String trade, property;
    private FilterListDialog selectDialog;
    /**
     * Trade dictionary. A null value means the local data is missing and checkLocalDb must rebuild
     * it.
     */
    private MutlipeValueBean_Result tradeData;
    private Intent intent;
    private UserInfo_Result userInfo;
    /**
     * Set from the isEdit extra; it decides both how the form is filled and which request submit
     * sends.
     */
    private boolean isEdit;
    /**
     * The company being edited. submit writes the new values into it so the UserInfo reply can
     * hand it back to the caller.
     */
    private ChooseMasterList_Result_Employer employer;
    private PosterRequest employerPresenter;
    /**
     * The type extra, used only in onSuccess. A value of 1 just returns RESULT_OK. Otherwise an
     * edit returns the employer, and a new profile opens PublishJobActivity unless type is 2.
     */
    private int type;
    /**
     * Role of the session user. Any value above 0 locks the name to the nickname. Exactly 100
     * keeps the original type label and makes the company type required in submit.
     */
    private int roleType;
    private Button nextButton;

    private String companyName, businessCode, comProperty, remark, address;
    private JobRequests jobPresenter;
    private BossInfoUpBean upBean;
    /**
     * Company number kept from the edited employer and sent as companyNo on update.
     */
    private String comNo;
    /**
     * Non-null only while registered, which is how checkLocalDb and onDestroy decide whether to
     * register or unregister.
     */
    private UpdateDbReceiver updateReceiver;


    /**
     * Returns true when the dictionary is missing and a rebuild has started, so the caller must
     * stop and leave the rest to the receiver. With a loaded dictionary it does nothing and
     * returns false. On a rebuild, the old database file is deleted first, then the service is
     * started, and the loading dialog blocks the screen until the receiver cancels it.
     */
    private boolean checkLocalDb(MutlipeValueBean_Result result) {
        boolean needSyn = false;
        if (result == null) {//如果bean为null，开启服务，重新读取数据
            needSyn = true;
            File dbFile = new File(VhunterApp.getDBFilePath());
            if (dbFile.exists()) {
                dbFile.delete();
            }
            // The receiver is registered only once. onDestroy unregisters it and clears the field.
            if (updateReceiver == null) {
                updateReceiver = new UpdateDbReceiver();
                IntentFilter filter = new IntentFilter("data_updatedbservice_upate_sussecc");
                registerReceiver(updateReceiver, filter);
            }
            Logger.error("wx", "Filterlist启动UpdateDBService.class");
            startService(new Intent(this, UpdateDBService.class));
            getLoadingDialog().show();
        }
        return needSyn;
    }

    /**
     * Builds the dialog once and reuses it, so the show in checkLocalDb and the cancel in the
     * receiver act on the same instance.
     */
    private ProDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(R.string.pro_base_loading);
        }
        return loadingDialog;
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        // The session user must already be cached; its role, nickname, trade codes and avatar all
        // feed the form.
        userInfo = UserSession.getUserInfo(this);
        roleType = userInfo.RoleType;
        if (roleType > 0) {
            nameEdit.setFocusable(false);
            nameEdit.setText(userInfo.NickName);
        }
        if (roleType != 100) {
            propertyTextView.setText(R.string.boss_info_property2);
        }
        type = intent.getIntExtra("type", 0);
        employerPresenter = new PosterRequest(this);
        upBean = new BossInfoUpBean();
        jobPresenter = new JobRequests(this);
        accountPresenter = new AccountHelper(this);
        isEdit = intent.getBooleanExtra("isEdit", false);
        employer = (ChooseMasterList_Result_Employer) intent.getSerializableExtra("to_bean");
        // Default company type for a new profile. The tag holds the code that submit sends as
        // comProperty, and fillForm replaces both text and tag when the edited employer's type is
        // not "0".
        propertyView.setText(R.string.private_enterprise);
        propertyView.setTag("5");
        // A new profile starts from the session user. An edit uses the passed employer or, when
        // none was passed, requests page 1 and fills the form from the first employer in the
        // ChooseMasterList reply.
        if (!isEdit) {
            nameEdit.setText(userInfo.NickName);
            // When a rebuild starts, this return skips fillTradeText, which the receiver calls
            // later. It also skips the avatar load below.
            if (checkLocalDb(tradeData)) {
                return;
            }
            fillTradeText();
        } else {
            if (employer != null) {
                fillForm();
            } else {
                jobPresenter.loadChooseMasterPage(1, true);
            }
        }
        // Shows the session user's avatar in the logo view, using options built from the boss_logo
        // drawable.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userInfo.Avatar, logoView, ImageOptions.getOptionsForResource(R.drawable.boss_logo), ImageOptions.getDisplayer());
    }

    @Override
    public void initView() {
        super.initView();
        // Loaded here because initData, which runs after initView in onCreate, passes it to
        // checkLocalDb and fillTradeText.
        tradeData = FilterDictionary.loadFilterBean(this);
        propertyTextView = (TextView) findViewById(R.id.tvPropertyText);
        nameEdit = (EditText) findViewById(R.id.etName);
        nameNullView = (TextView) findViewById(R.id.tvNameNull);
        photoNullView = (TextView) findViewById(R.id.tvPhotoNull);
        logoView = (CircleImageView) findViewById(R.id.cvPhoto);
        tradeLayout = (LinearLayout) findViewById(R.id.llTrade);
        tradeView = (TextView) findViewById(R.id.tvTrade);
        tradeNullView = (TextView) findViewById(R.id.tvTradeNull);
        propertyLayout = (LinearLayout) findViewById(R.id.llProperty);
        propertyView = (TextView) findViewById(R.id.tvProperty);
        propertyNullView = (TextView) findViewById(R.id.tvPropertyNull);
        remarkEdit = (EditText) findViewById(R.id.etRemark);
        remarkNullView = (TextView) findViewById(R.id.tvRemarkNull);
        addressNullView = (TextView) findViewById(R.id.tvAddressNull);
        addressEdit = (EditText) findViewById(R.id.etAddress);
        nextButton = (Button) findViewById(R.id.btNext);
        nextButton.setOnClickListener(this);
        propertyLayout.setOnClickListener(this);
        tradeLayout.setOnClickListener(this);
        logoView.setOnClickListener(this);

        // One dialog instance serves both the trade picker and the company type picker; each tap
        // passes its own target view.
        selectDialog = new FilterListDialog(this);

        nameEdit.addTextChangedListener(new NameWatcher(this));
        remarkEdit.addTextChangedListener(new RemarkWatcher(this));
        addressEdit.addTextChangedListener(new AddressWatcher(this));
    }

    /**
     * Turns the user's pipe-separated trade codes into their dictionary names, joined by commas.
     * Entries are walked in dictionary order and compared with every code, so codes "B|A" with
     * entries A->x and B->y give "x,y"; the trailing comma is then cut. If nothing matches, the
     * text stays as it was, but the tag still receives the raw codes, which submit sends as
     * businessCode. Both callers reach this method only with tradeData loaded.
     */
    public void fillTradeText() {
        if (TextUtils.isEmpty(userInfo.BusinessCode)) {
        } else {
            ArrayList<BaseTextValueBean> tradeList = tradeData.Trade;
            String[] bCodeArr = userInfo.BusinessCode.split("\\|");
            StringBuilder builder = new StringBuilder();
            for (BaseTextValueBean baseTextValueBean : tradeList) {
                Logger.debug("jiang", "bean.Key==" + baseTextValueBean.Key);
                for (int i = 0; i < bCodeArr.length; i++) {
                    if (baseTextValueBean.Key.equals(bCodeArr[i])) {
                        builder.append(baseTextValueBean.Value);
                        builder.append(",");
                    }
                }
            }
            if (builder.length() != 0) {
                builder.delete(builder.lastIndexOf(","), builder.length());
                tradeView.setText(builder.toString());
            }
            tradeView.setTag(userInfo.BusinessCode);
        }
    }

    /**
     * Copies the employer into the form and keeps its ComNo for the update request. The trade tag
     * receives BusinessCode, as submit expects. A ComProperty of "0" is treated as unset: the
     * default type stays on the view and the employer's type fields are blanked.
     */
    private void fillForm() {
        comNo = employer.ComNo;
        nameEdit.setText(employer.ComName);
        addressEdit.setText(employer.Address);
        if (!TextUtils.isEmpty(employer.Remark)) {
            remarkEdit.setText(Html.fromHtml(employer.Remark).toString());
        }
        tradeView.setText(employer.BusinessText);
        tradeView.setTag(employer.BusinessCode);
        if (!"0".equals(employer.ComProperty)) {
            propertyView.setText(employer.ComPropertyText);
            propertyView.setTag(employer.ComProperty);
        } else {
            employer.ComProperty = "";
            employer.ComPropertyText = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 100 is handled. The picked image bytes are read from the app-wide
            // bitmap field, and that field is cleared after decoding so a later result cannot
            // reuse them.
            if (requestCode == 100) {
                logoBytes = VhunterApp.getApp(this).bitmap;
                if (logoBytes != null) {
                    photoBitmap = BitmapFactory.decodeByteArray(logoBytes, 0,
                            logoBytes.length);
                    logoView.setImageBitmap(photoBitmap);
                    VhunterApp.getApp(this).bitmap = null;
                }
            }
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        // Replies are told apart by type. A successful boolean reply triggers a fresh current-user
        // request, and that request's UserInfo reply, handled below, is what closes the screen.
        if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean bean = (CommResBeanBoolean) result;
            if (bean.isCodeSuccess()) {
                accountPresenter.requestCurrentUser();
            }
        } else if (result instanceof UserInfo) {
            UserInfo account = (UserInfo) result;
            if (account.isCodeSuccess()) {
                UserInfo_Result userResult = account.Result;
                if (userResult != null) {
                    // The new user data replaces the session copy before the screen closes, so
                    // later screens read the saved profile.
                    UserSession.setUserInfo(this, userResult);
                    if (type == 1) {
                        setResult(RESULT_OK);
                    } else {
                        if (isEdit) {
                            intent.putExtra("RESULTBEAN", employer);
                            setResult(RESULT_OK, intent);
                        } else {
                            if (type != 2){
                                // The launching intent, with all its extras, is redirected to
                                // PublishJobActivity.
                                intent.setClass(this, PublishJobActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                    finish();
                }
            } else {
                // A failure code leaves the screen open with the form as entered.
                ToastView.showToastShort(R.string.ToastLoginError);
            }
        } else if (result instanceof ChooseMasterList) {
            ChooseMasterList employerList = (ChooseMasterList) result;
            // Answers the page-1 request that initData makes for an edit without a passed
            // employer. The first employer fills the form; an empty list leaves the form unfilled.
            if (employerList.Result != null && !CollectionUtil.isListEmpty(employerList.Result.Employer)) {
                employer = employerList.Result.Employer.get(0);
                fillForm();
            }
        }
    }

    /**
     * Checks name, then trade, then company type (required only for role 100) and shows the hint
     * for the first one missing; nothing is sent until all three pass. An empty description is
     * replaced by the company name. An edit sends updateCompanyInfo with the kept comNo and copies
     * the values into employer to return later. A new profile fills upBean and sends
     * updateBossInfo. Both requests carry logoBytes.
     */
    public void submit() {
        companyName = nameEdit.getText().toString();
        if (TextUtils.isEmpty(companyName)) {
            nameNullView.setVisibility(View.VISIBLE);
        } else {
            trade = tradeView.getText().toString();
            if (TextUtils.isEmpty(trade)) {
                tradeNullView.setVisibility(View.VISIBLE);
            } else {
                // The codes behind the displayed trade names, as stored in the tag.
                businessCode = (String) tradeView.getTag();
                property = propertyView.getText().toString();
                if (roleType == 100 && TextUtils.isEmpty(property)) {
                    propertyNullView.setVisibility(View.VISIBLE);
                } else {
                    comProperty = (String) propertyView.getTag();
                    remark = remarkEdit.getText().toString();
                    address = addressEdit.getText().toString();
                    if (TextValidator.isEmptyOrNull(remark)) {
                        remark = companyName;
                    }

                    if (isEdit) {
                        RequestExpandAct226Bean bean = new RequestExpandAct226Bean();
                        bean.companyName = companyName;
                        bean.companyNo = comNo;
                        bean.comproperty = comProperty;
                        bean.businesscode = businessCode;
                        bean.remark = remark;
                        bean.address = address;
                        bean.Logo_bitmap_byte = logoBytes;
                        employerPresenter.updateCompanyInfo(bean);

                        // employer is still null when the edit started without a passed employer
                        // and the list request returned no employer.
                        if (employer == null) {
                            employer = new ChooseMasterList_Result_Employer();
                        }
                        employer.ComName = companyName;
                        employer.ComNo = comNo;
                        employer.ComPropertyText = property;
                        employer.BusinessText = trade;
                        employer.ComProperty = comProperty;
                        employer.Remark = remark;
                        employer.Address = address;
                    } else {
                        upBean.address = address;
                        upBean.employerName = companyName;
                        upBean.employerProperty = comProperty;
                        upBean.employerRemark = remark;
                        upBean.employerTrade = businessCode;
                        upBean.logo = logoBytes;
                        jobPresenter.updateBossInfo(upBean);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btNext:
                submit();
                break;
            case R.id.llTrade:
                tradeNullView.setVisibility(View.GONE);
                // Hides the missing-trade hint, then opens the picker on the trade view, passing
                // its current text as the selection.
                selectDialog.showByTitleRes(
                        R.string.user_info_trade, 4, tradeView,
                        false, 0);
                selectDialog.setMaxAndSelected(3,
                        tradeView.getText().toString());
                break;
            case R.id.llProperty:
                // Hides the missing-type hint before opening the picker on the type view.
                propertyNullView.setVisibility(View.GONE);
                selectDialog.showByTitleRes(R.string.boss_info_property1,
                        19, propertyView, false, 8);
                break;
            case R.id.cvPhoto:
                photoNullView.setVisibility(View.GONE);
                // The photo dialog is built and configured on the first tap and reused afterwards.
                if (photoDialog == null) {
                    photoDialog = new PhotoSelectDialog(this, this);
                    photoDialog.showBrowse = false;
                    photoDialog.photoType = 7;
                }
                photoDialog.show();
                break;
        }
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(9)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_info);
        // initView must run before initData, because initData writes to the bound views and uses
        // the dictionary that initView loads.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the decoded logo bitmap.
        if (photoBitmap != null) {
            photoBitmap.recycle();
        }
        // Pairs with the registration in checkLocalDb.
        if (updateReceiver != null) {
            // Pairs with the registration in checkLocalDb.
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.warn("wx", "onStop()===============");
    }

    class UpdateDbReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the dictionary the service rebuilt. If it is still missing, the trade text
            // stays unchanged, but the loading dialog is dismissed either way.
            if (null != FilterDictionary.loadFilterBean(BossInfoActivity.this)) {
                tradeData = FilterDictionary.loadFilterBean(BossInfoActivity.this);
                fillTradeText();
            }
            getLoadingDialog().cancel();
        }

    }
}
