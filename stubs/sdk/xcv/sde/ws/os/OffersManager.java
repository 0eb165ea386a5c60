// Stand-in for the offer-wall SDK (xcv.sde.ws.os, not served by any registry): keeps the user id
// the app gives it, by which the offer wall would credit the user.
package xcv.sde.ws.os;

import android.content.Context;

public class OffersManager {

    private static OffersManager instance;

    private String customUserId;

    private OffersManager() {
    }

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager();
        }
        return instance;
    }

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }

    public String getCustomUserId() {
        return customUserId;
    }
}
