package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's page view, which no registry serves. It is the page a module
 * is created on: its Activity is the window that modules draw into, and the events a module sends
 * to the page reach the listener that the host sets, where the engine would hand them to the
 * page's JavaScript.
 */
public class UZWebView extends FrameLayout {

    /**
     * The page's side of sendEventToHtml5.
     */
    public interface Html5EventListener {
        void onEvent(String name, JSONObject extra);
    }

    private Html5EventListener html5EventListener;

    public UZWebView(Activity activity) {
        super(activity);
    }

    public void setHtml5EventListener(Html5EventListener html5EventListener) {
        this.html5EventListener = html5EventListener;
    }

    public void sendEventToHtml5(String name, JSONObject extra) {
        if (html5EventListener != null) {
            html5EventListener.onEvent(name, extra);
        }
    }
}
