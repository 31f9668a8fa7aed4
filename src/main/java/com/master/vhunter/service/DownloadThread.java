/*
 * Runs UpdateAppService.downloadFile off the main thread and reports the outcome to the service's
 * handler: what 111 with the downloaded file on success, or what 110 when the download returned
 * null.
 */
package com.master.vhunter.service;

import android.os.Message;

import java.io.File;

class DownloadThread extends Thread {
    final UpdateAppService service;

    DownloadThread(UpdateAppService service) {
	super();
	this.service = service;
    }

    @Override
    public void run() {
	// 从网络中下载新版本文件
	File downFile = service.downloadFile(service, service.handler);
	Message msg = new Message();
	if (downFile != null) {
	    msg.what = 111;
	    msg.obj = downFile;
	    service.handler.sendMessage(msg);
	} else {
	    msg.what = 110;
	    service.handler.sendMessage(msg);
	}
    }
}
