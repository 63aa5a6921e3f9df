// Stand-in for the iResearch video tracker (cn.com.iresearch.mvideotracker, not served by Maven
// Central): makes the device's tracking id and records each play report in memory (the last 500)
// and the Android log under tag "IRVideo"; nothing is sent.
package cn.com.iresearch.mvideotracker;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IRVideo {
    private static final List<String> reports = new ArrayList<String>();
    private final Context context;
    private String uaid;

    public IRVideo(Context context) {
        this.context = context;
    }

    /** A new tracking id for this install. */
    public static String jm() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sets the tracking id the reports carry. */
    public void S(String id) {
        this.uaid = id;
    }

    /** The customer id: the tracking id set with S(String). */
    public String getUid() {
        return uaid;
    }

    /** Records one report; times is how often it counts. */
    public void S(String id, Context ctx, String report, int times) {
        String line = report + (report.indexOf('?') < 0 ? "?" : "&") + "uaid=" + id + "&n=" + times;
        synchronized (reports) {
            if (reports.size() == 500) {
                reports.remove(0);
            }
            reports.add(line);
        }
        Log.d("IRVideo", line);
    }

    public static List<String> getRecordedReports() {
        synchronized (reports) {
            return new ArrayList<String>(reports);
        }
    }
}
