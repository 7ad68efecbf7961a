/*
 * Shows the string extra "message" of each broadcast it receives as a short toast; the intent's
 * action is not checked here.
 */
package com.altefen.quiz.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Receives "newDownstreamMessage" and shows its "message" extra. */
public class DownStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, intent.getStringExtra("message"), Toast.LENGTH_SHORT).show();
    }
}
