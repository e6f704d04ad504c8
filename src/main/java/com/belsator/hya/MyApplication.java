/*
 * Starts the app's process-wide setup. onCreate stores the application context in a static field
 * that other classes read, then initializes the push SDK and registers this device with it. The
 * static field stays null until onCreate has run, so any code that reads it earlier gets null.
 */
package com.belsator.hya;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

/**
 * The app: keeps the application context for SharedPreferencesUtils and UIAMapPlayback, and
 * starts the push service so that MyMessageReceiver gets pushes.
 */
public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        initCloudChannel(this);
    }

    /**
     * 初始化推送通道
     */
    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration reports back through this callback. Neither outcome is retried or rethrown;
        // each is only logged under the tag MyApplication, and AppTest looks for the success
        // message there.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("MyApplication", "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("MyApplication", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
}
