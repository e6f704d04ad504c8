package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * Stand-in for the Alibaba push SDK's entry point, which no registry serves.
 */
public class PushServiceFactory {

    private static CloudPushService cloudPushService;

    public static void init(Context applicationContext) {
        cloudPushService = new CloudPushService();
    }

    public static CloudPushService getCloudPushService() {
        return cloudPushService;
    }
}
