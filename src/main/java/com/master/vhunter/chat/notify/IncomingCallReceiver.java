package com.master.vhunter.chat.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ChatService registers this receiver for the SDK's incoming-call broadcast action.
 */
public class IncomingCallReceiver
        extends BroadcastReceiver
{
    // Reads the incoming call extras; no further action is taken.
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String from = intent.getStringExtra("from");

        String type = intent.getStringExtra("type");
    }
}
