/*
 * Handles the server's reply to an avatar upload and acts on the type code given at construction.
 * When the reply holds a non-empty image path, types 0 and 4 write the uploaded bytes into the
 * image loader's cache directory, using the cache file name for that path. They also set Avatar on
 * the in-memory user and update the stored Avatar column. Type 4 also sets RESULT_OK, sends the
 * login state broadcast and shows a success toast, while type 2 only shows a toast. For any type
 * other than 0, the activity is then finished.
 */
package com.master.vhunter.ui.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.photo.bean.UpdatePhotobeanResult;
import com.master.vhunter.util.FileUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.io.File;

/**
 * 所有类型的上传头像
 */
class AvatarUploadCallback implements RequestTask.RequestCallback {
    /**
     * Supplies the request task whose context is used for storage, session and activity calls; for
     * types other than 0, that context must be an Activity.
     */
    final AccountHelper host;

    private final int type;
    private final int requestCode;
    /**
     * When true, the finishing activity returns the uploaded bytes in the extra img_byte.
     */
    private final boolean returnData;

    AvatarUploadCallback(AccountHelper host, int type, int requestCode, boolean returnData) {
        this.host = host;
        this.type = type;
        this.requestCode = requestCode;
        this.returnData = returnData;
    }

    @Override
    public void onError(RequestParams vbRequest, Object baseBean) {
        // An upload failure only shows a toast, and the activity stays open.
        ToastView.showToastLong(R.string.act115UpdatePhoto_pictureError);

    }

    @Override
    public Object onPreExecute(RequestParams vbRequest) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onSuccess(RequestParams vbRequest, Object baseBean) {

        UpdatePhotobeanResult photobeanResult = (UpdatePhotobeanResult) baseBean;
        Logger.warn("", "" + photobeanResult.Result);

        // An empty Result counts as a failure even inside onSuccess, so it skips the save and
        // finish steps below.
        if (TextUtils.isEmpty(photobeanResult.Result)) {
            ToastView.showToastLong(R.string.act115UpdatePhoto_error);
        } else {
            // 为了避免图片再次下载，直接把图片保存到本地
            long beginTime = System.currentTimeMillis();
            Logger.debug("", "保存图片的时间=============" + (System.currentTimeMillis() - beginTime));
            // Types other than 0, 4 and 2 skip this chain entirely and go straight to the finish
            // step.
            if (type == 0) {
                FileUtils.saveBytesToFile(vbRequest.bytes, new File(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(host.requestTask.getContext()), com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(photobeanResult.Result).getName()));
                UserSession.getUserInfo(host.requestTask.getContext()).Avatar = photobeanResult.Result;
                // The column name string must match the UserInfo_Result field Avatar, or no column
                // is updated.
                UserInfoDao.updateUserColumn(UserSession.getUserId(),
                        "Avatar", photobeanResult.Result);

            } else if (type == 4) {

                FileUtils.saveBytesToFile(vbRequest.bytes, new File(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(host.requestTask.getContext()), com.nostra13.universalimageloader.core.ImageLoader.getInstance().getDiscCache().get(photobeanResult.Result).getName()));
                UserSession.getUserInfo(host.requestTask.getContext()).Avatar = photobeanResult.Result;
                UserInfoDao.updateUserColumn(UserSession.getUserId(),
                        "Avatar", photobeanResult.Result);

                Intent intent = new Intent();
                ((Activity) host.requestTask.getContext()).setResult(Activity.RESULT_OK, intent);
                // The broadcast receives the same intent that was just set as the result, with
                // requestCode passed through.
                AccountHelper.sendLoginStateBroadcast(host.requestTask.getContext(), intent, requestCode, "");
                ToastView.showToastLong(R.string.act115UpdatePhoto_success);
            } else if (type == 2) {
                ToastView.showToastLong(R.string.act115UpdatePhoto_backSussce);
            }

            Logger.debug("", "保存图片的vbRequest.fileData=============" + vbRequest.bytes);
            if (vbRequest.bytes != null)
                Logger.debug("", "保存图片的vbRequest.fileData.length=============" + vbRequest.bytes.length);

            // Type 0 leaves the activity open, and every other type finishes it here. For type 4
            // with returnData, the new intent carrying img_byte replaces the result set above.
            if (type != 0) {
                if (returnData) {
                    Intent intent = new Intent();
                    intent.putExtra("img_byte", vbRequest.bytes);
                    ((Activity) host.requestTask.getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity) host.requestTask.getContext()).finish();
                } else {
                    ((Activity) host.requestTask.getContext()).finish();
                }

            }

        }
    }

}
