/*
 * Builds the paged emoticon and GIF grids of an input panel and writes picked emoticons into a
 * bound EditText. A grid click either inserts the emoticon's spannable at the cursor and adds it
 * to an in-memory recent list, or, on the grid's last position, runs a backspace through
 * ImageSpanManager. flushRecentEmotions later writes that recent list through EmotionDao and
 * empties it. One page loader also fills the static emotionMap, which every instance shares.
 * Clicks that insert or delete need editText set, either by the two-argument constructor or by
 * setEditText.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.emotion.Emotion;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 进行表情相关的服务
 * 
 */
public class EmotionService {
    private static final String    TAG                 = "EmotionService";
    private LayoutInflater         layoutInflater;
    /**
     * 最多展示几个表情
     */
    public static final int        MAX_RECENT_EMOTIONS = 20;
    /**
     * Kept in use order, oldest at index 0 and newest last. addRecentEmotion keeps it at
     * MAX_RECENT_EMOTIONS entries at most, and flushRecentEmotions empties it after saving.
     */
    public List<Emotion>           recentEmotions      = new ArrayList<Emotion>();
    /**
     * Every emotion of the renren pages loaded so far, keyed by name.
     */
    public static java.util.HashMap<String, Emotion> emotionMap = new java.util.HashMap<String, Emotion>();
    private EmotionDao             emotionDao;
    private RenRenEmotionDao       renrenEmotionDao;
    private Context                context;
    private EditText               editText;

    /**
     * Moves the emoticon to the end of the list, adding it if it is absent. contains and remove
     * rely on Emotion.equals. The oldest entry at index 0 is dropped only when the list is full
     * and the emoticon is new. With 20 entries, a repeat keeps the size at 20, and a new emoticon
     * evicts the first entry.
     */
    public void addRecentEmotion(Emotion emotion) {
        if (recentEmotions.size() == MAX_RECENT_EMOTIONS) {
            if (recentEmotions.contains(emotion)) {
                recentEmotions.remove(emotion);
                recentEmotions.add(emotion);
                return;
            }
            recentEmotions.remove(0);
            recentEmotions.add(emotion);
        } else {
            if (!recentEmotions.contains(emotion)) {
                recentEmotions.add(emotion);
            } else {
                recentEmotions.remove(emotion);
                recentEmotions.add(emotion);
            }
        }
    }
    /**
     * Deletes each locally stored emoticon that is missing from the queryEmotions list, matching
     * by Emotion.equals. When there are no local emoticons, it returns before running that query.
     */
    public void syncLocalEmotions() {
        System.currentTimeMillis();
        List<Emotion> localEmotions = emotionDao.getEmotions();
        if (localEmotions.size() == 0) {
            return;
        }
        List<Emotion> serverEmotions = renrenEmotionDao.queryEmotions();
        for (Emotion emotion : localEmotions) {
            if (!serverEmotions.contains(emotion)) {
                emotionDao.deleteEmotion(emotion);
            }
        }
        System.currentTimeMillis();
    }

    /**
     * Loads the emoticon groups, one list per page, and indexes each non-null emoticon with a
     * non-null name into emotionMap. A later emoticon with the same name replaces the earlier one.
     * The lock is on the map itself because the map is static and shared across instances.
     */
    public List<List<Emotion>> getRenrenEmotionPages() {
        List<List<Emotion>> pages = renrenEmotionDao.queryEmotionGroups();
        synchronized (emotionMap) {
            for (List<Emotion> page : pages) {
                for (Emotion emotion : page) {
                    if (emotion != null && emotion.getName() != null) {
                        emotionMap.put(emotion.getName(), emotion);
                    }
                }
            }
        }
        return pages;
    }

    public List<List<Emotion>> getEmotionPages() {
        return emotionDao.getEmotionGroups();
    }

