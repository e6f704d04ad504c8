/*
 * Turns push notifications into an app-wide broadcast. When a notification arrives, onNotification
 * reads its "warming" extra as JSON, copies four alarm fields onto an Intent and broadcasts it.
 * The other callbacks have empty bodies, so plain messages, in-app receipts, removals, opens and
 * clicks are ignored.
 */
package com.belsator.hya.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        try {
            String warming = extraMap.get("warming");
            Log.e("测试","ceshi"+warming);
            // The "warming" extra must hold a JSON object string. A push without it, or a
            // malformed value, which throws JSONException caught below, sends no broadcast.
            if (warming == null) {
                return;
            }
            JSONObject jsonObject = new JSONObject(warming);
            // optString turns a missing key into an empty string and a number into its text, so
            // all four extras are always put. For example, {"alarm_id":7,"duration":30} gives "7"
            // and "30", and the other two fields are empty.
            String aid = jsonObject.optString("alarm_id");
            String duration = jsonObject.optString("duration");
            String alarmType = jsonObject.optString("alarm_type");
            String fid = jsonObject.optString("freight_record_id");
            Intent intent = new Intent();
            intent.putExtra("alarm_id", aid);
            intent.putExtra("duration", duration);
            intent.putExtra("alarm_type", alarmType);
            intent.putExtra("freight_record_id", fid);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only this action string routes the broadcast, so a receiver must register for
            // exactly "PushBroadcastReceiver" to get these extras.
            intent.setAction("PushBroadcastReceiver");
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String s, String s1, Map<String, String> map, int i, String s2, String s3) {
    }

    @Override
    protected void onNotificationRemoved(Context context, String s) {
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
    }

    @Override
    protected void onNotificationOpened(Context context, String s, String s1, String s2) {
    }
}
