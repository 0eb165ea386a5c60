// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not served by any registry): the
// broadcast receiver the app subclasses. onReceive reads the message the push service put in
// the intent and calls the matching callback:
// - action MESSAGE_ARRIVED with a MiPushMessage: onNotificationMessageArrived;
// - action RECEIVE_MESSAGE with a MiPushMessage: onNotificationMessageClicked when it was shown as
//   a notification, onReceivePassThroughMessage otherwise;
// - a MiPushCommandMessage: onReceiveRegisterResult for "register", then onCommandResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String EXTRA_MESSAGE = "mipush_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        Serializable extra = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (extra instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) extra;
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        } else if (extra instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) extra;
            if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
                onNotificationMessageArrived(context, message);
            } else if (message.isNotified()) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
