package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Alibaba push service, which no registry serves. There is no push server: a
 * push reaches the app as a broadcast of MessageReceiver.ACTION_RECEIVE, so registering succeeds
 * when the app declares a receiver for that action.
 */
public class CloudPushService {

    public void register(Context context, CommonCallback callback) {
        Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            callback.onFailed("NO_RECEIVER", "no receiver declared for " + MessageReceiver.ACTION_RECEIVE);
        } else {
            callback.onSuccess(context.getPackageName());
        }
    }
}