    /**
     * Splits the GIF paths into pages of 8 and inflates one grid per page. For example, 19 paths
     * give 19 / 8 = 2 full pages, rounded up to 3, and the last page holds 19 - 16 = 3 items. A
     * non-null diygif is read at the same indices, so it must be at least as long as emotionPaths.
     * Its entries become the values the adapter reports on a tap.
     */
    public List<View> createGifPages(List<String> emotionPaths, List<String> diygif, EmotionComponent.CoolEmotionSelectListener listener) {
        List<View> pageViews = new ArrayList<View>();
        int pageSize = 8;
        int pageCount = emotionPaths.size() / pageSize;
        if (pageCount * pageSize < emotionPaths.size()) {
            pageCount = pageCount + 1;
        }
        for (int page = 0; page < pageCount; page++) {
            // Every page but the last takes pageSize items; the last page takes whatever remains.
            int grilPageSize = emotionPaths.size() > (page + 1) * pageSize ? pageSize : (emotionPaths.size() - page * pageSize);
            List<String> emotionObjs = new ArrayList<String>();
            List<String> smotionObjs = new ArrayList<String>();
            for (int index = 0; index < grilPageSize; index++) {
                int currentIndex = (page * pageSize) + index;
                emotionObjs.add(emotionPaths.get(currentIndex));
                if (diygif != null) {
                    smotionObjs.add(diygif.get(currentIndex));
                }
            }
            final View pageView = layoutInflater.inflate(R.layout.viewpage_gifitem, null);
            GifImageAdapter imageAdapter = new GifImageAdapter(context, emotionObjs);
            imageAdapter.setListener(listener);
            if (smotionObjs.size() != 0) {
            	imageAdapter.setPaths(smotionObjs);
            }
            final GridView gridView = (GridView) pageView.findViewById(R.id.gridview);
            gridView.setAdapter(imageAdapter);
            // Returning true for ACTION_MOVE consumes drags so the grid does not handle them. Taps
            // and other actions return false and still reach the grid.
            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return MotionEvent.ACTION_MOVE == event.getAction();
                }
            });
            pageViews.add(pageView);
        }
        Log.d(TAG, "list size " + pageViews.size());
        return pageViews;
    }

    /**
     * Pads a non-empty list shorter than 15 with placeholder Emotion objects named by index,
     * changing the caller's list in place. For example, 9 emoticons get 6 placeholders named "0"
     * to "5". An empty list, or one with 15 or more entries, is left as is. Clicks go through
     * onEmotionItemClick, so the grid's last position acts as backspace.
     */
    public View createEmotionPage(List<Emotion> grilEmotions, int numColumns) {
        final View pageView = layoutInflater.inflate(R.layout.viewpage_item, null);
        if (grilEmotions.size() > 0 && grilEmotions.size() < 15) {
            int fillSize = 15 - grilEmotions.size();
            for (int i = 0; i < fillSize; i++) {
                grilEmotions.add(new Emotion("" + i));
            }
        }
        final GridView gridView = (GridView) pageView.findViewById(R.id.gridview);
        gridView.setAdapter(new ImageAdapter(context, grilEmotions, true));
        gridView.setNumColumns(numColumns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEmotionItemClick(gridView, view, position);
            }
        });
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return MotionEvent.ACTION_MOVE == event.getAction();
            }
        });
        return pageView;
    }

    /**
     * Makes one grid page per group and pads each group in place toward 21 entries. A group of
     * exactly 20 gets one placeholder. A group of 7 gets 14 placeholders named "0" to "13". A
     * group over 21 gets none, because the fill count goes negative and the loop does not run.
     */
    public List<View> createRenrenPages(List<List<Emotion>> emotionGroup) {
        List<View> pageViews = new ArrayList<View>();
        for (List<Emotion> value : emotionGroup) {
            final View pageView = layoutInflater.inflate(R.layout.viewpage_item, null);
            if (value.size() == MAX_RECENT_EMOTIONS) {
                value.add(new Emotion("test"));
            } else {
                int fillSize = 21 - value.size();
                for (int i = 0; i < fillSize; i++) {
                    value.add(new Emotion("" + i));
                }
            }
            final GridView gridView = (GridView) pageView.findViewById(R.id.gridview);
            gridView.setAdapter(new ImageAdapter(context, value));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onEmotionItemClick(gridView, view, position);
                }
            });
            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return MotionEvent.ACTION_MOVE == event.getAction();
                }
            });
            pageViews.add(pageView);
        }
        return pageViews;
    }

    public void onEmotionItemClick(GridView gridView, View view, int position) {
        handleEmotionClick(gridView, view, position, true);
    }

    /**
     * When isDelBtnClick is true, the grid's last position runs a backspace through
     * ImageSpanManager with the known emoticon names, and does nothing if the text is empty. Any
     * other position reads the Emotion from the cell's EmotionHolder tag, inserts its spannable at
     * the selection start, and records it as recent. A null emotion or editText skips the insert,
     * but the backspace branch reads editText without checking it.
     */
    public void handleEmotionClick(GridView gridView, View view, int position, boolean isDelBtnClick) {
        if (position == gridView.getCount() - 1 && isDelBtnClick) {
            if (editText.getText().toString().equals("")) {
                return;
            } else {
                ImageSpanManager manager = new ImageSpanManager(context);
                manager.handleBackspace(editText, ImageSpanManager.emotionPattern, renrenEmotionDao.emotionNames);
            }
        } else {
            Emotion emotion = ((EmotionHolder) view.getTag()).emotion;
            if (emotion != null && editText != null) {
                int cursorIndex = editText.getSelectionStart();
                SpannableString ss = RenrenEmotionTools.getEmotionSpannable(emotion.getName());
                editText.getText().insert(cursorIndex, ss);
                addRecentEmotion(emotion);
            }
        }
    }
    
    /**
     * If the DAO cache is not loaded yet, this call only loads it through getEmotionGroups and
     * does not save this emoticon. Once the cache is loaded, an emoticon already in it gets its
     * time updated and any other emoticon is saved.
     */
    public void persistRecentEmotion(Emotion emotion) {
		if (emotionDao.cachedEmotions == null) {
			emotionDao.getEmotionGroups();
		} else if (emotionDao.cachedEmotions.contains(emotion)) {
			emotionDao.updateEmotionTime(emotion);
		} else {
			emotionDao.saveEmotion(emotion);
		}
	}

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Saves each recent emoticon in list order and then clears the list. An empty list is left
     * untouched.
     */
    public void flushRecentEmotions() {
        System.currentTimeMillis();
        if (recentEmotions != null && recentEmotions.size() > 0) {
            for (Emotion emotion : this.recentEmotions) {
                persistRecentEmotion(emotion);
            }
            System.currentTimeMillis();
            recentEmotions.clear();
        }
    }

    public EmotionService(Context context, EditText editText) {
        emotionDao = new EmotionDao(context);
        renrenEmotionDao = new RenRenEmotionDao(context);
        layoutInflater = LayoutInflater.from(context);
        this.editText = editText;
        this.context = context;
    }

    /**
     * Leaves editText null, so grid clicks cannot insert or delete until setEditText is called.
     */
    public EmotionService(Context context) {
        emotionDao = new EmotionDao(context);
        renrenEmotionDao = new RenRenEmotionDao(context);
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /** 停止所有正在下载的表情包(退出时调用) */
    public void stopDownload() {
        // Cancels every non-null task that the download manager singleton reports.
        for (DIYEmotionDownLoadManager.DownloadTask task : DIYEmotionDownLoadManager.getInstance().getTasks().values()) {
            if (task != null) {
                task.cancel();
            }
        }
    }

}
