package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's module base class, which no registry serves. The engine
 * creates a module on the page that requires it; the module draws its views into the page's
 * window and answers the page with events.
 */
public class UZModule {

    protected Activity mContext;
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
        this.mContext = (Activity) webView.getContext();
    }

    public Context context() {
        return mContext;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Adds the view to the page's window, over the page. This stand-in has one window holding one
     * page that does not scroll, so fixedOn, fixed and onTop choose nothing here.
     */
    public void insertViewToCurWindow(View view, ViewGroup.LayoutParams params, String fixedOn, boolean fixed, boolean onTop) {
        ((ViewGroup) webView.getParent()).addView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
    }

    public void sendEventToHtml5(String name, JSONObject extra) {
        webView.sendEventToHtml5(name, extra);
    }
}
