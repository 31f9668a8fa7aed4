/*
 * Builds a one-line text for a message by its type. Text bodies are returned as they are, with a
 * localized voice-call prefix when the is_voice_call attribute is set. Other types get localized
 * labels.
 */
package com.master.vhunter.ui.chat.summary;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.master.jian.R;

public class MessageSummary {
    /**
     * Package-private helper that resolves a string resource id through the context.
     */
    static String resolveString(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static String describeMessage(EMMessage message, Context context) {
        String str = "";
        switch (message.getType()) {
            case TXT:
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    str = resolveString(context, R.string.voice_call) + txtBody.getMessage();

                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    str = txtBody.getMessage();
                }
                break;
            case IMAGE:
                str = resolveString(context, R.string.picture);
                break;
            case VIDEO:
                str = resolveString(context, R.string.video);
                break;
            case LOCATION:
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    // For a received location, the sender from message.getFrom() is inserted into
                    // the location_recv format string.
                    str = String.format(resolveString(context, R.string.location_recv), message.getFrom());
                } else {
                    str = resolveString(context, R.string.location_prefix);
                }
                break;
            case VOICE:
                str = resolveString(context, R.string.voice);
                break;
            case FILE:
                str = resolveString(context, R.string.file);
                break;
            default:
                // Any other type returns the empty string after a note is printed to standard
                // error.
                System.err.println("error, unknow type");
                break;
        }
        return str;
    }
}
