/*
 * Mutable holder for one location outcome; the coordinates are longs, scaled by one million when
 * they come from the server reply, and success starts false.
 */
package com.meltavex.mobile.android.reward.bindphone;

public class LocationResult {
    public long latitude;
    public long longitude;
    public boolean success = false;

    @Override
    public String toString() {
        return "LocationResult{" +
                "lat=" + latitude +
                ", lon=" + longitude +
                ", success=" + success +
                '}';
    }
}
