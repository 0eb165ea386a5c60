// Part of the host (Robolectric plays the phone here): the app's own App, on a device that is on
// Wi-Fi, as a phone reports it (Robolectric's default network has no type name), and talking to
// the stand-in API server that the test or the start command points BaseAPI at.
package com.tf8.banana;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.data.LoginSP;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class HostApp extends App {
    @Override
    public void onCreate() {
        // Each test is a fresh start of the app, as a new process on a phone: the preference
        // caches (static singletons outliving Robolectric's reset of the preferences) start empty.
        ReflectionHelpers.setStaticField(LoginSP.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(ConfigSP.class, "INSTANCE", null);
        // No screen of the new process is started yet (the last test's screens were never stopped).
        ReflectionHelpers.setStaticField(App.class, "startedActivities", 0);
        // Nor does any of them still listen on the event bus.
        ReflectionHelpers.<List<?>>getField(EventBus.getDefault(), "targets").clear();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // A phone's shared storage is mounted (Robolectric's device reports it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
