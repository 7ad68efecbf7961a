/*
 * Requests a GCM token for the sender id in the starting intent on the IntentService worker
 * thread, then broadcasts "registrationComplete", carrying the token when one came.
 */
package com.altefen.quiz.util;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/** Registers with GCM for the "senderId" extra and broadcasts "registrationComplete". */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent complete = new Intent("registrationComplete");
        try {
            complete.putExtra("token", InstanceID.getInstance(this)
                    .getToken(intent.getStringExtra("senderId"), GoogleCloudMessaging.INSTANCE_ID_SCOPE));
        } catch (IOException e) {
            // No token to hand on.
        }
        // Sent on failure too, without a token extra, so RegisterReceiver reports the failure
        // instead of hearing nothing.
        sendBroadcast(complete);
    }
}
