// The start command's host (Robolectric plays the phone here): starts the stand-in API server on
// this machine, points the app at it, starts the app from its launcher, waits for the home tab,
// then prints the screen's texts and writes a picture of it. It adds nothing to the app.
// Run: mvn -B -q test -Dtest=AppHost   (see README)
package com.tf8.banana;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tf8.banana.api.BaseAPI;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.ui.activity.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private static StubServer server;

    // Before the app is created: App.onCreate already talks to the server.
    @org.junit.BeforeClass
    public static void startServer() {
        server = StubServer.start(Integer.getInteger("port", 0));
        BaseAPI.URL_API = server.url();
        BaseAPI.URL_UPLOAD = server.url() + "/upload";
        System.out.println("Stand-in API server: " + server.url());
    }

    @Test
    public void start() throws Exception {
        // The launcher's 2 s timer runs on a clock the host advances.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class).setup();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        RxJavaHooks.reset();
        Intent next = shadowOf(startup.get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        TextView broadcast = main.findViewById(R.id.flow_broadcast_text);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && broadcast.getText().length() == 0) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Let the lists and pictures settle.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View decor = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName() + " (home tab) ==");
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("png", "target/home.png"));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Picture of the screen: " + out.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
