/*
 * Robolectric tests for app-wide behaviour: application startup, the preferences helper, and
 * turning a push into a local broadcast. alarmBroadcasts sends a push intent with a warming extra
 * and drains the main looper so that the receiver runs. It then keeps only the broadcasts recorded
 * with the action PushBroadcastReceiver. The preference tests rely on writes landing in the
 * preferences file named by SharedPreferencesUtils.name.
 */
package com.belsator.hya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.belsator.hya.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance();

    private List<Intent> alarmBroadcasts(String warming) {
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("title", "告警").putExtra("warming", warming));
        // Delivery is queued on the main looper, so without this idle the receiver would not have
        // run yet.
        Page.idle();
        // The recorded broadcasts include the push itself; filtering by action leaves only what
        // the receiver re-sent.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "PushBroadcastReceiver".equals(intent.getAction())).collect(Collectors.toList());
    }

    @Test
    public void applicationKeepsItsContextAndRegistersForPushes() {
        assertTrue(app instanceof MyApplication);
        assertSame(app, MyApplication.context);
        // The success log shows that the register callback fired while the application was being
        // created.
        assertTrue(ShadowLog.getLogsForTag("MyApplication").stream().anyMatch(log -> log.msg.equals("init cloudchannel success")));
    }

    @Test
    public void preferencesStoreEachTypeAndClear() {
        preferences.setValue("s", "冀B12345");
        preferences.setValue("i", 7);
        preferences.setValue("l", 8L);
        preferences.setValue("b", true);
        preferences.setValue("f", 1.5f);
        assertEquals("冀B12345", preferences.getValue("s", ""));
        assertEquals(Integer.valueOf(7), preferences.getValue("i", 0));
        assertEquals(Long.valueOf(8L), preferences.getValue("l", 0L));
        assertEquals(Boolean.TRUE, preferences.getValue("b", false));
        assertEquals(Float.valueOf(1.5f), preferences.getValue("f", 0f));

        preferences.clearData();
        // After clearData, getValue hands back the given default, so "none" shows that the key is
        // gone.
        assertEquals("none", preferences.getValue("s", "none"));
        assertEquals(Integer.valueOf(0), preferences.getValue("i", 0));
    }

    @Test
    public void preferencesHandBackAnUnsupportedDefaultUnread() {
        // A double is not a supported type: setValue stores nothing, getValue returns the default
        // 9.5 rather than 2.5, and the preferences file stays empty.
        preferences.setValue("d", 2.5d);
        assertEquals(Double.valueOf(9.5d), preferences.getValue("d", 9.5d));
        assertTrue(app.getSharedPreferences(SharedPreferencesUtils.name, 0).getAll().isEmpty());
    }

    @Test
    public void pushedAlarmIsBroadcastWithItsFourFields() {
        List<Intent> sent = alarmBroadcasts("{\"alarm_id\":\"501\",\"duration\":\"5分钟\",\"alarm_type\":\"2\",\"freight_record_id\":\"88\"}");

        assertEquals(1, sent.size());
        assertEquals("501", sent.get(0).getStringExtra("alarm_id"));
        assertEquals("5分钟", sent.get(0).getStringExtra("duration"));
        assertEquals("2", sent.get(0).getStringExtra("alarm_type"));
        assertEquals("88", sent.get(0).getStringExtra("freight_record_id"));
    }

    @Test
    public void malformedOrMissingAlarmBroadcastsNothing() {
        // Both malformed JSON and a missing warming extra end with no re-sent broadcast and no
        // exception reaching the test.
        assertTrue(alarmBroadcasts("{alarm_id:").isEmpty());
        assertTrue(alarmBroadcasts(null).isEmpty());
    }
}
