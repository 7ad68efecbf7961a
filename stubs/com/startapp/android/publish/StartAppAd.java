// Stand-in for the StartApp ad SDK (an ad service, not served): counts back presses, shows no ad.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public static int backPresses;

    public StartAppAd(Context context) {
    }

    public void onBackPressed() {
        backPresses++;
    }
}
