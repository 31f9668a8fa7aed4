/*
 * Downloads a new APK and prompts its installation, driven by start intents. onStart reads the
 * version info once and acts on the running_state extra: 1 shows the progress notification, 4
 * starts DownloadThread, which calls downloadFile on a worker thread, and 2 cancels. Progress and
 * results travel back as messages to UpdateHandler on the thread that built the service. The
 * handler updates the notification, broadcasts progress to UpdateAlertActivity, and then installs
 * or reports failure. The static running flag is shared with the download loop and is how a cancel
 * stops it.
 */
package com.master.vhunter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.update.UpdateAlertActivity;
import com.master.vhunter.ui.update.bean.VersionBean_Result_Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载新版本安装包并提示安装的服务
 */
public class UpdateAppService extends Service {
    private static final String TAG = UpdateAppService.class.getSimpleName();
    Handler handler;
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    /**
     * Set in onCreate and cleared by a cancel start or by the handler after success or failure. It
     * is volatile because the download loop on the worker thread polls it.
     */
    public static volatile boolean running = false;
    private VersionBean_Result_Version versionInfo;
    /**
     * Becomes true only together with a call to showDownloadNotification, so the notification
     * methods that check it can rely on notification and notificationManager being set.
     */
    public boolean showProgress = false;
    Intent broadcastIntent;
    /**
     * Kept across starts, so showing the progress notification mid-download resumes at the last
     * reported percentage; it only ever increases, inside downloadFile.
     */
    private int progress = 0;// 表示新版本文件执行到的进度百分比
    private String appName;
    private int runningState;

    public UpdateAppService() {
	super();
	// Created in the constructor, the handler binds to the looper of the thread that builds the
	// service, so messages sent from DownloadThread are handled on that thread.
	handler = new UpdateHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
	Logger.debug(TAG, "onBind==============");
	return null;
    }

    @Override
    public void onCreate() {
	super.onCreate();
	running = true;
    }

