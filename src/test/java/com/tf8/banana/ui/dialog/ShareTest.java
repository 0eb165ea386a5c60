/*
 * Drives the share sheet from the sign-in card through each channel and checks the results that
 * come back as ShareEvent posts. Before each test the class registers itself on the default
 * EventBus, so onShare records every event as "from:result" in events. After each test it
 * unregisters and resets RxJavaHooks, so a scheduler hook set by a test does not reach the next
 * one. openSheet finds the showing sign-in card and taps its share button. shareToWechat taps a
 * WeChat channel and replays the started WXEntryActivity, with its api field wrapped in a proxy
 * that records each sendReq into sent, then replays the answer intent. shown encodes which
 * channels are visible as a four-character string.
 */
package com.tf8.banana.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tf8.banana.AppTest;
import com.tf8.banana.R;
import com.tf8.banana.bus.event.ShareEvent;
import com.tf8.banana.entity.common.ShareItem;
import com.tf8.banana.ui.activity.MainActivity;
import com.tf8.banana.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {
    /**
     * The order fixes each character's position in shown's string: WeChat, moments, QQ, Qzone;
     * "1111" means all four are visible.
     */
    private static final int[] CHANNELS = {R.id.share_to_wechat, R.id.share_to_moments, R.id.share_to_qq, R.id.share_to_qzone};
    /**
     * Filled by onShare and compared as a whole through List.toString, e.g. "[1:1, 1:1]".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Appended to by the proxy in shareToWechat; the last entry is the request that helper
     * returns.
     */
    private final List<SendMessageToWX.Req> sent = new ArrayList<>();

    /**
     * Receives events only between listen and reset; EventBus matches it by its ShareEvent
     * parameter type.
     */
    @Subscriber
    public void onShare(ShareEvent event) {
        // Joining from and result with a colon lets the whole sequence be checked as one string;
        // from 2 with result 3 gives "2:3".
        events.add(event.from + ":" + event.result);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void reset() {
        EventBus.getDefault().unregister(this);
        // Removes the computation-scheduler hook set in shareChannels.
        RxJavaHooks.reset();
    }

    /** Sign-in card → share sheet with the channels the item allows; each channel's answer becomes a ShareEvent. */
    @Test
    public void shareChannels() {
        // Each computation scheduler becomes a fresh TestScheduler that nothing advances, so timed
        // work on it never fires during this test.
        RxJavaHooks.setOnComputationScheduler(s -> new TestScheduler());
        loginAs("13800001101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_signin).performClick();
        // openSheet only taps a SigninDialog that is already shown, so the card must be up first.
        waitFor("the sign-in card", () -> latestDialog(SigninDialog.class) != null);
        Dialog sheet = openSheet();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        assertEquals("分享给好友，今日签到奖励翻倍", ((TextView) sheet.findViewById(R.id.share_text)).getText().toString());
        assertEquals("1111", shown(sheet));

        // WeChat: the page with title and thumb goes to WeChat, whose answer comes back to WXEntryActivity
        SendMessageToWX.Req chat = shareToWechat(main, sheet, R.id.share_to_wechat);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("白拿超市：做任务赚金币", chat.message.title);
        assertEquals("金币可兑换好物，还能提现", chat.message.description);
        assertTrue(((WXWebpageObject) chat.message.mediaObject).webpageUrl.endsWith("/page/share.html"));
        assertTrue(chat.message.thumbData.length > 0);
        // Exactly one event so far, with from and result both 1.
        assertEquals("[1:1]", events.toString());
        waitFor("the doubled reward", () -> "分享成功!已经翻倍!".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh sheet is opened because tapping a channel closes the previous one.
        SendMessageToWX.Req moments = shareToWechat(main, openSheet(), R.id.share_to_moments);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        // In the moments scene the title carries the text that the chat share used as its
        // description.
        assertEquals("金币可兑换好物，还能提现", moments.message.title);

        // QQ and Qzone answer through Tencent's listener
        openSheet().findViewById(R.id.share_to_qq).performClick();
        // QQ's answer arrives through a listener rather than an activity, so the test waits for
        // the event count to reach 3: two WeChat shares plus this one.
        waitFor("the QQ answer", () -> events.size() == 3);
        openSheet().findViewById(R.id.share_to_qzone).performClick();
        waitFor("the Qzone answer", () -> events.size() == 4);
        assertEquals("[1:1, 1:1, 1:1, 1:1]", events.toString());
        // A share after the first doubled one shows the plain success notice.
        waitFor("the later share's notice", () -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Flags pick channels (last four, padded, none set = all); WeChat's codes and a QQ failure map to 2 and 3. */
    @Test
    public void flagsAndFailures() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pair is a flag and the expected shown string: "10101" keeps its last four
        // characters, "0101"; "1" is padded on the left to "0001"; "0000" and "" both show every
        // channel, "1111".
        String[][] cases = {{"0110", "0110"}, {"10101", "0101"}, {"1", "0001"}, {"0000", "1111"}, {"", "1111"}};
        for (String[] c : cases) {
            // The flag doubles as the assertion message, so a failing case names its input.
            assertEquals(c[0], c[1], shown(new ShareDialog(main, item("http://127.0.0.1/share.html", c[0]), null, true)));
        }

        // Answers handled by WXEntryActivity are then reported with from 2, as the expected list
        // below shows.
        ShareDialog.from = ShareDialog.FROM_HTML5;
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Started without a WeChat intent, the activity finishes at once; onResp is then called on
        // it directly.
        assertTrue(wx.isFinishing());
        // Six codes but five expected events: ERR_USER_CANCEL maps to 2, the next four map to 3,
        // and code 7 posts nothing.
        for (int code : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED,
                BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_UNSUPPORT, 7}) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            wx.onResp(resp);
        }
        assertEquals("[2:2, 2:3, 2:3, 2:3, 2:3]", events.toString());

        // a share without a page is refused by QQ
        new ShareDialog(main, item("", "0010"), null, true).findViewById(R.id.share_to_qq).performClick();
        // Six is the five WeChat events plus the QQ refusal, which lands at index 5.
        waitFor("the QQ refusal", () -> events.size() == 6);
        assertEquals("2:3", events.get(5));
    }

    private static ShareItem item(String url, String flag) {
        // Only the page URL and the channel flag, the last argument, vary between callers.
        return new ShareItem(url, "title", "", "", null, null, null, "分享", null, flag);
    }

    private static String shown(Dialog sheet) {
        StringBuilder shown = new StringBuilder();
        // Writes '1' for VISIBLE and '0' for GONE or INVISIBLE, in CHANNELS order.
        for (int id : CHANNELS) {
            shown.append(sheet.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return shown.toString();
    }

    /** Taps the sign-in card's share button and returns the share sheet it opens. */
    private static Dialog openSheet() {
        // Remembered so that a sheet shown earlier is not mistaken for a new one; the method
        // returns null when no new sheet appears.
        Dialog before = latestDialog(ShareDialog.class);
        // Iterates over a copy, so dialogs opened by the click cannot change the list while it is
        // being walked.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d instanceof SigninDialog) {
                d.findViewById(R.id.share_btn).performClick();
                // Runs the queued main-thread work so the sheet is shown before it is looked up.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Dialog sheet = latestDialog(ShareDialog.class);
        return sheet != before ? sheet : null;
    }

    /** Taps a WeChat channel, runs WXEntryActivity as the phone would, and returns what it sent to WeChat. */
    private SendMessageToWX.Req shareToWechat(MainActivity main, Dialog sheet, int channel) {
        // Counted first so the end of the method can require exactly one new event.
        int before = events.size();
        sheet.findViewById(channel).performClick();
        // Tapping a channel must close the sheet.
        assertFalse(sheet.isShowing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        // get() returns the instance before any lifecycle callback, which leaves room to replace
        // its api field before setup.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, intent);
        WXEntryActivity wx = controller.get();
        // what the activity hands to WeChat is recorded on its way there
        IWXAPI api = WXAPIFactory.createWXAPI(wx, "");
        api.registerApp("YOUR_WX_APP_ID");
        // Every IWXAPI call passes through the proxy; only sendReq is recorded, and each call is
        // then invoked on the real api with its own arguments.
        ReflectionHelpers.setField(wx, "api", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    return method.invoke(api, args);
                }));
        controller.setup();
        // The activity finishing marks the request as handed over.
        waitFor("the share to WeChat", wx::isFinishing);
        // The intent started by the finished activity is replayed below as the reply, which
        // delivers the response that posts the ShareEvent.
        Intent answer = shadowOf(wx).getNextStartedActivity();
        assertNotNull(answer);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // Exactly one ShareEvent per WeChat share.
        assertEquals(before + 1, events.size());
        return sent.get(sent.size() - 1);
    }
}
