// Stand-in for the chat SDK's notification click callback (com.easemob, in-process replacement).
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {
    Intent onNotificationClick(EMMessage message);
}
