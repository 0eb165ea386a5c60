package com.tf8.banana.ui.fragment.main;

import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.util.FileUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AppConfigTest extends AppTest {

    /** The config's coin rate prices the coins, its apps are watched unless installed, a higher minVersion downloads the upgrade. */
    @Test
    public void appConfig() {
        loginAs("13800000061");
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weather";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weather);
        File apk = new File(FileUtil.appRoot(), "0yuanchaoshi.apk");

        // installed 1.9 is not below minVersion 1.0: no download
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the config", () -> "no".equals(ConfigSP.get().getString("com_example_ledger", "")));
        assertEquals("no", ConfigSP.get().getString("com_example_steps", ""));
        assertEquals("", ConfigSP.get().getString("com_example_weather", ""));
        main.pause().stop().destroy();
        assertFalse(apk.exists());

        // the operator raises the coin rate and the minimum version
        server.setConfig("bnnCoinRate", "200");
        server.setConfig("minVersion", "2.0");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the upgrade download", () -> apk.length() == "stand-in upgrade package".length());
        assertEquals("200", ConfigSP.get().getBnnCoinRate());
        // the download is not signed like the app: no installer
        long until = System.currentTimeMillis() + 500;
        waitFor("the signer check", () -> System.currentTimeMillis() > until);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.pause().stop().destroy();

        // the next launch prices coins at the new rate
        main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = main.get().findViewById(R.id.blocks_list);
        waitFor("the coin header", () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewById(R.id.coin_explain) != null;
        });
        assertEquals("200金币 ≈ 1元", ((TextView) list.findViewById(R.id.coin_explain)).getText().toString());
        main.pause().stop().destroy();
    }

    /** Version names compare by their numbers: minVersion 1.10 is above the installed 1.9, so the upgrade downloads. */
    @Test
    public void upgradeByVersionNumbers() {
        server.setConfig("minVersion", "1.10");
        File apk = new File(FileUtil.appRoot(), "0yuanchaoshi.apk");
        apk.delete();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            waitFor("the upgrade download", () -> apk.length() == "stand-in upgrade package".length());
        } finally {
            main.pause().stop().destroy();
            server.setConfig("minVersion", "1.0");
            apk.delete();
        }
    }
}
