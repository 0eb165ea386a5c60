package com.tf8.banana;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tf8.banana.bc.BCService;
import com.tf8.banana.core.Client;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The application: gives the app-wide context, tracks whether any screen is in the foreground and
 * starts the client values, the Taobao SDK and the Xiaomi push registration.
 */
public class App extends Application {

    private static App instance;
    /**
     * Activities between onStart and onStop.
     */
    private static int startedActivities;

    public static Context getContext() {
        return instance;
    }

    /**
     * True while at least one activity of the app is started.
     */
    public static boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Device, network and session values for every request; fetches a cookie if none is stored.
        Client.init(this);
        BCService.init(this);
        // The receiver (BnnMessageReceiver) stores and reports the token it gets back.
        MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
    }
}
