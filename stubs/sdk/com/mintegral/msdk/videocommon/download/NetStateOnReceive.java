// Stand-in for the Mintegral ad SDK (com.mintegral.msdk, not served by any registry): the receiver
// the app registers for connectivity changes, on which the SDK resumes video downloads.
package com.mintegral.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetStateOnReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // the stand-in's videos are ready at once: there is no download to resume
    }
}
