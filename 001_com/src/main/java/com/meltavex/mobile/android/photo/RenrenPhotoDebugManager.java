/*
 * A process-wide debug overlay that, in debuggable builds and once enabled, lays a translucent
 * vertical list over an activity's decor view. It shows one text block per image URL with size,
 * progress and load timings. Image-loading callbacks keyed by URL fill a PhotoData record with
 * first-seen timestamps and refresh that URL's TextView. setEnabled(true) must come before
 * attach(activity), because attach returns early when disabled. Every callback does nothing until
 * attach has stored an activity. detach, also triggered by setEnabled(false), clears the per-URL
 * maps and removes the overlay. Each URL's entry is dropped on its own 7 seconds after
 * onLoadStart.
 */
package com.meltavex.mobile.android.photo;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.debugtools.DebugManager;

import java.util.HashMap;

public class RenrenPhotoDebugManager
{
    /**
     * Set by attach and cleared by detach. A null value makes every callback return early.
     */
    private Activity activity;

    private LinearLayout container;

    private boolean enabled = false;

    /**
     * Both maps are keyed by URL, so repeated callbacks for the same URL share one line and one
     * record.
     */
    private HashMap<String, TextView> textViews = new HashMap<String, TextView>();

    private HashMap<String, PhotoData> photoDataMap = new HashMap<String, PhotoData>();

    /**
     * Lazy holder: the singleton is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once.
     */
    private static class RenrenPhotoDebugManagerInstanceHolder
    {
        public static RenrenPhotoDebugManager instance = new RenrenPhotoDebugManager();
    }

    public static RenrenPhotoDebugManager getInstance()
    {
        return RenrenPhotoDebugManagerInstanceHolder.instance;
    }