    @Override
    public void onStart(Intent intent, int startId) {
	super.onStart(intent, startId);
	Logger.debug(TAG, "onStart==============");
	if (intent == null) {
	    return;
	}
	// Version info from the first start that carries update_info is kept; later intents cannot
	// replace it.
	if (null == versionInfo) {
	    versionInfo = (VersionBean_Result_Version) intent.getSerializableExtra("update_info");
	}
	broadcastIntent = new Intent(UpdateAlertActivity.ACTION_PROGRESS);
	if (versionInfo != null) {
	    appName = new StringBuilder(String.valueOf(getString(R.string.app_name))).append(versionInfo.VersionName)
		    .toString();
	}
	runningState = intent.getIntExtra("running_state", -1);
	Logger.debug(TAG, "onStart=state=============" + runningState);
	// A missing running_state (-1) or any other value does nothing beyond the setup above.
	switch (runningState) {
	case 1:
	    showProgress = true;
	    showDownloadNotification();
	    updateProgressNotification(progress);
	    break;
	case 4:
	    new DownloadThread(this).start();
	    break;
	case 2:
	    // Clearing running makes the download loop stop after its current read. Message 110 then
	    // runs the failure path in the handler, which broadcasts -1 and stops the service.
	    running = false;
	    handler.sendEmptyMessage(110);
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
    }

    /**
     * 更新下载进度提示
     * 
     * @param percent
     */
    void updateProgressNotification(int percent) {
	if (showProgress) {
	    notification.contentView.setTextViewText(R.id.nf_name, appName);
	    notification.contentView.setProgressBar(R.id.nf_pb, 100, percent, false);
	    notification.contentView.setTextViewText(R.id.nf_tVpb, percent + "%");
	    // The progress, failure and completion notifications all use id 0, so each replaces the
	    // one before it.
	    notificationManager.notify(0, notification);
	}
    }

    /**
     * 显示下载失败提示
     */
    final void showDownloadFailNotification() {
	if (showProgress) {
	    Logger.info(TAG, "downFailNf()");
	    notification.icon = R.drawable.vhuntericon;
	    // Removing the custom progress layout makes room for the plain title and text set next.
	    notification.contentView.removeAllViews(R.id.layout_nf);
	    PendingIntent pIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainTabActivity.class),
		    PendingIntent.FLAG_CANCEL_CURRENT);
	    notification.setLatestEventInfo(this, appName, "下载失败", pIntent);
	    Toast.makeText(this, R.string.toast_verdown_fail, Toast.LENGTH_LONG).show();
	    notificationManager.notify(0, notification);
	}
    }

    /**
     * 显示安装包下载完成的提示
     * 
     * @param file
     */
    final void showInstallNotification(File file) {
	if (showProgress) {
	    notification.icon = R.drawable.vhuntericon;
	    notification.contentView.removeAllViews(R.id.layout_nf);
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	    notification.setLatestEventInfo(this, appName, "下载完成", contentIntent);
	    notificationManager.notify(0, notification);
	}
    }

    /**
     * 从网络中下载新版本。 1.查找文件存放目录，如果没有则新建 2.查找文件目录下是否存在名为apkName加.apk的文件
     * 存在则删除；如果存在名pkName加.tmp的文件，也删除 3.到网络中下载apk文件
     * 3.1下载文件如果有异常，删除存在的pkName加.tmp的文件
     * 3.2下载完成后，将名pkName加.tmp的文件名改为pkName加.apk
     * 4.如果上面的执行过程中存在异常，则返回null
     * 
     * @param context
     * @param downHandler
     * @return
     */
    public File downloadFile(Context context, Handler downHandler) {
	final String apkName = "12580Pin_New";
	String fileTmpName = apkName + ".tmp";
	String fileLegalName = apkName + ".apk";
	// 1.查找文件存放目录
	int progresCount = 0;// 用来控制进度条百分比的更新频率
	Logger.debug(TAG, "getFilesDir()=============" + context.getFilesDir());
	File file = new File(context.getFilesDir() + "/update/");
	if (!file.exists()) {
	    file.mkdir();
	}
	// 2.查找文件目录下是否存在名为fileLegalName、fileTmpName的文件→存在则删除
	File fileTmp = null;
	// Any leftover APK or partial file from an earlier attempt is deleted, so the new download
	// starts from an empty file.
	File fileLegal = new File(context.getFilesDir(), fileLegalName);
	if (fileLegal.exists()) {
	    fileLegal.delete();
	}
	fileTmp = new File(context.getFilesDir(), fileTmpName);
	if (fileTmp.exists()) {
	    Logger.verbose(TAG, "fileTmp文件已存在" + fileTmp.delete());// 有缓存
	}
	// 3.到网络中下载apk文件
	InputStream inputStream = null;
	FileOutputStream fileOutputStream = null;
	int length;
	try {
	    URL url = new URL(versionInfo.Url);
	    URLConnection urlConnection = url.openConnection();
	    urlConnection.setConnectTimeout(15 * 1000);
	    length = urlConnection.getContentLength();
	    Logger.debug(TAG, "length=============" + length);
	    inputStream = urlConnection.getInputStream();
	    // openFileOutput writes into the app's files directory, the same place fileTmp points at,
	    // so fileTmp.length() tracks the bytes written so far.
	    fileOutputStream = context.openFileOutput(fileTmpName, Context.MODE_WORLD_READABLE);
	    byte[] buf = new byte[2048];
	    int temp = 0;
	    while (running) {	//如果取消下载,防止文件继续下载
		int numRead = inputStream.read(buf);
		if (numRead != -1) {
		    fileOutputStream.write(buf, 0, numRead);
		    temp = temp + numRead;
		} else {
		    // 下载完成
		    break;
		}
		// 计算进度条
		long tempFileLength = fileTmp.length();
		// Progress is recomputed only after 100 reads without a check, or once the file has
		// reached the full content length. For example, 250,000 of 1,000,000 bytes gives 25, and
		// message 112 is sent only when that exceeds the last percentage sent.
		if (progresCount == 100 || tempFileLength == length) {
		    progresCount = 0;
		    // 计算文件下载的百分比
		    int temProgress = (int) (tempFileLength * 100 / length);
		    if (progress < temProgress) {
			progress = temProgress;
			Logger.debug(TAG, "tempFileLength------" + tempFileLength + "length------" + length
				+ "progresCount------" + progress);
			Message msg = new Message();
			msg.what = 112;// 通知更新进度
			msg.arg1 = progress;
			downHandler.sendMessage(msg);
		    }
		} else {
		    // 如果进度百分比没有变化则继续增加
		    progresCount++;
		}

	    }
	    fileOutputStream.flush();
	} catch (Exception e) {
	    // 3.1下载文件如果有异常，删除存在的pkName加.tmp的文件
	    fileTmp.delete();
	    fileTmp = null;
	    Logger.warn(TAG, e.toString() + "apk下载及保存时出现异常！删除文件");
	    e.printStackTrace();
	    return null;
	} finally {
	    try {
		if (fileOutputStream != null) {
		    fileOutputStream.close();
		}
		if (inputStream != null) {
		    inputStream.close();
		}
	    } catch (IOException e) {
		Logger.warn(TAG, e.toString() + "关闭文件流出现文件");
		e.printStackTrace();
		return null;
	    }
	}
	boolean renameResult = false;
	// With a known length, the file must match it exactly. With an unknown length (-1), the
	// download counts as complete only if running is still true, meaning the loop ended at end of
	// stream and not by a cancel.
	if (length >= 0 ? fileTmp.length() != length : !running) {
	    fileTmp.delete();
	    fileTmp = null;
	    return null;
	} else {
	    // 3.2下载完成后，将名pkName加.tmp的文件名改为pkName加.apk
	    renameResult = fileTmp.renameTo(fileLegal);
	    Logger.info(TAG, "文件重命名" + renameResult);
	    Logger.info(TAG, "dowFile" + fileLegal);
	    return fileLegal;
	}

    }

    /**
     * 显示下载提示
     */
    public void showDownloadNotification() {
	// Creates the notification and manager used later by the progress, failure and install
	// methods, so it must run before them.
	notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	notification = new Notification(R.drawable.vhuntericon, new StringBuilder(String.valueOf(
		getString(R.string.app_name))).append("下载…").toString(), System.currentTimeMillis());
	notification.contentView = new RemoteViews(getPackageName(), R.layout.update_nf);
	notification.contentView.setProgressBar(R.id.nf_pb, 100, 0, false);
	notification.contentView.setTextViewText(R.id.nf_name, appName);
	notification.contentView.setTextViewText(R.id.nf_tVpb, "0%");
	PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainTabActivity.class), 0);
	notification.contentIntent = contentIntent;
	notificationManager.notify(0, notification);
    }

    /**
     * Launches the package installer on the downloaded file and then stops the service.
     */
    void installApk(File file) {
	Intent intent = new Intent(Intent.ACTION_VIEW);
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
	startActivity(intent);
	stopSelf();
    }

}
