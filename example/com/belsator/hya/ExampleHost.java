package com.belsator.hya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example host: does the APICloud engine's part for the modules, under Robolectric, and no more.
 * It opens an Activity as the window with a UZWebView as the page, creates the modules that
 * assets/uzmap/module.json names, then runs the lines of the file named by -Dcalls:
 * <pre>
 *   UIAMapRoute.openAMap {"fixedOn":"main","hy":120}   calls jsmethod_openAMap with that JSON
 *   tap tv_start_but1                                  a tap on the visible view with that id
 *   push {"warming":"{...}"}                           a push with those extras, as the push SDK delivers it
 * </pre>
 * It prints each event that a module sends to the page and, at the end, the visible texts.
 * Run: mvn -q test -Dtest=ExampleHost -Dcalls=example/route.calls
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView page = new UZWebView(activity);
        activity.setContentView(page);
        page.setHtml5EventListener((name, extra) -> System.out.println(name + " " + extra));

        Map<String, Object> modules = new HashMap<>();
        try (InputStream in = activity.getAssets().open("uzmap/module.json")) {
            JSONArray registered = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < registered.length(); i++) {
                JSONObject module = registered.getJSONObject(i);
                modules.put(module.getString("name"), Class.forName(module.getString("class"))
                        .getConstructor(UZWebView.class).newInstance(page));
            }
        }

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] parts = line.split(" ", 2);
            String argument = parts.length > 1 ? parts[1] : "{}";
            if (parts[0].equals("tap")) {
                View view = findShown(activity.getWindow().getDecorView(),
                        activity.getResources().getIdentifier(argument, "id", activity.getPackageName()));
                if (view == null) {
                    System.out.println("no visible " + argument);
                } else {
                    view.performClick();
                }
            } else if (parts[0].equals("push")) {
                Intent push = new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(activity.getPackageName());
                JSONObject extras = new JSONObject(argument);
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    push.putExtra(key, extras.getString(key));
                }
                activity.sendBroadcast(push);
            } else {
                String[] call = parts[0].split("\\.");
                Object module = modules.get(call[0]);
                module.getClass().getMethod("jsmethod_" + call[1], UZModuleContext.class)
                        .invoke(module, new UZModuleContext(argument));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("visible texts:");
        printShownTexts(activity.getWindow().getDecorView());
    }

    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printShownTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printShownTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
