/*
 * Lets the user pick an MP3 from the device's media store and returns its title, path, size and
 * duration to the calling activity. On resume, if no items are held, a background thread queries
 * external audio, filters and formats the rows into audioItems, sets itemCount, then posts a UI
 * task that either shows the list and refreshes the adapter or shows the empty view. The loading
 * flag and the destroyed flag are shared with that thread, to skip overlapping loads and to stop
 * the cursor loop once the activity is gone. Adapter taps and back navigation both end in
 * finishWithResult, which sets the result on the UI thread and finishes.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChooseMusicActivity extends BaseActivity implements ITitleBar{
     private static int version = 1356;
     private ImageView leftButton;
     private TextView middleTitle;
     ListView mListView;
     LinearLayout emptyView;
     ChooseMusicActivity$AudioAdapter audioAdapter;
     /**
      * Row count seen by the adapter's getCount; the loader writes it only after audioItems is
      * fully built.
      */
     int itemCount = 0;
     ArrayList<ChooseMusicActivity$AudioItem> audioItems = new ArrayList();
     /**
      * Set true by the loader thread before querying and false after posting its UI task; both the
      * caller and the thread check it so that overlapping loads are skipped.
      */
     AtomicBoolean loading = new AtomicBoolean(false);
     /**
      * Set in onDestroy and read by the loader thread, which skips its work or leaves its cursor
      * loop once it is true.
      */
     boolean destroyed = false;
     private long lastScanTime;
     
     /**
      * Buckets a byte count. 1 to 1024 becomes "1KB". 1025 to 102399 gives whole kilobytes rounded
      * down, so 50000 / 1024 = 48 gives "48KB". Above 102400 gives megabytes to two decimals, so
      * 2097152 / 1048576 gives "2.00MB". Zero, negative values and exactly 102400 fall through to
      * the empty string.
      */
     static String formatFileSize(long size) {
        if(size > 0L && size <= 1024L) {
            return "1KB";
        } else if(size > 1024L && size < 102400L) {
            long kilobytes = size / 1024L;
            return kilobytes + "KB";
        } else {
            if(size > 102400L) {
                double megabytes = (double)size / 1048576.00D;

                try {
                    // String.format uses the default locale, so the decimal separator follows the
                    // device's locale.
                    String result = String.format("%.2f", new Object[]{Double.valueOf(megabytes)});
                    result = result + "MB";
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return "";
        }
    }

  

    /**
     * Multiplies a date_added value in seconds by 1000 for Calendar and renders it in the default
     * time zone as year.month.day, with no zero padding.
     */
    private static String formatDate(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000L);
        int day = calendar.get(5);
        // Calendar.MONTH is zero-based, hence the +1; fields 5 and 1 are day of month and year.
        int month = calendar.get(2) + 1;
        int year = calendar.get(1);
        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append(".");
        builder.append(month);
        builder.append(".");
        builder.append(day);
        return builder.toString();
    }
    
    /**
     * Starts a named background thread that rebuilds audioItems from the media store and then
     * hands the visible result to the UI thread.
     */
    private void loadAudioFromDb() {
        if(!this.loading.get()) {
            (new Thread(new Runnable() {
                public void run() {
                    if(!ChooseMusicActivity.this.destroyed) {
                        // The flag is checked again inside the thread because another load may
                        // have started between the caller's check and this thread running.
                        if(ChooseMusicActivity.this.loading.get()) {
                            return;
                        }

                        ChooseMusicActivity.this.loading.set(true);
                        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        String[] projection = new String[]{"_id", "mime_type", "_size", "title", "duration", "track", "_data", "date_added"};
                        // Only rows larger than 20 × 1024 = 20480 bytes are requested, ordered by
                        // the media store's title key.
                        Cursor cursor = ChooseMusicActivity.this.getContentResolver().query(uri, projection, "(_size> 20 * 1024)", (String[])null, "title_key");
                        // The list is cleared in place rather than replaced, so the adapter, which
                        // reads this same field, sees the rows being re-added.
                        if(ChooseMusicActivity.this.audioItems == null) {
                            ChooseMusicActivity.this.audioItems = new ArrayList();
                        } else {
                            ChooseMusicActivity.this.audioItems.clear();
                        }

                        // The loop ends early if the activity is destroyed mid-scan; the cursor is
                        // still closed below.
                        while(!ChooseMusicActivity.this.destroyed && cursor != null && cursor.moveToNext()) {
                            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                            // A row is kept only if its MIME type is exactly audio/mpeg, its path
                            // is non-empty and ends in ".mp3", the file exists, and the title is
                            // non-empty. The extension test is case-sensitive, so "song.MP3" is
                            // skipped.
                            if(TextUtils.isEmpty(mimeType) || !"audio/mpeg".equals(mimeType)) {
                                continue;
                            }

                            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            if(TextUtils.isEmpty(path)) {
                                continue;
                            }

                            int dotIndex = path.lastIndexOf(".");
                            if(dotIndex < 0) {
                                continue;
                            }

                            String extension = path.substring(dotIndex, path.length());
                            if(!TextUtils.isEmpty(extension) && ".mp3".equals(extension) && (new File(path)).exists()) {
                                long fileSize = (long)cursor.getInt(cursor.getColumnIndexOrThrow("_size"));
                                // Duration comes in milliseconds and is truncated to whole
                                // seconds, so 245678 ms becomes 245; non-positive values become 0.
                                long durationMillis = (long)cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                                long durationSeconds;
                                if(durationMillis > 0L) {
                                    durationSeconds = durationMillis / 1000L;
                                } else {
                                    durationSeconds = 0L;
                                }

                                int trackIndex = cursor.getColumnIndexOrThrow("track");
                                cursor.getInt(trackIndex);
                                long addTime = (long)cursor.getInt(cursor.getColumnIndexOrThrow("date_added"));
                                StringBuilder addTimeLog = new StringBuilder();
                                addTimeLog.append("addTime:");
                                addTimeLog.append(addTime);
                                String dateText = ChooseMusicActivity.formatDate(addTime);
                                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                                if(TextUtils.isEmpty(title)) {
                                    continue;
                                }

                                ChooseMusicActivity$AudioItem item = new ChooseMusicActivity$AudioItem(ChooseMusicActivity.this, (byte) 0);
                                item.dateText = dateText;
                                item.filePath = path;
                                item.title = title;
                                item.fileSize = fileSize;
                                // Size and duration texts stay null when their values are not
                                // positive, which the adapter treats as nothing to show.
                                if(fileSize > 0L) {
                                    item.sizeText = ChooseMusicActivity.formatFileSize(fileSize);
                                }

                                item.durationSeconds = (int)durationSeconds;
                                if(durationSeconds > 0L) {
                                    item.durationText = StringUtils.formatSeconds(item.durationSeconds);
                                }

                                ChooseMusicActivity.this.audioItems.add(item);
                            }
                        }

                        if(cursor != null) {
                            cursor.close();
                        }

                        // itemCount is set only once the list is complete, and getCount then
                        // reports that count.
                        ChooseMusicActivity activity = ChooseMusicActivity.this;
                        activity.itemCount = activity.audioItems.size();
                        int count = ChooseMusicActivity.this.itemCount;
                        Runnable uiTask;
                        // With at least one item the list is shown and the adapter refreshed;
                        // otherwise the empty view replaces the list. Both changes are posted with
                        // runOnUiThread because this code runs off the main thread.
                        if(count > 0) {
                            activity = ChooseMusicActivity.this;
                            uiTask = new Runnable() {
                                public void run() {
                                    ChooseMusicActivity.this.mListView.setVisibility(View.VISIBLE);
                                    ChooseMusicActivity.this.emptyView.setVisibility(View.GONE);
                                    ChooseMusicActivity.this.audioAdapter.notifyDataSetChanged();
                                }
                            };
                        } else {
                            activity = ChooseMusicActivity.this;
                            uiTask = new Runnable() {
                                public void run() {
                                    ChooseMusicActivity.this.mListView.setVisibility(View.GONE);
                                    ChooseMusicActivity.this.emptyView.setVisibility(View.VISIBLE);
                                }
                            };
                        }

                        activity.runOnUiThread(uiTask);
                        // The flag is cleared right after posting, which may be before the posted
                        // UI task has run.
                        ChooseMusicActivity.this.loading.set(false);
                    }
                }
            }, "LoadAudioFromDBThread")).start();
        }
    }
    
    /**
     * Registers this activity as the title bar's listener and sets the title text. middleTitle is
     * assigned only in getMiddleView, so the title bar must have requested the middle view first.
     */
    private final void initTitle() {
        ((TitleBar)this.findViewById(2131302529)).setTitleBarListener(this);
       
        this.middleTitle.setText(this.getString(2131757088));
    }

    /**
     * Looks up the list and the empty view and hides the empty view until a load decides which to
     * show. It attaches the adapter and a scroll listener, then wires the title bar the same way
     * initTitle does.
     */
    private void initViews() {
        this.mListView = (ListView)this.findViewById(2131298231);
        this.emptyView = (LinearLayout)this.findViewById(2131300261);
        this.emptyView.setVisibility(View.GONE);
        // No divider, a transparent cache colour hint, no fading edge and no drawing cache strip
        // the list's default decorations.
        this.mListView.setDividerHeight(0);
        this.mListView.setCacheColorHint(0);
        this.mListView.setFadingEdgeLength(0);
        this.mListView.setDrawingCacheEnabled(false);
        this.audioAdapter = new ChooseMusicActivity$AudioAdapter(this, this);
        this.mListView.setAdapter(this.audioAdapter);
        this.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {
                // With more than 10 items, reaching the idle state (0) refreshes the adapter so
                // the visible rows rebind; touch scroll (1) and fling (2) change nothing. Lists of
                // 10 or fewer are never refreshed here.
                if(ChooseMusicActivity.this.itemCount > 10) {
                    switch(scrollState) {
                    case 0:
                        ChooseMusicActivity$AudioAdapter adapter = ChooseMusicActivity.this.audioAdapter;
                        ChooseMusicActivity.this.audioAdapter.notifyDataSetChanged();
                        return;
                    case 1:
                        adapter = ChooseMusicActivity.this.audioAdapter;
                        return;
                    case 2:
                        adapter = ChooseMusicActivity.this.audioAdapter;
                    }

                } else {
                    ChooseMusicActivity$AudioAdapter adapter = ChooseMusicActivity.this.audioAdapter;
                }
            }
        });
        ((TitleBar)this.findViewById(2131302529)).setTitleBarListener(this);
        
        this.middleTitle.setText(this.getString(2131757088));
    }

    /**
     * Posts to the UI thread, sets either the chosen item or a cancel result, and then finishes in
     * both cases. A valid index fills the four extras from audioItems. Any out-of-range value,
     * such as the -1 passed by back navigation, gives RESULT_CANCELED. The caller must read the
     * extras under exactly these keys.
     */
    final void finishWithResult(final int continuation) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                if(ChooseMusicActivity.this.isValidPosition(continuation)) {
                    ChooseMusicActivity$AudioItem item = ChooseMusicActivity.this.audioItems.get(continuation);
                    Intent intent = new Intent();
                    intent.putExtra("audio_name", item.title);
                    intent.putExtra("audio_path", item.filePath);
                    intent.putExtra("audio_file_size", item.fileSize);
                    intent.putExtra("audio_duaration", item.durationSeconds);
                    ChooseMusicActivity.this.setResult(RESULT_OK, intent);
                } else {
                    ChooseMusicActivity.this.setResult(RESULT_CANCELED);
                }

                ChooseMusicActivity.this.finish();
            }
        });
    }
    /**
     * False for a null or empty list, otherwise true only when 0 <= position < size.
     */
    private boolean isValidPosition(int position) {
        if(this.audioItems != null) {
            if(this.audioItems.size() == 0) {
                return false;
            } else {
                return position >= 0 && position < this.audioItems.size();
            }
        } else {
            return false;
        }
    }
   
    @Override
    public View getLeftView(Context context, ViewGroup group) {
        // The back button is created once and cached; its click cancels by passing -1 to
        // finishWithResult.
        if(this.leftButton == null) {
            this.leftButton = TitleBarUtils.createBackButton(context);
            this.leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChooseMusicActivity.this.finishWithResult(-1);
                }
            });
        }

        return this.leftButton;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup group) {
        // Created lazily on first request; this is the only place middleTitle is assigned.
        if(this.middleTitle == null) {
            this.middleTitle = TitleBarUtils.createTitleView(context);
        }

        return this.middleTitle;
    }

    @Override
    public View getRightView(Context context, ViewGroup group) {
        // The title bar gets no right-hand view.
        return null;
    }

   
    @Override
	public void preTitleBar(ViewGroup nativeTitle) {
	}
	
	@Override
	public void postTitleBar(ViewGroup nativeTitle) {
	}
	
   @Override
    public void onBackPressed() {
        // After the default back handling, cancels through finishWithResult with -1.
        super.onBackPressed();
        this.finishWithResult(-1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById lookups depend on it.
        this.setContentView(2131428591);
        this.initViews();
        
        // 让系统媒体库扫描本地mp3文件
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        String[] paths = new String[] { file.getPath() };
        // With a null MIME type list and no callback, the scan is not awaited, so the load in
        // onResume queries whatever the media store holds at that moment.
        MediaScannerConnection.scanFile(this, paths, null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells a running loader thread to stop scanning.
        this.destroyed = true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the back button exists, the back key is turned into a click on it, which cancels
        // with -1; the event is not passed to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && this.leftButton != null) {
            this.leftButton.performClick();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int size;
        if(this.audioItems != null) {
            size = this.audioItems.size();
        } else {
            size = 0;
        }

        // A load runs only while no items are held, so returning to this screen after a successful
        // scan keeps the existing list.
        if(size != 0) {
            return;
        }

        // The inline thread below performs the same load as loadAudioFromDb, guarded by the same
        // loading and destroyed flags.
        if(!this.loading.get()) {
            (new Thread(new Runnable() {
                public void run() {
                    if(!ChooseMusicActivity.this.destroyed) {
                        if(ChooseMusicActivity.this.loading.get()) {
                            return;
                        }

                        ChooseMusicActivity.this.loading.set(true);
                        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        String[] projection = new String[]{"_id", "mime_type", "_size", "title", "duration", "track", "_data", "date_added"};
                        Cursor cursor = ChooseMusicActivity.this.getContentResolver().query(uri, projection, "(_size> 20 * 1024)", (String[])null, "title_key");
                        if(ChooseMusicActivity.this.audioItems == null) {
                            ChooseMusicActivity.this.audioItems = new ArrayList();
                        } else {
                            ChooseMusicActivity.this.audioItems.clear();
                        }

                        while(!ChooseMusicActivity.this.destroyed && cursor != null && cursor.moveToNext()) {
                            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                            if(TextUtils.isEmpty(mimeType) || !"audio/mpeg".equals(mimeType)) {
                                continue;
                            }

                            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            if(TextUtils.isEmpty(path)) {
                                continue;
                            }

                            int dotIndex = path.lastIndexOf(".");
                            if(dotIndex < 0) {
                                continue;
                            }

                            String extension = path.substring(dotIndex, path.length());
                            if(!TextUtils.isEmpty(extension) && ".mp3".equals(extension) && (new File(path)).exists()) {
                                long fileSize = (long)cursor.getInt(cursor.getColumnIndexOrThrow("_size"));
                                long durationMillis = (long)cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                                long durationSeconds;
                                if(durationMillis > 0L) {
                                    durationSeconds = durationMillis / 1000L;
                                } else {
                                    durationSeconds = 0L;
                                }

                                int trackIndex = cursor.getColumnIndexOrThrow("track");
                                cursor.getInt(trackIndex);
                                long addTime = (long)cursor.getInt(cursor.getColumnIndexOrThrow("date_added"));
                                StringBuilder addTimeLog = new StringBuilder();
                                addTimeLog.append("addTime:");
                                addTimeLog.append(addTime);
                                String dateText = ChooseMusicActivity.formatDate(addTime);
                                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                                if(TextUtils.isEmpty(title)) {
                                    continue;
                                }

                                ChooseMusicActivity$AudioItem item = new ChooseMusicActivity$AudioItem(ChooseMusicActivity.this, (byte) 0);
                                item.dateText = dateText;
                                item.filePath = path;
                                item.title = title;
                                item.fileSize = fileSize;
                                if(fileSize > 0L) {
                                    item.sizeText = ChooseMusicActivity.formatFileSize(fileSize);
                                }

                                item.durationSeconds = (int)durationSeconds;
                                if(durationSeconds > 0L) {
                                    item.durationText = StringUtils.formatSeconds(item.durationSeconds);
                                }

                                ChooseMusicActivity.this.audioItems.add(item);
                            }
                        }

                        if(cursor != null) {
                            cursor.close();
                        }

                        ChooseMusicActivity activity = ChooseMusicActivity.this;
                        activity.itemCount = activity.audioItems.size();
                        int count = ChooseMusicActivity.this.itemCount;
                        Runnable uiTask;
                        if(count > 0) {
                            activity = ChooseMusicActivity.this;
                            uiTask = new Runnable() {
                                public void run() {
                                    ChooseMusicActivity.this.mListView.setVisibility(View.VISIBLE);
                                    ChooseMusicActivity.this.emptyView.setVisibility(View.GONE);
                                    ChooseMusicActivity.this.audioAdapter.notifyDataSetChanged();
                                }
                            };
                        } else {
                            activity = ChooseMusicActivity.this;
                            uiTask = new Runnable() {
                                public void run() {
                                    ChooseMusicActivity.this.mListView.setVisibility(View.GONE);
                                    ChooseMusicActivity.this.emptyView.setVisibility(View.VISIBLE);
                                }
                            };
                        }

                        activity.runOnUiThread(uiTask);
                        ChooseMusicActivity.this.loading.set(false);
                    }
                }
            }, "LoadAudioFromDBThread")).start();
        }
    }
	
}
