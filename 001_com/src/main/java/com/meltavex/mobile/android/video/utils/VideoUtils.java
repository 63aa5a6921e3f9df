/*
 * Shows a one-time tip popup above a view and parses SRT-style subtitle files into SubtitleLine
 * cues. Parsing reads the file as non-empty trimmed lines joined by newlines, splits that into
 * tokens, and walks them as an index line, a time line and one or two text lines. parseTimeRange
 * turns each time line into start and end seconds. A missing or unreadable file gives an empty
 * list rather than an error.
 */
package com.meltavex.mobile.android.video.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.video.entity.SubtitleLine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoUtils {

    private static final String TAG = "VideoUtils";

    public static void showEditTipPopup(final View parent, Context context, int str) {
        // The flag defaults to true, so the tip keeps showing until a popup is dismissed once,
        // since onDismiss writes false under this same key.
        if (!SharedPrefHelper.getBoolean("isFirstEditShortVideo_chart", true)) {
            return;
        }

        TextView textView = new TextView(context);
        textView.setText("再次点击编辑贴图");
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setBackgroundResource(R.drawable.short_video_popup_window_bg);
        int paddLeft = Methods.dpToPx(8);
        int padding = Methods.dpToPx(8);
        int paddTop = Methods.dpToPx(10);//上边
        int paddBottom = Methods.dpToPx(12);//下边
        textView.setPadding(paddLeft, paddTop, padding, paddBottom);//调整文字位置
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = textView.getMeasuredWidth();
        int lineHeight = textView.getLineHeight();
        PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            private final int chartFlag = 1;

            @Override
            public final void onDismiss() {
                // chartFlag is fixed at 1, so this always picks the chart key checked at the top
                // of the method.
                String key = chartFlag == 1 ? "isFirstEditShortVideo_chart" : "isFirstEditShortVideo_music";
                SharedPrefHelper.putBoolean(key, false);
            }
        });
        // With a background drawable set, an outside touch can dismiss the window on older
        // platform versions, which then runs onDismiss.
        popupWindow.setBackgroundDrawable(new ColorDrawable()); //重要
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // x centers the popup on parent: with parent at screen x 100, parent width 200 and popup
        // width 80, x is 100 + 100 - 40 = 160. y puts the popup's top one text line height plus
        // 20dp above parent's top.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - measuredWidth / 2, (location[1] - lineHeight) - Methods.dpToPx(20));//调整popuWindow位置
    }

    /**
     * 是否是数字
     */
    private static boolean isNumeric(String str) {
        str = str.replace("\ufeff", ""); // 去除bom头
        // The pattern also matches an empty string, so "" counts as numeric.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 是否在View的区域内
     */
    private static boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        // Edges are inclusive, and the box uses screen coordinates with measured size, so x and y
        // must be raw screen coordinates.
        if (y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }

    /**
     * 去掉里面的换行符
     */
    private static String stripLineBreaks(String str) {
        String ret = "";
        if (!TextUtils.isEmpty(str)) {
            // readLine already removes line ends, so for subtitle lines this mainly drops tabs:
            // "a\tb" becomes "ab".
            String regEx = "\t|\r|\n";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            ret = m.replaceAll("");
        }
        return ret;
    }

    // 字幕文件解析
    public static List<SubtitleLine> parseSubtitles(String path) {
        List<SubtitleLine> list = new ArrayList<SubtitleLine>();
        File fp = new File(path);

        // A path that does not exist yields an empty list without reading.
        if (fp.exists()) {
            String ret = readSubtitleText(path);
            if (!TextUtils.isEmpty(ret)) {
                // Blank lines and tabs are already gone, so each token is one non-empty trimmed
                // line of the file.
                String[] amrs = ret.split("\n{1,}|\t{1,}");
                for (int i = 0; i < amrs.length; i++) {
                    String line = amrs[i];
                    // An all-digit line starts a cue and must be followed by a time line and a
                    // text line; a final cue missing them is skipped. A text line made only of digits
                    // is taken as a new cue.
                    if (isNumeric(line) && i + 2 < amrs.length) {
                        SubtitleLine amr = new SubtitleLine();
                        amr.timeLine = amrs[++i];
                        // A time line that fails to parse leaves both times at -1, which gives
                        // duration 0.
                        double[] ds = parseTimeRange(amr.timeLine);
                        amr.startTime = ds[0];
                        amr.endTime = ds[1];
                        amr.text = amrs[++i];
                        amr.duration = amr.endTime - amr.startTime;

                        //查看下一行是否为文本
                        if (i + 1 < amrs.length && !isNumeric(amrs[i + 1])) {
                            amr.text += "\n" + amrs[i + 1];
                            ++i;
                        }
                        list.add(amr);
                    }
                }
            }
        }

        return list;
    }

    /**
     * 读取字幕文件
     */
    private static String readSubtitleText(String path) {
        String ret = "";
        File file = new File(path);
        // A directory, a missing file or a read error returns whatever text was gathered, which
        // for the first two is empty.
        if (file.isDirectory()) {

        } else {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                while ((line = buffreader.readLine()) != null) {
                    line = line.trim();
                    line = stripLineBreaks(line);
                    // Every kept line gets a trailing newline, the separator parseSubtitles splits
                    // on.
                    if (!TextUtils.isEmpty(line)) {
                        ret += line + "\n";
                    }
                }
                instream.close();
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                e.getMessage();
            }
        }
        return ret;
    }

    private static double[] parseTimeRange(String line) {
        double[] t = {-1, -1};
        // A non-numeric item throws NumberFormatException, which is swallowed; if it occurs in the
        // end half, the start already set is kept and the end stays -1.
        try {
            line = line.replaceAll(" +", "");
            line = line.replace("-->", "#");
            // Once spaces are removed and the arrow becomes '#', "00:00:01,000-->00:00:02,500"
            // splits into 8 items: hours, minutes, seconds and milliseconds for each end. Any
            // other count leaves {-1, -1}.
            String[] items = line.split("#|:|\\s*\\.\\s*|\\s*,\\s*");

            if (items.length == 8) {
                int k = 0;
                int hours = Integer.parseInt(items[k++]);
                int minutes = Integer.parseInt(items[k++]);
                int seconds = Integer.parseInt(items[k++]);
                // The last field is always divided by 1000, so 01,000 gives 1.0 and 02,500 gives
                // 2.5, while a two-digit fraction such as ,50 gives 0.05.
                t[0] = Integer.parseInt(items[k++]) / 1000.0 + seconds + minutes * 60 + hours * 3600;

                k = 4;
                hours = Integer.parseInt(items[k++]);
                minutes = Integer.parseInt(items[k++]);
                seconds = Integer.parseInt(items[k++]);
                t[1] = Integer.parseInt(items[k++]) / 1000.0 + seconds + minutes * 60 + hours * 3600;
            }

        } catch (NumberFormatException e) {
        }

        return t;
    }

}
