// Stand-in for the offer-wall SDK (xcv.sde.ws.os.df, not served by any registry): onAppLaunch
// notes the launch (a count) the offer wall would report.
package xcv.sde.ws.os.df;

import android.content.Context;

public class DiyOfferWallManager {

    private static DiyOfferWallManager instance;

    private int launchCount;

    private DiyOfferWallManager() {
    }

    public static synchronized DiyOfferWallManager getInstance(Context context) {
        if (instance == null) {
            instance = new DiyOfferWallManager();
        }
        return instance;
    }

    public synchronized void onAppLaunch() {
        launchCount++;
    }

    public synchronized int getLaunchCount() {
        return launchCount;
    }
}
