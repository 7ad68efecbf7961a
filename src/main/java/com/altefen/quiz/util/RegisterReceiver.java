/*
 * Reports GCM registration as a short toast, choosing the text only by whether the intent carries
 * a "token" extra, not by that extra's value, which RegistrationIntentService adds on success.
 */
package com.altefen.quiz.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/** Receives "registrationComplete" and tells whether a GCM token came. */
public class RegisterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.hasExtra("token") ? "Registered with GCM" : "GCM registration failed";
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
