/*
 * Static helpers for places screens. calculateDistance gives the great-circle distance in meters
 * between two points given in microdegrees, using the haversine formula with an Earth radius of
 * 6378137 m. formatDistance turns meters into text with a meters or kilometers unit taken from
 * Variables.context. setClickableText makes the start of a TextView's text a colored, clickable
 * span and appends a link suffix after it.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.Variables;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class PlacesUtils {
    private static long cachedLatitude;
    private static long cachedLongitude;
    private static boolean cacheDirty;
    private static int requestCode = 20401;
    private static int pageSize = 20;
    private static int typeFirst = 3;
    private static int typeSecond = 1;
    private static int typeThird = 2;
    private static double earthRadiusKm = 6378.137d;
    /**
     * This is the radius both distance functions multiply by. It is the same value as
     * earthRadiusKm, given in meters.
     */
    private static double earthRadiusMeters = 6.378137E06;
    private static double earthCircumferenceKm = 40075.016685578485;

    /**
     * Converts degrees to radians; for example, 180 becomes π.
     */
    private static double toRadians(double d) {
        return (3.141592653589793d * d) / 180.0d;
    }

    /**
     * Takes plain degrees, not microdegrees, and does not check for unset or zero values.
     */
    private static long haversineDistance(double longitude, double latitude, double longitudeTo, double latitudeTo) {
        double radians = toRadians(latitude);
        double radians2 = toRadians(latitudeTo);
        double dRadians = toRadians(longitude) - toRadians(longitudeTo);
        // Computes 2R·asin(√(sin²(Δφ/2) + cos φ1·cos φ2·sin²(Δλ/2))) and rounds it to whole
        // meters.
        return Math.round(Math.asin(Math.sqrt((Math.cos(radians) * Math.cos(radians2) * Math.pow(Math.sin(dRadians / 2.0d), 2.0d)) + Math.pow(Math.sin((radians - radians2) / 2.0d), 2.0d))) * 2.0d * earthRadiusMeters);
    }

    /**
     * Great-circle distance in meters between two points given in microdegrees;
     * -1 if any coordinate is unset or zero.
     */
    public static long calculateDistance(long longitude, long latitude, long longitudeTo, long latitudeTo) {
        long jRound = -1;
        // Any coordinate equal to 255000000 or to 0 gives -1, so a point lying exactly on the
        // equator or on the prime meridian also gives -1.
        if (longitude != 255000000 && latitude != 255000000 && longitudeTo != 255000000 && latitudeTo != 255000000 && longitude != 0 && latitude != 0 && longitudeTo != 0 && latitudeTo != 0) {
            // Dividing by 1e6 turns microdegrees into degrees. Example: two points 1000
            // microdegrees apart in latitude on the same meridian are 0.001° apart, which is
            // 1.745e-5 rad; multiplied by 6378137 that is about 111.3, returned as 111 m.
            double dRadians = toRadians(latitude / 1000000.0d);
            double dRadians2 = toRadians(latitudeTo / 1000000.0d);
            double dRadians3 = toRadians(longitude / 1000000.0d) - toRadians(longitudeTo / 1000000.0d);
            double dPow = Math.pow(Math.sin((dRadians - dRadians2) / 2.0d), 2.0d);
            double dCos = Math.cos(dRadians) * Math.cos(dRadians2);
            jRound = Math.round(Math.asin(Math.sqrt((Math.pow(Math.sin(dRadians3 / 2.0d), 2.0d) * dCos) + dPow)) * 2.0d * earthRadiusMeters);
        }
        return jRound;
    }

    public static String formatDistance(long distance) {
        // Up to 1000 the value is shown in meters, so 850 gives "850" and 1000 gives "1000" with
        // the meters unit. From 1001 to 10000 it shows one decimal of kilometers using integer
        // division: 2345 becomes 23450/1000 = 23, and 23/10.0 gives "2.3". Above 10000 the
        // kilometers are truncated, so 15600 gives "15". A negative value takes the one-decimal
        // branch, so -1 gives "0.0".
        return (distance < 0 || distance > 1000) ? distance <= 10000 ? (Math.round(10L * distance / 1000L) / 10.0d) + Variables.context.getResources().getString(R.string.kilometers) : Math.round(distance / 1000L) + Variables.context.getResources().getString(R.string.kilometers) : distance + Variables.context.getResources().getString(R.string.meters);
    }

    private static void init() {
    }

    /**
     * Colors characters [0, end) of str with color and sends their clicks to the listener, so end must
     * not exceed str's length. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the appended text stays
     * outside the span.
     */
    public static void setClickableText(TextView textView, int i, int end, int color, String str, View.OnClickListener onClickListener) {
        SpannableString spannableString = new SpannableString(str);
        // The span covers positions 0 to end, no matter what i is.
        spannableString.setSpan(new PlacesUtils$PlacesClickableSpan(color, onClickListener), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.append(" ");
        textView.append(NewsfeedEvent.getLinkSuffix());
        // LinkMovementMethod is what passes taps on the span to its onClick. Without it, the text
        // would be colored but would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void writeDebugLog(String str, Activity activity) {
        Date date = new Date(System.currentTimeMillis());
        try {
            FileWriter fileWriter = new FileWriter("/sdcard/exampleapp/exampleapp.txt", true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(activity + "-------" + date.toLocaleString() + "---------" + str + "      time:\n");
            bufferedWriter.flush();
            bufferedWriter.close();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same rule as calculateDistance to a single point: neither coordinate may be
     * 255000000 or 0.
     */
    private static boolean hasValidCoordinates(long latitude, long longitude) {
        return (latitude == 255000000 || longitude == 255000000 || latitude == 0 || longitude == 0) ? false : true;
    }
}
