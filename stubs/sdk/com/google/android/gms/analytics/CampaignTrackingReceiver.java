// Stand-in for Google Analytics' install-campaign receiver (play-services-analytics, not served
// here). Reporting a campaign to Google Analytics can't be had on this machine, so the referrer
// broadcast ends here; the app's own UtmReceiver has already passed it to UtmUpdateService.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
