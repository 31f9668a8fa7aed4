/*
 * Lets the user write a job posting's title, description and company intro, attach up to three
 * scene photos, and then either create a new position or edit an existing one. The "isFromTitle"
 * intent flag picks the flow. In the new-job flow, photos stay local in pictureData and are sent
 * with the submit. In the edit flow, each photo add or delete goes to the server at once through
 * the JobRequests presenter. Network calls report back through onSuccess and onError, and
 * onSuccess branches on the result object's type; selectedIndex, deleting and pendingIndex carry a
 * pending photo operation from the click to the server's reply.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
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
import com.base.library.util.Logger;
import com.base.library.view.GridViewOptimize;
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails;
import com.master.vhunter.ui.job.adapter.ScenePhotoAdapter;
import com.master.vhunter.ui.job.bean.EditJobResult;
import com.master.vhunter.ui.job.bean.JobInfoResult;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.share.PublishOkActivity;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.RewardUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditJobInfoActivity extends BaseActivity {
    private CommInputBox titleInput;
    private EditText jobEdit;
    private EditText introEdit;
    private Button addButton;
    private LinearLayout supplementLayout;

    private CommInputBox functionInput, tradeInput, locationInput;
    /**
     * Codes sent with an edit; they start from the loaded job and are changed by the pickers.
     */
    private String functionCode, businessCode, areaCode;
    private LocationCityBean locationBean;
    private FilterListDialog optionPicker;

    private GridViewOptimize sceneGrid;

    private ScenePhotoAdapter sceneAdapter;
    private PhotoSelectDialog photoDialog;
    /**
     * Index of the scene cell last tapped; onSuccess reads it again when a delete reply arrives,
     * so it must not change while that request is pending.
     */
    private int selectedIndex;
    /**
     * True for the new-job flow, where photos are kept locally. False for the edit flow, where
     * each photo change is sent to the server right away.
     */
    private boolean fromTitle, preview;
    /**
     * Photos shown in the grid, in slot order; holds whatever job.getListScene() returns plus the
     * Bitmaps added here.
     */
    private List<Object> sceneList;
    /**
     * Local image bytes keyed "Scene1.png", "Scene2.png" and so on, with the number matching the
     * 1-based position in sceneList.
     */
    private Map<String, byte[]> pictureData = new HashMap<>();

    private SearchJobList_Item job;
    private String positionId;
    private JobRequests jobPresenter;
    private Bitmap bitmap;
    /**
     * Tells onSuccess whether a CommResBeanBoolean reply answers a photo delete (true) or an
     * upload (false).
     */
    private boolean deleting;
    /**
     * Server slot numbers (1 to 3) of the photos, kept parallel to sceneList: entry i is the slot
     * of photo i.
     */
    public List<Integer> scenePositions;
    private String introText;
    /**
     * Index in sceneList where the uploaded photo will be inserted once the server confirms it.
     */
    public int pendingIndex;
    private TextView importView;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_jobinfo_activity);
        jobPresenter = new JobRequests(this);
        readIntentExtras();
        initView();
        initData();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Defaults to true, so an intent without this extra opens the new-job flow.
        fromTitle = intent.getBooleanExtra("isFromTitle", true);
        preview = intent.getBooleanExtra("isPreview", false);
        type = getIntent().getStringExtra("type");
        Logger.debug("ckf", "接收到的isPreview===" + preview);
        // May be null; initData then falls back to fetching the job by positionId.
        job = (SearchJobList_Item) getIntent().getSerializableExtra("job");
        positionId = getIntent().getStringExtra("positionID");
    }

    /**
     * Fills the form from job. It runs from initData and again after the job info arrives from the
     * server. Scene lists are appended, not replaced, so when the job had to be loaded the first
     * call finds job null and adds nothing.
     */
    public void showJobInfo() {
        if (job != null) {
            addButton.setText(R.string.editJobBtn);
            mLayoutTitle.getTitleNameTv().setText(R.string.EditJobInfoActivity_Title_Look);
            titleInput.getEditText().setText(job.PositionName);
            if (!TextUtils.isEmpty(job.PositionName)) {
                titleInput.getEditText().setSelection(job.PositionName.length());
                titleInput.getEditText().requestFocus();
            }
            if (!TextUtils.isEmpty(job.Remark)) {
                // Html.fromHtml drops the stored markup so the EditText shows plain text.
                jobEdit.setText(Html.fromHtml(job.Remark).toString());
            }
            if (!TextUtils.isEmpty(job.comDesc)) {
                introEdit.setText(Html.fromHtml(job.comDesc).toString());
            }
            if (!TextUtils.isEmpty(job.AreaText)) {
                areaCode = job.Area;
                locationInput.getTextViewCenter().setText(job.AreaText);
            }
            if (!TextUtils.isEmpty(job.FunctionText)) {
                functionCode = job.FunctionCode;
                functionInput.getTextViewCenter().setText(job.FunctionText);
            }
            if (!TextUtils.isEmpty(job.BusinessText)) {
                businessCode = job.BusinessCode;
                tradeInput.getTextViewCenter().setText(job.BusinessText);
            }
            // scenePositions is filled in the same order as sceneList, so index i in both refers
            // to the same photo.
            sceneList.addAll(job.getListScene());
            scenePositions.addAll(job.lstPosition);
            sceneAdapter.setPhotos(sceneList);
            sceneAdapter.notifyDataSetChanged();

            // An IsBonus of 1 hides the title-bar button that opens the reward screen.
            if (job.IsBonus == 1) {
                mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
            } else {
                mLayoutTitle.getBtnTitleRight().setVisibility(View.VISIBLE);
            }
        }
        if (preview) {
            mLayoutTitle.getTitleNameTv().setText(R.string.EditJobInfoActivity_Title_Preview);
        }
    }

    @Override
    public void initData() {
        super.initData();
        sceneList = new ArrayList<>();
        scenePositions = new ArrayList<>();
        sceneAdapter = new ScenePhotoAdapter(sceneList, EditJobInfoActivity.this);
        sceneGrid.setAdapter(sceneAdapter);
        showJobInfo();

        // Only when no job object was passed in but an ID was; the reply reaches onSuccess as a
        // JobInfoResult.
        if (job == null && !TextUtils.isEmpty(positionId)) {
            jobPresenter.loadJobInfo(positionId);
        }
    }

    @Override
    public void initView() {
        super.initView();
        importView = (TextView) findViewById(R.id.etImport);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        titleInput = (CommInputBox) findViewById(R.id.cibTitle);
        titleInput.getEditText().setSingleLine(false);
        supplementLayout = (LinearLayout) findViewById(R.id.llSupplement);
        functionInput = (CommInputBox) supplementLayout.findViewById(R.id.cibFunction);
        functionInput.setOnClickListener(this);
        locationInput = (CommInputBox) supplementLayout.findViewById(R.id.cibLocation);
        locationInput.setOnClickListener(this);
        tradeInput = (CommInputBox) supplementLayout.findViewById(R.id.cibTrade);
        tradeInput.setOnClickListener(this);

        jobEdit = (EditText) findViewById(R.id.etJob);

        introEdit = (EditText) findViewById(R.id.etIntro);
        sceneGrid = (GridViewOptimize) findViewById(R.id.gridview);

        findViewById(R.id.llHelp).setOnClickListener(this);
        addButton = (Button) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);
        importView.setOnClickListener(this);

        optionPicker = new FilterListDialog(this);

        // Default location choice; its values field is overwritten by the code returned from the
        // location screen.
        locationBean = new LocationCityBean(Constants.nullValue, "不限");


        // The new-job flow hides the function, trade and location pickers and the reward button,
        // and the main button reads as a "next" step.
        if (fromTitle) {
            supplementLayout.setVisibility(View.GONE);
            addButton.setText(R.string.PwdActivityNext);
            mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
        } else {
            addButton.setText(R.string.editJobBtn);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An import always replaces the description but fills the title only when it is empty.
        // IntoJobNameActivity returns the picked description as RESULTBEAN.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            IntoJobDetails bean = (IntoJobDetails) data.getSerializableExtra("RESULTBEAN");
            jobEdit.setText(Html.fromHtml(bean.Desc).toString().trim());
            if (TextUtils.isEmpty(titleInput.getEditText().getText().toString())) {
                titleInput.getEditText().setText(bean.Name);
            }
        }
        // A successful return from the reward screen (code 215) hides the reward button.
        if (requestCode == 215 && resultCode == RESULT_OK) {
            mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
        } else if (resultCode == RESULT_OK && requestCode == 100) {
            // The picked image arrives through an app-wide field, not the intent; it is cleared at
            // once so a later result can't reuse the same bytes.
            byte[] bytes = VhunterApp.getApp(this).bitmap;
            VhunterApp.getApp(this).bitmap = null;
            if (bytes != null) {
                // selectedIndex equals the list size here because only the trailing add cell opens
                // the photo dialog. With two photos the new image becomes Scene3.png.
                pictureData.put("Scene" + (selectedIndex + 1) + ".png", bytes);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // The new-job flow only keeps the image locally; the edit flow uploads it and adds
                // it to the grid only when onSuccess confirms.
                if (fromTitle) {
                    sceneList.add(bitmap);
                    sceneAdapter.setPhotos(sceneList);
                    sceneAdapter.notifyDataSetChanged();
                } else {
                    // upload into the first free scene slot (1 to 3)
                    if (scenePositions.isEmpty()) {
                        jobPresenter.updateCompanyScene(job.PositionID, "1", "0", pictureData);
                        pendingIndex = 0;
                    } else if (scenePositions.get(0) == 1) {
                        if (scenePositions.size() > 1) {
                            if (scenePositions.get(1) == 2) {
                                pendingIndex = 2;
                                jobPresenter.updateCompanyScene(job.PositionID, "3", "0", pictureData);
                            } else {
                                jobPresenter.updateCompanyScene(job.PositionID, "2", "0", pictureData);
                                pendingIndex = 1;
                            }
                        } else {
                            pendingIndex = 1;
                            jobPresenter.updateCompanyScene(job.PositionID, "2", "0", pictureData);
                        }
                    } else {
                        jobPresenter.updateCompanyScene(job.PositionID, "1", "0", pictureData);
                        pendingIndex = 0;
                    }
                }
            }
        } else if (requestCode == 11 && data != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("k")))
                locationInput.getTextViewCenter().setText(data.getStringExtra("k"));
            locationBean.values = data.getStringExtra("v");
            areaCode = data.getStringExtra("v");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTitleRight:
                // Only when RewardUtils allows it for this job. Users flagged IsProperBole get the
                // exclusive reward screen instead of the normal one.
                if (RewardUtils.checkRoleType(0, this, job, null)) {
                    Intent intent = new Intent();
                    if (UserSession.getUserInfo(this).IsProperBole)
                        intent.setClass(this, SetRewardExclusiveBoleActivity.class);
                    else
                        intent.setClass(this, SetRewardActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", job);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 215);
                }
                break;
            case R.id.ivDel:
                // Set before the request so onSuccess treats the reply as a delete.
                deleting = true;
                selectedIndex = Integer.valueOf(v.getTag().toString());
                // A tag equal to the list size names no photo, so nothing is deleted.
                if (selectedIndex == sceneList.size()) return;
                if (fromTitle) {
                    sceneList.remove(selectedIndex);
                    pictureData.remove("Scene" + (selectedIndex + 1) + ".png");
                    // Shifts the later keys down by one so the numbering stays in step with
                    // sceneList. Example: with three photos, deleting index 0 removes Scene1, then
                    // moves Scene2 to Scene1 and Scene3 to Scene2.
                    for (int i = selectedIndex + 2; i <= sceneList.size() + 1; i++) {
                        byte[] moved = pictureData.remove("Scene" + i + ".png");
                        if (moved != null) {
                            pictureData.put("Scene" + (i - 1) + ".png", moved);
                        }
                    }
                    sceneAdapter.setPhotos(sceneList);
                    sceneAdapter.notifyDataSetChanged();
                } else {
                    // In the edit flow, the delete goes to the server by slot number with "1" as
                    // the operation flag, and the lists change only in onSuccess.
                    jobPresenter.updateCompanyScene(job.PositionID, scenePositions.get(selectedIndex) + "", "1", null);
                }
                break;

            case R.id.btnAdd:
                String title = titleInput.getEditText().getText().toString().trim();
                // This local shadows the job field, so the field is reached below as this.job.
                String job = jobEdit.getText().toString().trim();
                introText = introEdit.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastView.showToastLong(R.string.EditJobInfoActivity_cibTitleHint);
                    titleInput.getEditText().requestFocus();
                } else if (titleInput.getEditText().length() > 50) {
                    ToastView.showToastLong(R.string.EditJobInfoActivity_cibTitleLimit);
                    titleInput.getEditText().requestFocus();
                } else if (TextUtils.isEmpty(job)) {
                    ToastView.showToastLong(R.string.EditJobInfoActivity_etJobNull);
                    jobEdit.requestFocus();
                } else {
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(job)) if (fromTitle) {
                        Logger.debug("ckf", "执行新增");
                        jobPresenter.submitPositionWithImages(title, job, introText, pictureData);
                    } else {
                        Logger.debug("ckf", "执行修改");
                        if (TextUtils.isEmpty(positionId)) {
                            // With no ID from the intent, the ID comes from the job object; this
                            // branch needs one of the two to be present.
                            positionId = this.job.PositionID;
                        }
                        // A non-empty tag on a picker's text view replaces the code taken from the
                        // loaded job; an empty tag keeps that code.
                        if (!TextUtils.isEmpty((String) functionInput.getTextViewCenter().getTag())) {
                            functionCode = (String) functionInput.getTextViewCenter().getTag();
                        }
                        if (!TextUtils.isEmpty((String) tradeInput.getTextViewCenter().getTag())) {
                            businessCode = (String) tradeInput.getTextViewCenter().getTag();
                        }
                        jobPresenter.updatePosition(positionId, title, job, introText, functionCode, businessCode, areaCode);
                    }
                    // The button stays disabled until onError re-enables it or onSuccess leaves
                    // the screen, so repeated taps can't send duplicate requests.
                    addButton.setEnabled(false);
                }
                break;
            case R.id.etImport:
                Intent intent = new Intent(this, IntoJobNameActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.ivScene:
                deleting = false;
                selectedIndex = Integer.valueOf(v.getTag().toString());
                // Only the trailing add cell opens the photo dialog; tapping an existing photo
                // does nothing here.
                if (selectedIndex == sceneList.size()) {
                    // Three photos is the maximum: a fourth add is refused.
                    if (sceneList.size() > 2) {
                        ToastView.showToastShort(R.string.EditJobActivityImageLimit);
                        return;
                    }
                    // The dialog is created once and reused; its result comes back to
                    // onActivityResult with request code 100.
                    if (photoDialog == null) {
                        photoDialog = new PhotoSelectDialog(this, this);
                        photoDialog.showBrowse = false;
                        photoDialog.photoType = 2;
                    }
                    photoDialog.show();
                }
                break;
            case R.id.cibTrade:
                optionPicker.showFilter(null, 17, tradeInput.getTextViewCenter(), false, 8);
                break;
            case R.id.cibFunction:
                optionPicker.showFilter(null, 18, functionInput.getTextViewCenter(), false, 8);
                break;
            case R.id.cibLocation:
                // Opens the location screen with a single-choice limit and the current text and
                // code, so the current choice is shown there. The reply returns with code 11.
                Intent intent1 = new Intent(this, LocationCityMoreActivity.class);
                intent1.putExtra("isShowNoLimit", true);
                intent1.putExtra("maxNum", 1);
                intent1.putExtra("text", locationInput.getTextViewCenter().getText().toString());
                intent1.putExtra("code", areaCode);
                intent1.putExtra("title", getString(R.string.editJobLocationLeft));
                startActivityForResult(intent1, 11);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees only the last decoded image; earlier ones in sceneList are not recycled here.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onError(RequestParams requestParam, Object tag) {
        super.onError(requestParam, tag);
        // Re-enables the submit button that btnAdd disabled, so the user can retry.
        addButton.setEnabled(true);
    }

    @Override
    public void onSuccess(RequestParams requestParam, Object tag) {
        // A position was saved. Listeners are told to refresh the job list, then the next screen
        // opens: the supplement step after a new position, or the publish screen after an edit.
        if (tag instanceof EditJobResult) {
            EditJobResult body = (EditJobResult) tag;
            Intent intent = new Intent();
            intent.setAction("resher_job_list");
            sendBroadcast(intent);
            if (fromTitle) {
                intent.setClass(this, JobSupplementActivity.class);
            } else {
                intent.setClass(this, PublishOkActivity.class);
                // In the edit flow, job must be non-null here, either passed in the intent or
                // fetched by loadJobInfo.
                intent.putExtra("IsBonus", job.IsBonus);
            }
            Logger.info("ckf", "发送职位刷新的广播");
            // body.Result is passed on as the position ID, so the next screen can work with the
            // saved position.
            intent.putExtra("positionID", body.Result);
            intent.putExtra("positionName", titleInput.getEditText().getText().toString());
            intent.putExtra("isFromTitle", fromTitle);
            startActivity(intent);
            finish();
        } else if (tag instanceof JobInfoResult) {
            // Job details fetched because only an ID was passed; the form is filled now.
            job = ((JobInfoResult) tag).Result;
            showJobInfo();
        } else if (tag instanceof CommResBeanBoolean) {
            CommResBeanBoolean resBeanBoolean = (CommResBeanBoolean) tag;
            // Reply to a photo upload or delete. The broadcast carries the slot number, plus the
            // image URL after an upload.
            if (resBeanBoolean.isResultSuccess()) {
                Intent intent = new Intent();
                intent.setAction("resher_job_list");
                intent.putExtra("type", type);
                if (deleting) {
                    // The slot is read before its removal, so the broadcast carries the slot of
                    // the deleted photo.
                    sceneList.remove(selectedIndex);
                    intent.putExtra("position", scenePositions.get(selectedIndex) + "");
                    scenePositions.remove(selectedIndex);
                    sceneAdapter.setPhotos(sceneList);
                    sceneAdapter.notifyDataSetChanged();
                    ToastView.showToastShort(R.string.ToastDelPictureSussce);
                } else {
                    // Inserting at pendingIndex with slot pendingIndex + 1 keeps both lists in
                    // slot order. Example: slots [1,3] with pendingIndex 1 become [1,2,3].
                    sceneList.add(pendingIndex, bitmap);
                    scenePositions.add(pendingIndex, pendingIndex + 1);
                    intent.putExtra("position", scenePositions.get(pendingIndex) + "");
                    intent.putExtra("url", resBeanBoolean.Result);
                    sceneAdapter.setPhotos(sceneList);
                    sceneAdapter.notifyDataSetChanged();
                    ToastView.showToastShort(R.string.ToastUpdatePictureSussce);
                }
                // Clears the uploaded bytes so a later upload sends only its own image.
                pictureData.clear();
                sendBroadcast(intent);
            } else {
                ToastView.showToastShort(R.string.ToastOperationError);
            }
        }
    }
}
