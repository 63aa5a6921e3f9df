/*
 * Holds an HLS playlist split into header, version and target-duration lines plus parallel lists
 * of #EXTINF lines and segment URLs, and rebuilds playlist text from them. parse fills the model
 * from a stream. mediaSequence is never read by parse, so a caller sets it before toString writes
 * the sequence tag.
 */
package com.meltavex.mobile.android.videochat.player;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class M3u8Model {
    private static String VERSION = "#EXT-X-VERSION";
    private static String HEADER_TAG = "#EXTM3U";
    private static String SEQUENCE_TAG = "#EXT-X-MEDIA-SEQUENCE:";
    private static String INFO_TAG = "#EXTINF";
    private static String DURATION = "#EXT-X-TARGETDURATION";
    private static String MAP_TAG;
    private static String KEY_TAG;

    public String header;
    public String version;
    public String duration;

    public ArrayList<String> extInfLines = new ArrayList<String>();
    public ArrayList<String> tsUrls = new ArrayList<String>();
    public int mediaSequence;

    /**
     * Checks each line against the tags in order, and the first match wins. Unmatched lines
     * containing ".ts" become segment URLs prefixed with perfixUrl. For example, with prefix "p/"
     * the line "seg1.ts" is stored as "p/seg1.ts". Other lines, such as the original sequence tag,
     * are dropped.
     */
    public static M3u8Model parse(InputStream inputStream, String perfixUrl) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        M3u8Model m3u8 = new M3u8Model();
        String s = null;
        try {
            while ((s = bufferedReader.readLine()) != null) {
                if (s.contains(HEADER_TAG)) {
                    m3u8.header = s;
                } else if (s.contains(VERSION)) {
                    m3u8.version = s;
                } else if (s.contains(DURATION)) {
                    m3u8.duration = s;
                } else if (s.contains(INFO_TAG)) {
                    m3u8.extInfLines.add(s);
                } else if (s.contains(".ts")) {
                    m3u8.tsUrls.add(perfixUrl + s);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return m3u8;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(header).append("\n");
        sb.append(version).append("\n");
        // The sequence line is rebuilt from the field, not copied from the source text.
        sb.append(SEQUENCE_TAG + mediaSequence).append("\n");
        sb.append(duration).append("\n");

        // Pairs the i-th #EXTINF line with the i-th URL and skips any #EXTINF line that has no
        // matching URL.
        for (int i = 0; i < extInfLines.size(); i++) {
            String inf = extInfLines.get(i);
            String url = i < tsUrls.size() ? tsUrls.get(i) : null;
            if (url != null && inf != null) {
                sb.append(extInfLines.get(i)).append("\n");
                sb.append(tsUrls.get(i)).append("\n");
            }
        }
        return sb.toString();
    }
}
