/*
 * Collects a person's name, company, position and a photo, then sends them as a personal
 * authentication request through AuthRequestManager. The photo comes from PhotoSelectDialog
 * (request 100) through the shared VhunterApp bitmap field. A successful submit opens
 * AuthOkActivity (request 1), whose "back" result decides whether RESULT_OK is passed on before
 * this screen finishes.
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

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.util.ToastView;

import java.util.HashMap;
import java.util.Map;

public class AuthPeopleActivity extends BaseActivity {

    private EditText nameInput;
    private EditText companyInput;
    private EditText positionInput;
    private ImageView photoView;
    private AuthRequestManager authPresenter;
    private Bitmap photoBitmap;
    /**
     * Holds at most one photo, because each new photo is stored under the same key "Scene.png".
     */
    private Map<String, byte[]> photoBytes = new HashMap<String, byte[]>();

    /**
     * Checks the name, company, position and photo in that order; the first empty one shows its
     * toast, focuses its field where it has one, and stops the submit.
     */
    public void submit() {
        String userName = nameInput.getText().toString().trim();
        String companyName = companyInput.getText().toString().trim();
        String positionName = positionInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastView.showToastShort(R.string.auth_name_eidt);
            nameInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(companyName)) {
            ToastView.showToastShort(R.string.auth_company_name_eidt);
            companyInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(positionName)) {
            ToastView.showToastShort(R.string.auth_position_name_eidt);
            positionInput.requestFocus();
            return;
        }

        if (photoBytes == null || photoBytes.size() == 0) {
            ToastView.showToastShort(R.string.auth_photo_eidt);
            return;
        }
        // The type flag is "1" here, against "0" in the company form, and the employer number is
        // always "0" because this form has no employer picker.
        authPresenter.submitAuthFields(userName, companyName, positionName, "1", photoBytes, "0");
    }

    @Override
    public void initView() {
        super.initView();
        nameInput = (EditText) findViewById(R.id.etName);
        companyInput = (EditText) findViewById(R.id.etCompany);
        positionInput = (EditText) findViewById(R.id.etPosition);
        findViewById(R.id.tvNext).setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.ivPhoto);
        photoView.setOnClickListener(this);
        authPresenter = new AuthRequestManager(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            // The bytes are read from the application object and cleared at once, so the same
            // photo cannot be picked up by a later result.
            byte[] bytes = VhunterApp.getApp(this).bitmap;
            VhunterApp.getApp(this).bitmap = null;
            if (bytes != null) {
                photoBytes.put("Scene.png", bytes);
                // The decoded bitmap is kept so onDestroy can recycle it.
                photoBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                photoView.setImageBitmap(photoBitmap);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // The flag defaults to true when the extra is missing; only an explicit false passes
            // RESULT_OK up, and the screen finishes either way.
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
        if (result instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) result).isCodeSuccess()) {
                Intent intent = new Intent(this, AuthOkActivity.class);
                startActivityForResult(intent, 1);
            } else {
                // A response that is not a success only shows a toast, so the user can retry with
                // the same inputs.
                ToastView.showToastShort(R.string.auth_sumbit_again);
            }
        }
    }

    PhotoSelectDialog photoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_people_activity);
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
