/*
 * Confirm handler of the share dialog, which sends a job or resume as a JSON card message, and
 * only the btnSubmit button acts. For sendType 4, the "chat_send" extra must hold a
 * SearchJobList_Item, which is sent as type 8. For sendType 5, it must hold a
 * ResumeList_Result_Resumes, which is sent as type 7. Any other button or sendType sends nothing.
 */
package com.master.vhunter.ui.chat;

import android.content.Intent;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.chat.bean.Msg_Content;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.view.CommonDialog;
import com.alibaba.fastjson.JSON;

class ShareDialogClickListener implements CommonDialog.OnClickListener {
	final ChattingFragmentActivity activity;

	private final Intent intent;

	private final int sendType;

	ShareDialogClickListener(ChattingFragmentActivity activity, int sendType, Intent intent) {
		this.activity = activity;
		this.sendType = sendType;
		this.intent = intent;
	}

	@Override
	public void onClick(CommonDialog dialog, int button) {
		if (R.id.btnSubmit == button) {
			SearchJobList_Item job;
			ResumeList_Result_Resumes resume;
			if (sendType == 4) {
				job = (SearchJobList_Item) intent.getSerializableExtra("chat_send");
				Msg_Content msg_bean = new Msg_Content();
				msg_bean.PositionName = job.PositionName;
				// The job's Remark becomes PositionDes, which notifyNewMessage passes through
				// Html.fromHtml for type 8 tickers.
				msg_bean.PositionDes = job.Remark;
				msg_bean.CompanyName = job.EnterpriseName;
				msg_bean.PositionNo = job.PositionID;
				String content = JSON.toJSONString(msg_bean);
				Logger.debug("ckf", "得到的JSON ====" + content);
				activity.sendTextMessage(content, 8);
			} else if (sendType == 5) {
				resume = (ResumeList_Result_Resumes) intent.getSerializableExtra("chat_send");
				Msg_Content msg_bean = new Msg_Content();
				// These fields include what notifyNewMessage reads back for type 7: PersonalName,
				// WorkYears, PositionName and CompanyName.
				msg_bean.WorkYears = resume.WorkYears;
				msg_bean.CompanyName = resume.CurCompanyName;
				msg_bean.PositionName = resume.CurPosition;
				msg_bean.PersonalNo = resume.PersonalNo;
				msg_bean.PersonalName = resume.Name;
				msg_bean.PersonalPhone = resume.MPhone;
				String content = JSON.toJSONString(msg_bean);
				Logger.debug("ckf", "得到的JSON ====" + content);
				activity.sendTextMessage(content, 7);
			}
		}
	}
}
