// Stand-in for Google Analytics' CampaignTrackingReceiver (play-services-analytics-impl), which no registry
// serves and whose campaign attribution is Google's service: it takes the install referrer from the
// broadcast, as the real receiver does, keeps it as the install campaign and writes it to the log;
// nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    private static String installCampaign;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent == null ? null : intent.getStringExtra("referrer");
        if (referrer == null || !"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) return;
        synchronized (CampaignTrackingReceiver.class) {
            installCampaign = referrer;
        }
        Log.i("GAv4", "install campaign: " + referrer);
    }
}
