/*
 * A RelativeLayout with only the context constructor, used by UIAMapPlayback as the container it
 * puts into the current window.
 */
package com.belsator.hya.playback;

import android.content.Context;
import android.widget.RelativeLayout;

public class PlaybackLayout extends RelativeLayout {
    public PlaybackLayout(Context context) {
        super(context);
    }
}