    /**
     * Load time is loadStartTime minus createTime, or minus sizeTime when createTime is 0. For
     * example, with createTime 1000 and loadStartTime 1250, the text shows 250ms. Connection time
     * uses downloadStartTime against the same two bases, and download time is end minus start. A
     * line is left out while any timestamp it needs is still 0.
     */
    private void updateText(final TextView v, PhotoData data)
    {
        if (v == null || data == null || !enabled)
        {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("URL:").append(data.url).append("\n");
        // The position is shown 1-based.
        sb.append("位置：").append(data.position + 1).append("  ").append("宽:").append(data.width).append(" ");
        sb.append("长：").append(data.height).append("\n");
        sb.append("进度：").append(data.progress + "%").append(" ").append("大小：").append(data.byteCount).append("\n");
        if (data.loadStartTime > 0 && data.createTime > 0)
        {
            sb.append("加载用时：").append(data.loadStartTime - data.createTime).append("ms");
        }
        else if (data.loadStartTime > 0 && data.sizeTime > 0)
        {
            sb.append("加载用时：").append(data.loadStartTime - data.sizeTime).append("ms");
        }
        if (data.downloadStartTime > 0 && data.downloadEndTime > 0)
        {
            sb.append("  下载用时：");
            sb.append(data.downloadEndTime - data.downloadStartTime).append("ms");
        }
        if (data.downloadStartTime > 0 && data.createTime > 0)
        {
            sb.append("\n");
            sb.append("建立连接用时：").append(data.downloadStartTime - data.createTime).append("ms");
        }
        else if (data.downloadStartTime > 0 && data.sizeTime > 0)
        {
            sb.append("\n");
            sb.append("建立连接用时：").append(data.downloadStartTime - data.sizeTime).append("ms");
        }
        sb.append("\n").append("\n");
        v.setText(sb.toString());
    }

    /**
     * Returns without doing anything unless both the debuggable check and enabled pass. The
     * overlay covers the whole root FrameLayout with 100px of top padding. It is made
     * non-focusable and non-clickable so it takes neither focus nor clicks.
     */
    public void attach(Activity activity)
    {
        if (!DebugManager.isDebuggable())
        {
            return;
        }
        if (!enabled)
        {
            return;
        }
        this.activity = activity;
        Window window = activity.getWindow();
        View rootView = window.getDecorView().getRootView();
        // Only a FrameLayout root can host the overlay.
        if (!(rootView instanceof FrameLayout))
        {
            Log.d("photoDebug", "!rootView instanceof FrameLayout");
            return;
        }
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(0, 100, 0, 0);
        container.setBackgroundColor(activity.getResources().getColor(R.color.thirty_percent_alpha_black));
        container.setFocusable(false);
        container.setClickable(false);
        container.setFocusableInTouchMode(false);
        container.removeAllViews();
        ((FrameLayout) rootView).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * The maps are cleared even when no overlay was attached. The container is removed from its
     * parent only if that parent is a ViewGroup.
     */
    public void detach(Activity activity)
    {
        if (!DebugManager.isDebuggable())
        {
            return;
        }
        textViews.clear();
        photoDataMap.clear();
        if (container == null)
        {
            return;
        }
        ViewParent rootView = container.getParent();
        if (rootView == null || !(rootView instanceof ViewGroup))
        {
            Log.d("photoDebug", "!rootView instanceof ViewGroup");
        }
        else
        {
            ((ViewGroup) rootView).removeView(container);
        }
        container.removeAllViews();
        container = null;
        this.activity = null;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Needs both an existing TextView and an existing record for the URL, and never creates them.
     * Only the first end time is kept, so repeated calls do not move it.
     */
    public void onDownloadEnd(String url)
    {
        if (!DebugManager.isDebuggable())
        {
            return;
        }
        if (!enabled)
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        Log.i("photoDebug", "onDownloadEnd url = " + url);
        TextView v = textViews.get(url);
        if (v == null)
        {
            return;
        }
        PhotoData data = photoDataMap.get(url);
        if (data == null)
        {
            return;
        }
        if (data.downloadEndTime <= 0)
        {
            data.downloadEndTime = System.currentTimeMillis();
        }
        updateText(v, data);
    }

    /**
     * Only stamps the first download start and does not refresh the text. The new value appears on
     * the next updateText for that URL.
     */
    public void onDownloadStart(String url)
    {
        if (!DebugManager.isDebuggable())
        {
            return;
        }
        if (!enabled)
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        Log.i("photoDebug", "onDownloadStart url = " + url);
        PhotoData data = photoDataMap.get(url);
        if (data == null)
        {
            return;
        }
        if (data.downloadStartTime <= 0)
        {
            data.downloadStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Creates the line if needed and inserts it at index 0, so the newest URL appears on top.
     * loadStartTime keeps its first value.
     */
    public void onLoadStart(final String url, int position)
    {
        if (!DebugManager.isDebuggable())
        {
            return;
        }
        if (!enabled)
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        TextView v = textViews.get(url);
        if (v == null)
        {
            v = new TextView(activity);
            v.setTextColor(activity.getResources().getColor(R.color.gold));
            container.addView(v, 0);
            textViews.put(url, v);
        }
        PhotoData data = photoDataMap.get(url);
        if (data == null)
        {
            data = new PhotoData(url, position);
            photoDataMap.put(url, data);
        }
        if (data.loadStartTime <= 0)
        {
            data.loadStartTime = System.currentTimeMillis();
        }
        updateText(v, data);
        final TextView textView = v;
        // After 7000 ms, on the application handler, the URL's record and line are dropped,
        // whatever callbacks arrived in between. A later callback for the same URL starts a fresh
        // record.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (textViews != null)
                {
                    textViews.remove(url);
                }
                if (photoDataMap != null)
                {
                    photoDataMap.remove(url);
                }
                if (container != null)
                {
                    container.removeView(textView);
                }
            }
        }, 7000);
    }

    /**
     * Overwrites progress and byteCount on every call. A record created here has no timestamps
     * yet.
     */
    public void onProgress(String url, int position, int progress, int byteCount)
    {
        if (!DebugManager.isDebuggable())
        {
            return;
        }
        if (!enabled)
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        TextView v = textViews.get(url);
        if (v == null)
        {
            v = new TextView(activity);
            v.setTextColor(activity.getResources().getColor(R.color.gold));
            container.addView(v, 0);
            textViews.put(url, v);
        }
        PhotoData data = photoDataMap.get(url);
        if (data == null)
        {
            data = new PhotoData(url, position);
            photoDataMap.put(url, data);
        }
        data.progress = progress;
        data.byteCount = byteCount;
        updateText(v, data);
    }

    /**
     * sizeTime is kept from the first call. It serves as the timing base whenever createTime was
     * never set. Width and height are overwritten on each call.
     */
    public void onSizeReady(String url, int position, int width, int height)
    {
        if (!DebugManager.isDebuggable())
        {
            return;
        }
        if (!enabled)
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        TextView v = textViews.get(url);
        if (v == null)
        {
            v = new TextView(activity);
            v.setTextColor(activity.getResources().getColor(R.color.gold));
            container.addView(v, 0);
            textViews.put(url, v);
        }
        PhotoData data = photoDataMap.get(url);
        if (data == null)
        {
            data = new PhotoData(url, position);
            photoDataMap.put(url, data);
        }
        if (data.sizeTime <= 0)
        {
            data.sizeTime = System.currentTimeMillis();
        }
        data.width = width;
        data.height = height;
        updateText(v, data);
    }

    /**
     * createTime is set only when this call creates the record. If onSizeReady, onProgress or
     * onLoadStart ran first, createTime stays 0 and the timings fall back to sizeTime.
     */
    public void onCreate(String url, int position, int width, int height)
    {
        if (!DebugManager.isDebuggable())
        {
            return;
        }
        if (!enabled)
        {
            return;
        }
        if (activity == null)
        {
            return;
        }
        TextView v = textViews.get(url);
        if (v == null)
        {
            v = new TextView(activity);
            v.setTextColor(activity.getResources().getColor(R.color.gold));
            container.addView(v, 0);
            textViews.put(url, v);
        }
        PhotoData data = photoDataMap.get(url);
        if (data == null)
        {
            data = new PhotoData(url, position);
            photoDataMap.put(url, data);
            data.createTime = System.currentTimeMillis();
        }
        data.width = width;
        data.height = height;
        updateText(v, data);
    }

    /**
     * Disabling detaches the current activity. Enabling does not attach anything, so the caller
     * must call attach afterwards.
     */
    public void setEnabled(boolean isEnable)
    {
        enabled = isEnable;
        if (enabled == false)
        {
            detach(activity);
        }
    }

    /**
     * Timestamps are epoch milliseconds from System.currentTimeMillis, and 0 means not yet
     * recorded. progress is printed as a percentage.
     */
    private class PhotoData
    {
        public PhotoData(String url, int position)
        {
            this.url = url;
            this.position = position;
        }

        String url = "";

        int position;

        long createTime;

        long sizeTime;

        long loadStartTime;

        long downloadStartTime;

        long downloadEndTime;

        int width;

        int height;

        int progress;

        int byteCount;
    }
}
