/*
 * Collects a nickname, job and password for a new account, sends them as a registration request,
 * then signs the user in, uploads an avatar and opens the main tab. onCreate builds the views,
 * attaches click listeners and then runs initData. initData shows a random default head image and
 * encodes it into photoBytes, so an avatar is uploaded even when the user never picks a photo,
 * provided that encoding succeeds. onActivityResult swaps in a picked image. The registration
 * reply reaches onSuccess as a UserInfo and the upload reply as an UpdatePhotobeanResult, and both
 * success paths end in ChatHelper.openMainTab.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.view.CircleImageView;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.photo.bean.UpdatePhotobeanResult;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.FileUtils;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;

import java.io.File;

public class SetAccountActivity extends BaseActivity implements RequestTask.RequestCallback {
    private CircleImageView photoView;
    /**
     * Ten drawable ids; initData picks one of them with an index from 0 to 9.
     */
    private int[] headIcons = {R.drawable.user_head1, R.drawable.user_head2, R.drawable.user_head3, R.drawable.user_head4, R.drawable.user_head5, R.drawable.user_head6, R.drawable.user_head7, R.drawable.user_head8, R.drawable.user_head9, R.drawable.user_head10};
    private int randomIndex;
    CommInputBox nameBox;
    CommInputBox jobBox;
    CommInputBox pwdBox;
    /**
     * toActivity comes from the "to_Activity" extra. It is the first argument of the registration
     * request and is saved under preference key "u" when the reply arrives.
     */
    public String toActivity, nickname, job, password;
    public TextView nextButton;
    Bitmap photoBitmap;
    /**
     * The image uploaded after registration succeeds; when it is null the upload is skipped and
     * the main tab opens directly.
     */
    public byte[] photoBytes;
    private FilterListDialog updater;
    private AccountHelper presenter;
    private PhotoSelectDialog photoDialog = null;
    private EditText pwdEdit, nameEdit;
    private UserInfo_Result userInfoResult;
    /**
     * Read from the "code" extra and passed unchanged to the registration request.
     */
    private String validCode;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountHelper(this);
        setContentView(R.layout.activity_account);
        initView();
        setListeners();
        initData();
    }

    private void setListeners() {
        this.photoView.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Math.random() lies in [0, 1), so truncating it times 10 always gives 0 to 9. For
        // example, 0.57 gives index 5 and 0.999 gives 9, so headIcons is never overrun.
        randomIndex = (int) (Math.random() * 10);
        photoView.setImageResource(headIcons[randomIndex]);
        // If decoding or encoding throws, photoBytes stays null. The random head is still shown,
        // but onSuccess then skips the avatar upload.
        try {
            photoBytes = ImageOptions.bitmapToBytes(ImageOptions
                    .decodeBitmapResource(this, headIcons[randomIndex]));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        intent = getIntent();
        toActivity = intent.getStringExtra("to_Activity");
        validCode = intent.getStringExtra("code");
        pwdEdit.addTextChangedListener(new CodeInputWatcher(20, pwdEdit));
        nameEdit.addTextChangedListener(new CodeInputWatcher(20, nameEdit));
    }

    @Override
    public void initView() {
        super.initView();
        photoView = (CircleImageView) findViewById(R.id.cvPhoto);
        nameBox = (CommInputBox) findViewById(R.id.tvName);
        jobBox = (CommInputBox) findViewById(R.id.tvJob);
        jobBox.setOnClickListener(this);
        pwdBox = (CommInputBox) findViewById(R.id.tvPwd);
        pwdEdit = pwdBox.getEditText();
        nameEdit = nameBox.getEditText();
        // The password variation only takes effect together with TYPE_CLASS_TEXT, which is why
        // both flags are combined; the typed text is then masked.
        pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        updater = new FilterListDialog(this);
        nextButton = (TextView) findViewById(R.id.tvNext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code is not checked, so any RESULT_OK result is treated as a photo. A result
        // without "img_byte" sets photoBytes to null, which cancels the later upload even though
        // the old image stays on screen.
        if (resultCode == RESULT_OK) {
            photoBytes = intent.getByteArrayExtra("img_byte");
            if (photoBytes != null) {
                // The decoded bitmap is kept in a field so that onDestroy can recycle it.
                photoBitmap = BitmapFactory.decodeByteArray(photoBytes, 0,
                        photoBytes.length);
                photoView.setImageBitmap(photoBitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cvPhoto:
                // The dialog is built once and reused; showBrowse and photoType are set only at
                // creation.
                if (photoDialog == null) {
                    photoDialog = new PhotoSelectDialog(this, this);
                    photoDialog.showBrowse = false;
                    photoDialog.photoType = 7;
                }
                photoDialog.show();
                break;
            case R.id.tvNext:
                validateAndSubmit();
                break;
            case R.id.tvJob:
                // Passes jobBox's centre TextView, the same view whose text and tag
                // validateAndSubmit reads back.
                updater.showFilter(null, 18, jobBox.getTextViewCenter(), false, 8);
                break;
            default:
                break;
        }

    }

    /**
     * Runs the checks in order and stops at the first failure: empty nickname, nickname under 4
     * characters, empty job, empty password, password under 6 characters. For example, nickname
     * "abc" fails the second check. Text is not trimmed, so spaces count toward the lengths. The
     * request sends the job view's tag rather than its text, so the tag must be set whenever the
     * text is non-empty.
     */
    private void validateAndSubmit() {
        password = pwdEdit.getText().toString();
        nickname = nameEdit.getText().toString();
        job = jobBox.getTextViewCenter().getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastView.showToastLong(R.string.SetActivityConfirmation);
            nameEdit.requestFocus();
        } else if (nickname.length() < 4) {
            ToastView.showToastLong(R.string.min_nickname_length);
        } else if (TextUtils.isEmpty(job)) {
            ToastView.showToastLong(R.string.IntoJobNameActivityPositionNull);
        } else if (TextUtils.isEmpty(password)) {
            ToastView.showToastLong(R.string.ToastPWDNull);
            pwdEdit.requestFocus();
        } else if (password.length() < 6) {
            ToastView.showToastLong(R.string.ToastPWDError);
            pwdEdit.requestFocus();
        } else {
            presenter.requestRegisterWithPosition(toActivity, password, nickname, validCode, jobBox.getTextViewCenter().getTag().toString());
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        // A UserInfo is the registration reply. Any other object is cast to UpdatePhotobeanResult,
        // the avatar upload reply.
        if (object instanceof UserInfo) {
            // Both preferences are written for every UserInfo reply, before Code is checked.
            PreferenceUtils.getPreferences().edit().putString("u", toActivity).commit();
            PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
            UserInfo userCenterResult = (UserInfo) object;
            if (userCenterResult.Code == 0) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                userInfoResult = userCenterResult.Result;
                if (userInfoResult != null) {
                    // The new user is signed in first (type -1 opens no screen): the avatar upload
                    // and the main tab use the session.
                    AccountHelper.onLoginSuccess(this, userInfoResult, null, password, -1);
                    // The upload is sent with false, and the else branch below handles its reply.
                    // Without bytes the user goes straight to the main tab.
                    if (photoBytes != null) {
                        presenter.uploadAvatarBytes(photoBytes, false);
                    } else {
                        ChatHelper.openMainTab(this, job, false);
                    }
                } else {
                    ToastView.showToastLong(R.string.ToastLoginError);
                    pwdEdit.requestFocus();
                }
            }
        } else {
            UpdatePhotobeanResult updatePhotobeanResult = (UpdatePhotobeanResult) object;
            // An empty Result shows an error and does not open the main tab, so the user stays on
            // this screen.
            if (TextUtils.isEmpty(updatePhotobeanResult.Result)) {
                ToastView.showToastLong(R.string.act115UpdatePhoto_error);
            } else {
                // The uploaded bytes are written into the cache directory under the file name the
                // image loader's disc cache uses for the returned avatar address, so the new
                // avatar can be shown without downloading it.
                File fileSource = new File(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this), com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(updatePhotobeanResult.Result).getName());
                FileUtils.saveBytesToFile(params.bytes, fileSource);
                // Both the in-memory session and the stored user row get the new Avatar before the
                // main tab opens.
                UserSession.getUserInfo(this).Avatar = updatePhotobeanResult.Result;
                UserInfoDao.updateUserColumn(UserSession.getUserId(), "Avatar", updatePhotobeanResult.Result);
                ChatHelper.openMainTab(this, job, false);
            }
        }

    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public Object onPreExecute(RequestParams params) {
        // Every outgoing request's params go through PasswordEncryptor before the base class
        // handles them.
        PasswordEncryptor.encryptParams(params);
        return super.onPreExecute(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // photoBitmap is only set when a picked image was decoded; the default head is set from a
        // resource and has no bitmap here to recycle.
        if (photoBitmap != null) {
            photoBitmap.recycle();
        }
    }

}
