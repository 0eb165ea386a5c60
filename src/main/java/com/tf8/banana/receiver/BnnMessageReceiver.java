/*
 * Handles MiPush callbacks for the app. A tapped notification URL-decodes its content and hands it
 * to SkipEventHandler. An arriving notification is routed only while the app is in the foreground,
 * and then with its title and description. A successful registration stores the device token in
 * Client and reports it to the server. Pass-through messages and generic command results are
 * accepted but do nothing.
 */
package com.tf8.banana.receiver;

import android.content.Context;

import com.tf8.banana.App;
import com.tf8.banana.api.APIService;
import com.tf8.banana.core.Client;
import com.tf8.banana.core.SkipEventHandler;
import com.tf8.banana.core.SubscriberAdapter;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.net.URLDecoder;
import java.util.List;

public class BnnMessageReceiver extends PushMessageReceiver {
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		if (message != null && message.getContent() != null) {

		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		if (message != null && message.getContent() != null) {
			// The single-argument URLDecoder.decode uses the platform default charset; the arrival
			// path below passes its content undecoded.
			SkipEventHandler.handleEvent(context, URLDecoder.decode(message.getContent()), "", null, null);
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		// Background arrivals are left to the system notification; only a foreground app routes
		// the content at once.
		if (message != null && message.getContent() != null && App.isForeground()) {
			SkipEventHandler.handleEvent(context, message.getContent(), "", message.getTitle(), message.getDescription());
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		final String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// The token is the first command argument, or null when the list is absent or empty.
		final String token = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
			// Only a zero result code stores and reports the token; failed registrations are
			// dropped silently.
			if (message.getResultCode() == 0L) {
				Client.setDeviceToken(token);
				// 上报推送通道
				APIService.reportPushToken(token, "2").subscribe(new SubscriberAdapter<String>() {
					@Override
					public void onNext(String s) {
					}
				});
			}
		}
	}
}
