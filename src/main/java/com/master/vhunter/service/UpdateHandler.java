/*
 * Runs on the thread that created UpdateAppService and turns download messages into UI updates.
 * 112 broadcasts the percentage in arg1 and shows it in the notification. 111 shows the install
 * notification and starts installing the file in obj. 110 broadcasts progress -1, shows the
 * failure and stops the service. Both 110 and 111 clear the running flag.
 */
package com.master.vhunter.service;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class UpdateHandler extends Handler {
    final UpdateAppService service;

    UpdateHandler(UpdateAppService service) {
	super();
	this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
	switch (msg.what) {
	case 110:
	    service.broadcastIntent.putExtra("progress", -1);
	    service.sendBroadcast(service.broadcastIntent);
	    service.showDownloadFailNotification();
	    service.stopSelf();
	    UpdateAppService.running = false;
	    break;
	case 111:
	    service.showInstallNotification((File) msg.obj);
	    service.installApk((File) msg.obj);
	    UpdateAppService.running = false;
	    break;
	case 112:
	    service.broadcastIntent.putExtra("progress", msg.arg1);
	    service.sendBroadcast(service.broadcastIntent);
	    service.updateProgressNotification(msg.arg1);
	    break;
	default:
	    break;
	}
    }
}
