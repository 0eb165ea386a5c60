// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not served by any registry). The push
// service is not there: registerPush answers at once with a successful "register" result whose
// argument is a new random token, broadcast with action RECEIVE_MESSAGE to the app's own
// PushMessageReceiver (the receiver the manifest declares for that action).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.security.SecureRandom;
import java.util.Collections;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("appId and appKey are required");
        }
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, 0L,
                Collections.singletonList(newToken()));
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, result);
        context.sendBroadcast(intent);
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
