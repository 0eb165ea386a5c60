/*
 * Checks the in-app web page screen in three ways: opened from the login screen's agreement link,
 * opened through skip events and bridge links, and used to finish a page task. The tests call the
 * web view's client callbacks themselves to stand in for page loading. They read the screen's
 * title, its progress bar, the JavaScript bridge registered as "MyApp", and the debug screen's
 * static request log. webView and title read the views the screen builds, and answered counts
 * logged server answers.
 */
package com.tf8.banana.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.debug.DebugActivity;
import com.tf8.banana.debug.DebugGroup;
import com.tf8.banana.entity.common.SkipEvent;
import com.tf8.banana.view.webview.TWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Html5Test extends AppTest {

    /** The agreement link of the login screen: titled page, load progress, the "MyApp" bridge, back closes. */
    @Test
    public void agreementPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_service_protocol).performClick();
        Html5Activity page = Robolectric.buildActivity(Html5Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("用户服务协议", title(page));
        WebView web = webView(page);
        ShadowWebView shadow = shadowOf(web);
        // The agreement page loads from a fixed address, not from the test server.
        assertEquals("http://m.app-site.example/agreement.html", shadow.getLastLoadedUrl());

        ProgressBar progress = page.findViewById(R.id.html5_loading);
        // Without a real engine nothing loads, so the test calls the page-start and progress
        // callbacks itself.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        shadow.getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // At 60 the bar is still visible and shows that value; at 100 it hides.
        assertEquals(60, progress.getProgress());
        shadow.getWebChromeClient().onReceivedTitle(web, "协议");
        // A title set by the intent stays; the page's own title "协议" does not replace it.
        assertEquals("用户服务协议", title(page));
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // the page reports its height through window.MyApp
        ((TWebView.ProxyBridge) shadow.getJavascriptInterface("MyApp")).resize(300);
        // The resize is applied through the main looper, so the height changes only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge gives the height in dp, and the layout gets pixels: 300 × density, truncated,
        // so a density of 1.5 gives 450.
        assertEquals((int) (300 * page.getResources().getDisplayMetrics().density), web.getLayoutParams().height);

        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** "wl" links carry their title; untitled pages (chat links) take the page's; a bridge link goes to its screen. */
    @Test
    public void linksAndBridge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = server.url() + "/page/share.html";
        // A "wl" skip event carries the URL as its argument and the title as the first entry of
        // its list.
        SkipEventHandler.handleEvent(main, true, "", "", new SkipEvent("wl", url, new ArrayList<>(Collections.singletonList("活动")), false, null));
        Html5Activity page = Robolectric.buildActivity(Html5Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("活动", title(page));
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());

        // An empty title makes the screen take the title the page reports, as chat links do.
        page = Robolectric.buildActivity(Html5Activity.class, Html5Activity.createIntent(main, url, "")).setup().get();
        shadowOf(webView(page)).getWebChromeClient().onReceivedTitle(webView(page), "分享有礼");
        assertEquals("分享有礼", title(page));

        // The bridge link carries a URL-encoded skip event, here a product detail event for item
        // 101.
        String target = URLEncoder.encode("{\"eventType\":\"pd\",\"arg\":\"101\"}", "UTF-8");
        page = Robolectric.buildActivity(Html5Activity.class, Html5Activity.createIntent(main, "bnn-bridge://" + target, "")).setup().get();
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("bnnItemId"));
        // A bridge link is not loaded into the web view; the screen starts the target activity and
        // finishes.
        assertNull(shadowOf(webView(page)).getLastLoadedUrl());
        assertTrue(page.isFinishing());
    }

    /** A page task's page, once loaded, is reported: the task is paid once, opening it again pays nothing more. */
    @Test
    public void pageTaskIsPaidOnce() {
        loginAs("13800000205");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Task 205 is a page task whose detail screen opens an Html5Activity when its prize button
        // is tapped.
        SkipEventHandler.handleEvent(main, true, "", "", new SkipEvent("td", "205", null, false, null));
        TaskDetailActivity detail = TaskDetailTest.show(shadowOf(main).getNextStartedActivity());
        // The page is opened and finished twice. The report count must reach i on each pass, while
        // the balance stays at 50, so the second report pays nothing.
        for (int i = 1; i <= 2; i++) {
            detail.findViewById(R.id.task_detail_get_prize).performClick();
            Html5Activity page = Robolectric.buildActivity(Html5Activity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            WebView web = webView(page);
            // Calling onPageFinished stands in for the page loading, and that is what makes the
            // screen report the task.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            int reports = i;
            waitFor("the report", () -> answered("reportCpcTaskFinish") == reports);
            assertTrue(answer(APIService.queryCoin()).contains("\"coinCount\":\"50\""));
        }
    }

    /** How many answers to this operation the app has had (the debug screen's request log). */
    private static long answered(String operation) {
        // Reads the private static list of DebugActivity by reflection and counts the entries
        // whose method equals the operation.
        List<DebugGroup> log = ReflectionHelpers.getStaticField(DebugActivity.class, "list");
        return log.stream().filter(g -> operation.equals(g.method)).count();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static WebView webView(Activity page) {
        // The web view is added at runtime as the container's first child, not declared with its
        // own id.
        return (WebView) ((ViewGroup) page.findViewById(R.id.html5_webview_container)).getChildAt(0);
    }
}
