/*
 * RelativeLayout subclass with no added behaviour; UIAMapRoute uses it to hold the inflated map
 * layout.
 */
package com.belsator.hya.map;

import android.content.Context;
import android.widget.RelativeLayout;

public class RouteLayout extends RelativeLayout {

    public RouteLayout(Context context) {
        super(context);
    }
}
