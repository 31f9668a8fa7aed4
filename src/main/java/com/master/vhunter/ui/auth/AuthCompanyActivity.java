/*
 * Collects a company name and a photo, then sends them as a company authentication request through
 * AuthRequestManager. On start it loads the first page of the choose-master list through
 * JobRequests, and the only use of that response is to show or hide the picker row llMaster.
 * Picking an employer in ChooseMasterActivity (request 99) fills the name and its ComNo. A photo
 * from PhotoSelectDialog (request 100) arrives through the shared VhunterApp bitmap field. A
 * successful submit opens AuthOkActivity (request 1), and its result also finishes this screen.
 */
package com.master.vhunter.ui.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.ui.job.ChooseMasterActivity;
import com.master.vhunter.ui.job.bean.ChooseMasterList;
import com.master.vhunter.ui.job.bean.ChooseMasterList_Result_Employer;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.util.ToastView;

import java.util.HashMap;
import java.util.Map;

public class AuthCompanyActivity extends BaseActivity {

    private EditText companyNameInput;
    private EditText companyEmailInput;
    private ImageView photoView;
    private AuthRequestManager authPresenter;
    private Bitmap photoBitmap;
    /**
     * Employer number sent with the request: copied from the picked employer, and forced to "0" in
     * submit when no employer was picked or the typed name no longer matches it.
     */
    private String companyNo;
    /**
     * Name of the picked employer, kept only to compare against the typed name at submit; the
     * local in submit shadows it.
     */
    private String companyName;
    /**
     * Holds at most one photo because every put uses the key "Scene.png", so a new photo replaces
     * the old one.
     */
    private Map<String, byte[]> photoBytes = new HashMap<String, byte[]>();
    private LinearLayout masterLayout;
    private JobRequests chooseMasterPresenter;

    /**
     * Checks the typed name first and the photo second, showing a toast and stopping at the first
     * failure, then decides which employer number to send.
     */
    public void submit() {
        String companyName = companyNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            ToastView.showToastShort(R.string.auth_company_name_eidt);
            companyNameInput.requestFocus();
            return;
        }

        if (photoBytes == null || photoBytes.size() == 0) {
            ToastView.showToastShort(R.string.auth_photo_eidt);
            return;
        }

        // Example: the user picked "ABC Ltd" and then edited the field to "ABC", so the names
        // differ and companyNo becomes "0"; the request is then not tied to the picked employer's
        // ComNo.
        if (TextUtils.isEmpty(this.companyName)) {
            companyNo = "0";
        } else {
            if (!companyName.trim().equals(this.companyName.trim()))
                companyNo = "0";
        }

        // User and position names are null for a company claim, and the type flag is "0" where
        // AuthPeopleActivity sends "1".
        authPresenter.submitAuthFields(null, companyName, null, "0", photoBytes, companyNo);
    }

    @Override
    public void initView() {
        super.initView();
        masterLayout = (LinearLayout) findViewById(R.id.llMaster);
        companyNameInput = (EditText) findViewById(R.id.etCompany);
        companyEmailInput = (EditText) findViewById(R.id.etCompanyEmail);
        findViewById(R.id.tvNext).setOnClickListener(this);
        findViewById(R.id.ivMaster).setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.ivPhoto);
        photoView.setOnClickListener(this);
        authPresenter = new AuthRequestManager(this);
        chooseMasterPresenter = new JobRequests(this);
        // Requests page 1; onSuccess uses the result only to decide whether the picker row is
        // visible.
        chooseMasterPresenter.loadChooseMasterPage(1, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // Picking an employer discards any photo already chosen, so the user must choose the
            // photo again after picking.
            photoBytes.clear();
            ChooseMasterList_Result_Employer master = (ChooseMasterList_Result_Employer) data.getSerializableExtra("RESULTBEAN");
            companyName = master.getComName();
            companyNameInput.setText(companyName);
            companyNo = master.ComNo;
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            // The photo bytes come through a field shared on the application object, not through
            // the intent; clearing it at once stops a later result from reusing the same bytes.
            byte[] bytes = VhunterApp.getApp(this).bitmap;
            VhunterApp.getApp(this).bitmap = null;
            if (bytes != null) {
                photoBytes.put("Scene.png", bytes);
                // The decoded bitmap is kept so onDestroy can recycle it.
                photoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                photoView.setImageBitmap(photoBitmap);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // The flag defaults to true when the extra is absent; when AuthOkActivity sends false,
            // RESULT_OK is passed on to whoever started this screen. This screen finishes in both
            // cases.
            boolean isBack = data.getBooleanExtra("back", true);
            if (!isBack) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivMaster: {
                Intent intent = new Intent(this, ChooseMasterActivity.class);
                intent.putExtra("auth_info", true);
                startActivityForResult(intent, 99);
            }
            break;
            case R.id.tvNext: {
                submit();
            }
            break;
            case R.id.ivPhoto: {
                // The dialog is created on first tap and reused afterwards, keeping its settings.
                if (photoDialog == null) {
                    photoDialog = new PhotoSelectDialog(this, this);
                    photoDialog.showBrowse = false;
                    photoDialog.photoType = 2;
                }
                photoDialog.show();
            }
            break;
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        // The two request kinds are told apart by the runtime type of the response.
        if (result instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) result).isCodeSuccess()) {
                Intent intent = new Intent(this, AuthOkActivity.class);
                startActivityForResult(intent, 1);
            } else {
                ToastView.showToastShort(R.string.auth_sumbit_again);
            }
        } else if (result instanceof ChooseMasterList) {
            ChooseMasterList list = (ChooseMasterList) result;
            // A null Result leaves the picker row's visibility as it was.
            if (list.Result != null) {
                if (!CollectionUtil.isListEmpty(list.Result.Employer)) {
                    masterLayout.setVisibility(View.VISIBLE);
                } else {
                    masterLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    PhotoSelectDialog photoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_company_activity);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoBitmap != null) {
            photoBitmap.recycle();
        }
    }
}
