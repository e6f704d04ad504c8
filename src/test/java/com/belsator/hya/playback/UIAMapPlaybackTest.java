/*
 * Drives UIAMapPlayback on a Page and checks the overlay size, the distance and duration shown for
 * a track, the play/pause icon, speed steps on the seek bar, and its static helpers. Private state
 * such as points and smoothMarker is read by reflection. TRACK's first and last gpstime are 3725 s
 * apart, so the duration shows as 1 h 2 m 5 s, and totalDis 12345 shows as "12.3".
 */
package com.belsator.hya.playback;

import static com.belsator.hya.Page.call;
import static com.belsator.hya.Page.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.belsator.hya.Page;
import com.belsator.hya.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UIAMapPlaybackTest {

    /**
     * lat_xz and lng_xz are added to each point: secondTrackReplacesTheFirstAndItsMarker turns lat
     * 31.0 into a stored 31.001.
     */
    private static final String TRACK = "{\"data\":["
            + "{\"lat\":40.0,\"lng\":118.70,\"lat_xz\":0.001,\"lng_xz\":0.006,\"totalDis\":12345,\"gpstime\":\"2026-12-01 08:00:00\"},"
            + "{\"lat\":40.01,\"lng\":118.71,\"lat_xz\":0.001,\"lng_xz\":0.006,\"totalDis\":12345,\"gpstime\":\"2026-12-01 08:30:00\"},"
            + "{\"lat\":40.02,\"lng\":118.72,\"lat_xz\":0.001,\"lng_xz\":0.006,\"totalDis\":12345,\"gpstime\":\"2026-12-01 09:02:05\"}]}";

    private static final String ONE_POINT = "{\"data\":[{\"lat\":40.0,\"lng\":118.70,\"lat_xz\":0.001,\"lng_xz\":0.006,"
            + "\"totalDis\":12345,\"gpstime\":\"2026-12-01 08:00:00\"}]}";

    private Page page;
    private UIAMapPlayback playback;

    @Before
    public void openPlayback() throws Exception {
        page = new Page();
        playback = new UIAMapPlayback(page.webView);
        playback.jsmethod_openPlayback(call("{\"fixedOn\":\"main\",\"y\":60}"));
    }

    private int playIcon() {
        // Identifies the icon by the resource id that its drawable was created from.
        return shadowOf(((ImageView) page.find(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int id) {
        page.find(id).performClick();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void openPlaybackPutsOneOverlaySizedFromTheScreen() throws Exception {
        playback.jsmethod_openPlayback(call("{\"fixedOn\":\"main\",\"y\":60}"));

        assertEquals(2, page.window().getChildCount());
        View overlay = page.window().getChildAt(1);
        assertTrue(overlay instanceof PlaybackLayout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) overlay.getLayoutParams();
        DisplayMetrics metrics = page.activity.getResources().getDisplayMetrics();
        double height = metrics.heightPixels - 60 - Math.ceil(25 * metrics.density);
        assertEquals((int) height, params.height);
        assertEquals(60, params.topMargin);
        assertEquals(60, params.bottomMargin);
    }

    @Test
    public void openLatLngShowsDistanceAndTimeAndMakesAMovingMarker() throws Exception {
        playback.jsmethod_openLatLng(call(TRACK));

        assertEquals("12.3", page.text(R.id.tv_course));
        assertEquals("1", page.text(R.id.tv_h));
        assertEquals("2", page.text(R.id.tv_m));
        assertEquals("5", page.text(R.id.tv_s));
        tap(R.id.iv_play);
        assertEquals(R.mipmap.stop, playIcon());
        tap(R.id.iv_play);
    }

    @Test
    public void secondTrackReplacesTheFirstAndItsMarker() throws Exception {
        playback.jsmethod_openLatLng(call(TRACK));
        SmoothMoveMarker first = (SmoothMoveMarker) field(playback, "smoothMarker");
        playback.jsmethod_openLatLng(call(TRACK.replace("\"lat\":40.0,", "\"lat\":31.0,")));

        List<?> points = (List<?>) field(playback, "points");
        assertEquals(3, points.size());
        assertEquals(31.001, ((LatLng) points.get(0)).latitude, 1e-9);
        // The first track's moving marker has been removed, so getMarker returns null.
        assertEquals(null, first.getMarker());
    }

    @Test
    public void onePointDrawsNothing() throws Exception {
        playback.jsmethod_openLatLng(call(ONE_POINT));

        // A single point gives a distance of "0.0", and play does nothing, so the icon stays on
        // play.
        assertEquals("0.0", page.text(R.id.tv_course));
        tap(R.id.iv_play);
        assertEquals(R.mipmap.play, playIcon());
    }

    @Test
    public void controlsPlayPauseAndStepTheSpeedWithinBounds() throws Exception {
        // With no track loaded, play and both speed buttons leave the icon on play.
        tap(R.id.iv_play);
        tap(R.id.iv_add);
        tap(R.id.iv_reduce);
        assertEquals(R.mipmap.play, playIcon());

        playback.jsmethod_openLatLng(call(TRACK));
        tap(R.id.iv_play);
        assertEquals(R.mipmap.stop, playIcon());
        tap(R.id.iv_play);
        assertEquals(R.mipmap.play, playIcon());

        SeekBar seekBar = page.find(R.id.seek_bar);
        tap(R.id.iv_add);
        // Speed is shown as 1 + progress/100 with one decimal: 60 gives 1.6x, 50 gives 1.5x, and 3
        // gives 1.03, shown as 1.0x.
        assertEquals(60, seekBar.getProgress());
        assertEquals("1.6x", page.text(R.id.tv_velocity));
        assertEquals(28000L, field(field(playback, "smoothMarker"), "duration"));
        for (int i = 0; i < 5; i++) {
            tap(R.id.iv_add);
        }
        // Steps stop at 97 on the way up and at 3 on the way down.
        assertEquals(97, seekBar.getProgress());
        for (int i = 0; i < 10; i++) {
            tap(R.id.iv_reduce);
        }
        assertEquals(3, seekBar.getProgress());
        assertEquals("1.0x", page.text(R.id.tv_velocity));

        // Setting progress directly also updates the speed label.
        seekBar.setProgress(50);
        assertEquals("1.5x", page.text(R.id.tv_velocity));
    }

    @Test
    public void correctedTrackGetsTheMarkerThatPlayDrives() throws Exception {
        playback.jsmethod_openLatLng(call(ONE_POINT));
        // A finished correction with two points supplies a marker that play then drives, even
        // though the opened track had only one point.
        playback.onFinished(10001, List.of(new LatLng(40.0, 118.7), new LatLng(40.01, 118.71)), 1500, 0);

        tap(R.id.iv_play);
        assertEquals(R.mipmap.stop, playIcon());
        tap(R.id.iv_play);
        assertEquals(R.mipmap.play, playIcon());
    }

    @Test
    public void timeAndDistanceRules() {
        // Seconds split into hours, minutes and seconds without zero padding: 3725 gives 1, 2 and
        // 5.
        assertEquals(List.of("1", "2", "5"), List.of(UIAMapPlayback.getH(3725), UIAMapPlayback.getM(3725), UIAMapPlayback.getS(3725)));
        assertEquals(List.of("1", "0", "0"), List.of(UIAMapPlayback.getH(3600), UIAMapPlayback.getM(3600), UIAMapPlayback.getS(3600)));
        assertEquals(List.of("0", "0", "59"), List.of(UIAMapPlayback.getH(59), UIAMapPlayback.getM(59), UIAMapPlayback.getS(59)));
        // A string that cannot be parsed as a date gives 0.
        assertEquals(0, UIAMapPlayback.dateTimeStamp("yesterday"));
        assertEquals(3725, UIAMapPlayback.dateTimeStamp("2026-12-01 09:02:05") - UIAMapPlayback.dateTimeStamp("2026-12-01 08:00:00"));
        // Keeps one decimal: 12.345 gives "12.3", and 2.25 comes out as "2.2".
        assertEquals("2.2", UIAMapPlayback.doubleToString(2.25));
        assertEquals("12.3", UIAMapPlayback.doubleToString(12.345));
    }
}
