package com.belsator.hya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.robolectric.Robolectric;

/**
 * A window holding one page, as the host makes it: modules are created on {@link #webView}, and
 * {@link #events} keeps each event they send to the page as "name json".
 */
public class Page {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final UZWebView webView = new UZWebView(activity);
    public final List<String> events = new ArrayList<>();

    public Page() {
        activity.setContentView(webView);
        webView.setHtml5EventListener((name, extra) -> events.add(name + " " + extra));
    }

    public static UZModuleContext call(String json) throws JSONException {
        return new UZModuleContext(json);
    }

    /** The window's views over the page, the page itself first. */
    public ViewGroup window() {
        return (ViewGroup) webView.getParent();
    }

    public <T extends View> T find(int id) {
        return window().findViewById(id);
    }

    public String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** A private field of the owner's class, for state that no view shows. */
    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
