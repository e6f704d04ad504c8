/*
 * Holds one latitude and longitude pair as two private doubles, with no constructor arguments or
 * accessors.
 */
package com.belsator.hya.playback;

public class AMapLatLng {

    private double lat;
    private double lng;
}
