/*
 * Builds a one-line text preview of a chat message for lists and notifications. The text depends
 * on the message type: a localized label for media and files, the text itself for text messages,
 * and an empty string for any other type.
 */
package com.master.vhunter.util;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.master.jian.R;

public class ChatMessageUtil {
	static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
			case LOCATION: // 位置消息
				// A received location is formatted with the sender id and returned at once; a sent
				// location uses only the prefix string.
				if (message.direct == EMMessage.Direct.RECEIVE) {
					digest = getString(context, R.string.location_recv);
					digest = String.format(digest, message.getFrom());
					return digest;
				} else {
					digest = getString(context, R.string.location_prefix);
				}
				break;
			case IMAGE: // 图片消息
				digest = getString(context, R.string.picture);
				break;
			case VOICE:// 语音消息
				digest = getString(context, R.string.voice);
				break;
			case VIDEO: // 视频消息
				digest = getString(context, R.string.video);
				break;
			case TXT: // 文本消息
				// A text message carrying the is_voice_call attribute is shown as the voice-call
				// label followed by its body text.
				if (!message.getBooleanAttribute("is_voice_call", false)) {
					TextMessageBody txtBody = (TextMessageBody) message.getBody();
					digest = txtBody.getMessage();
				} else {
					TextMessageBody txtBody = (TextMessageBody) message.getBody();
					digest = getString(context, R.string.voice_call) + txtBody.getMessage();
				}
				break;
			case FILE: // 普通文件消息
				digest = getString(context, R.string.file);
				break;
			// Any other type logs to standard error and yields an empty preview.
			default:
				System.err.println("error, unknow type");
				return "";
		}

		return digest;
	}
}
