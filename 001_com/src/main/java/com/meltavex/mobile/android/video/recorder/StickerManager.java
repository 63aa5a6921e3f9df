/*
 * Manages the sticker panel on the video recording screen. It fetches the sticker list from the
 * server, splits it into pages of twelve grid cells inside a ViewPager with a dot indicator, and
 * passes the user's choice to an IStickerSelectedOnClick listener. toggle is the entry point: its
 * first call requests the list, and the response is handled on the UI thread and fed into
 * loadData, which builds one StickerGridViewAdapter per page. Tapping a cell goes through
 * switchAdapter and then loadSticker, which downloads the sticker's chart through
 * StickerChartLoader and hands the resulting DyStickersParam to the listener. stickerList,
 * pageAdapters, currentAdapter and selectedSticker are the state these steps share.
 */
package com.meltavex.mobile.android.video.recorder;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.filter.gpuimage.util.DyStickersParam;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.StickerGridViewAdapter;
import com.meltavex.mobile.android.video.edit.ViewPagerAdapter;
import com.meltavex.mobile.android.video.edit.util.StickerChartLoadCallback;
import com.meltavex.mobile.android.video.edit.util.StickerChartLoader;
import com.meltavex.mobile.android.video.edit.util.StickerChartUtil;
import com.meltavex.mobile.android.video.entity.StickerItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
* 视频录制页面贴纸面板管理类
* */

public class StickerManager implements View.OnClickListener,TouchOutSideFrameLayout$ViewShowListener {
    private static final String TAG = StickerManager.class.getSimpleName();
    private View panelView;
    private TouchOutSideFrameLayout container;
    private StickerGridViewAdapter currentAdapter;

    /**
     * Number of stickers per grid page; loadData divides the list size by this to get pageCount.
     */
    int pageSize = 12;
    /**
     * Number of pages built by loadData; initIndicator adds one dot per page.
     */
    int pageCount;
    /**
     * Index of the highlighted indicator dot. It starts at 0 because initIndicator lights the
     * first dot.
     */
    int curIndex = 0;

    /**
     * toggle sets this before the list request, and only a failed request clears it. After a
     * successful fetch, toggle just shows or hides the panel.
     */
    boolean isLoading = false;

    /**
     * Parsed stickers. loadData inserts a blank, checked entry at index 0.
     */
    List<StickerItem> stickerList = new ArrayList<>();
    /**
     * One adapter per page, in page order; the download-all button walks them.
     */
    List<StickerGridViewAdapter> pageAdapters = new ArrayList<>();

    Activity mActivity;
    LayoutInflater inflater;
    ViewPager mPager;
    LinearLayout indicatorLayout;
    TextView clearButton;

    /**
     * The last non-checked sticker passed to loadSticker; load callbacks compare their URL with
     * its playUrl.
     */
    StickerItem selectedSticker;
    IStickerSelectedOnClick selectedListener;

    /**
     * Only looks up views and wires listeners; the sticker list is not requested until toggle is
     * called.
     */
    public StickerManager(Activity activity,TouchOutSideFrameLayout container, IStickerSelectedOnClick selectedListener) {
        mActivity = activity;
        this.container = container;
        this.selectedListener = selectedListener;

        init();
    }

    private void init() {
        inflater = LayoutInflater.from(mActivity);
        // All views are looked up inside container, so its layout must contain these ids.
        panelView = container.findViewById(R.id.layout_filter_panel);
        mPager = (ViewPager) container.findViewById(R.id.my_viewpager);
        indicatorLayout = (LinearLayout) container.findViewById(R.id.sticker_indictor);
        clearButton = (TextView)container.findViewById(R.id.sticker_clear);
        // Stays hidden until loadData finds a sticker whose chart is not yet downloaded.
        clearButton.setVisibility(View.GONE);
        // Registers this manager so the container can call show and dismiss.
        container.setViewShowListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * Repeats the same lookups and wiring as init.
     */
    private void initView() {
        inflater = LayoutInflater.from(mActivity);
        panelView = container.findViewById(R.id.layout_filter_panel);
        mPager = (ViewPager) container.findViewById(R.id.my_viewpager);
        indicatorLayout = (LinearLayout) container.findViewById(R.id.sticker_indictor);
        clearButton = (TextView)container.findViewById(R.id.sticker_clear);
        clearButton.setVisibility(View.GONE);
        container.setViewShowListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * Sends the same sticker-list request as toggle but does not set isLoading first; a failure
     * still clears isLoading.
     */
    private void initData() {
        ServiceProvider.getShortVideoStickerList(2,0,100, false,
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest request, final JsonObject response) {
                        // The response callback may not run on the UI thread. loadData creates and
                        // attaches views, so parsing and paging are run through runOnUiThread.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JsonArray array = response.getJsonArray("sticker_list");
                                if (array != null && array.size() > 0) {
                                    for (int i = 0, size = array.size(); i < size; i++) {
                                        StickerItem item = StickerItem.fromJson((JsonObject) array.get(i));
                                        // Entries that fail to parse or have no playUrl are
                                        // dropped, because loading a sticker needs that URL.
                                        if (item != null && !TextUtils.isEmpty(item.playUrl)) {
                                            stickerList.add(item);
                                        }
                                    }
                                }
                                loadData();
                            }
                        });
                    }

                    @Override
                    public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
                        isLoading = false;
                        super.onFailed(request, response, throwable);
                    }
                });
    }

    private void loadData() {

        // The blank entry is checked, and loadSticker treats a checked item as no sticker: tapping
        // it clears the selection and sends null to the listener.
        StickerItem item = new StickerItem();
        item.checked = true;
        stickerList.add(0,item);

        boolean needApply = false;
        for (StickerItem sticker : stickerList) {
            if (sticker == null) {
                continue;
            }
            sticker.hidden = false;
            // locked is true when the chart for this URL has already been downloaded.
            sticker.locked = StickerChartUtil.isChartDownloaded(sticker.playUrl);
            // Flags the entry whose playUrl matches the current selection, so a rebuilt panel
            // keeps that mark. Both URLs must be non-empty.
            if (selectedSticker != null && !TextUtils.isEmpty(selectedSticker.playUrl) &&
                    !TextUtils.isEmpty(sticker.playUrl) && sticker.playUrl.equals(selectedSticker.playUrl)) {
                sticker.hidden = true;
            }
            // needApply becomes true once any real sticker is not yet downloaded. The blank entry
            // is excluded by its checked flag.
            if (!sticker.checked && !sticker.locked) {
                needApply = true;
            }
        }

        // The download-all button is shown only while at least one sticker still needs
        // downloading.
        if (needApply) {
            if (clearButton.getVisibility() == View.GONE) {
                clearButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (clearButton.getVisibility() == View.VISIBLE) {
                clearButton.setVisibility(View.GONE);
            }
        }

        // Example: 24 stickers plus the blank entry make 25 items, so ceil(25 / 12) = 3 pages
        // holding 12, 12 and 1 items.
        pageCount = (int) Math.ceil(stickerList.size() * 1.0 / pageSize);
        List<View> totalList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            GridView v = (GridView) inflater.inflate(R.layout.sticker_grid_view, mPager, false);
            // For the third page of that example the range is [24, min(36, 25)), which is [24,
            // 25).
            List<StickerItem> subList = stickerList.subList(i * pageSize, Math.min((i + 1) * pageSize, stickerList.size()));
            // subList is a view of stickerList. Copying it detaches the page, so later additions
            // to stickerList cannot invalidate the page's list.
            final List<StickerItem> list = new ArrayList<>(subList);
            final StickerGridViewAdapter adapter = new StickerGridViewAdapter(mActivity, list);
            pageAdapters.add(adapter);
            adapter.setSelectCallBack(new StickerGridViewAdapter.SelectStickerCallBack() {
                @Override
                public void onStickerSelected(StickerItem sticker) {
                    // Logs the tap with the sticker's name before loading it.
                    OpLog.create("Ca").setSubType("Hi").setExtra("" + sticker.itemName).submit();
                    // The switch happens first, so the previously active page has its flags
                    // cleared before this page's sticker loads.
                    switchAdapter(adapter);
                    loadSticker(sticker, adapter, false);
                }
            });
            v.setAdapter(adapter);
            totalList.add(v);
        }
        mPager.setAdapter(new ViewPagerAdapter(totalList));
        initIndicator();
    }

    /**
     * Makes adapter the active page. When the active page changes, every hidden flag on the old
     * page is cleared and that page is redrawn, so only one page carries a mark. Passing null
     * clears the old page and leaves no active page.
     */
    final void switchAdapter(StickerGridViewAdapter adapter) {
        if (currentAdapter != null && currentAdapter != adapter) {
            for (StickerItem sticker : currentAdapter.getItems()) {
                if (sticker.hidden) {
                    sticker.hidden = false;
                }
            }
            currentAdapter.notifyDataSetChanged();
        }
        currentAdapter = adapter;
    }

    /**
     * After this call currentAdapter is null, so selectFirstSticker does nothing until a sticker
     * is tapped again.
     */
    public final void resetAdapter() {
        switchAdapter(null);
    }

    /** 清除已选的贴纸，当前页回到第一项 */
    public final void clearSelection() {
        selectedSticker = null;
        // Only the active page is updated; other pages keep their flags.
        selectFirstSticker();
    }

    // 选中当前页的第一个贴纸
    private void selectFirstSticker() {
        if (currentAdapter == null) {
            return;
        }
        // index++ == 0 is true only for the first item of the page, which on page one is the blank
        // entry.
        int index = 0;
        for (StickerItem sticker : currentAdapter.getItems()) {
            if (sticker.hidden) {
                sticker.hidden = false;
            }
            if (index++ == 0) {
                sticker.hidden = true;
            }
        }
        currentAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a silent download of every item on every page, the same walk the download-all button
     * performs.
     */
    private void downloadAllStickers() {
        for (StickerGridViewAdapter adapter : pageAdapters) {
            List<StickerItem> list = adapter.getItems();
            if (list != null) {
                for (StickerItem item : list) {
                    loadSticker(item, adapter, true);
                }
            }
        }
    }

    /**
     * A checked item is the blank entry: a non-silent call clears selectedSticker and sends null
     * to the listener, and a silent call does nothing. Any other item becomes selectedSticker,
     * even in silent mode, and its chart is loaded by playUrl. Silent mode only keeps the result
     * from reaching the listener.
     */
    final void loadSticker(final StickerItem sticker, final StickerGridViewAdapter adapter, final boolean silent) {
        if (sticker.checked) {
            if (!silent) {
                selectedSticker = null;
                selectedListener.onStickerSelected(null);
            }
            return;
        }
        selectedSticker = sticker;
        StickerChartLoader.INSTANCE.load(sticker.playUrl, new StickerChartLoadCallback() {
            @Override
            public final void onLoadSuccess(final String url, final DyStickersParam param) {
                // The success result is posted to the application handler, and the listener and
                // adapter are touched only inside that runnable.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // If another sticker was picked while this one downloaded,
                        // selectedSticker's URL no longer matches and the stale result is not
                        // delivered. The adapter's download state is still updated.
                        if (selectedSticker != null && url.equals(selectedSticker.playUrl)) {
                            if (!silent) {
                                selectedListener.onStickerSelected(param);
                            }
                        }
                        if (adapter != null) {
                            adapter.updateDownloadState(url, false, true);
                        }
                    }
                });
            }

            @Override
            public final void onLoadStart(String s) {
                if (adapter != null) {
                    // The adapter receives the flags true, false on start; false, true on success;
                    // and false, false on failure.
                    adapter.updateDownloadState(s, true, false);
                }
            }

            @Override
            public final void onLoadFailed(String s) {
                if (adapter != null) {
                    adapter.updateDownloadState(s, false, false);
                }
                // Each failing URL shows its own toast, including during a silent batch download.
                Methods.showToast("贴纸下载失败，请重试", false);
            }
        });

    }

    @Override
    public final void show() {
        // Hides the recorder activity's bottom views while the panel is open; dismiss shows them
        // again.
        container.setVisibility(View.VISIBLE);
        if (mActivity instanceof ShortVideoRecorderActivity) {
            ((ShortVideoRecorderActivity) mActivity).hideBottomViews();
        }
    }

    @Override
    public final void dismiss() {
        // INVISIBLE keeps the panel's layout space, unlike GONE.
        container.setVisibility(View.INVISIBLE);
        if (mActivity instanceof ShortVideoRecorderActivity) {
            ((ShortVideoRecorderActivity) mActivity).showBottomViews();
        }
    }

    private boolean isShowing() {
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * Requests the list only if no request has started or the last one failed, then flips
     * visibility at once. The panel can therefore appear before the response fills the pager.
     */
    public final void toggle() {
        if (!isLoading) {
            isLoading = true;
            ServiceProvider.getShortVideoStickerList(2,0,100, false,
                    new INetResponseWrapper() {
                        @Override
                        public void onSuccess(INetRequest request, final JsonObject response) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JsonArray array = response.getJsonArray("sticker_list");
                                    if (array != null && array.size() > 0) {
                                        for (int i = 0, size = array.size(); i < size; i++) {
                                            StickerItem item = StickerItem.fromJson((JsonObject) array.get(i));
                                            if (item != null && !TextUtils.isEmpty(item.playUrl)) {
                                                stickerList.add(item);
                                            }
                                        }
                                    }
                                    loadData();
                                }
                            });
                        }

                        @Override
                        public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
                            isLoading = false;
                            super.onFailed(request, response, throwable);
                        }
                    });
        }
        if (!isShowing()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //下载全部贴纸
            case R.id.sticker_clear:
                // Starts a silent download for every item on every page. The blank entry is
                // visited too, but in silent mode it leaves the listener alone.
                for (StickerGridViewAdapter adapter : pageAdapters) {
                    List<StickerItem> list = adapter.getItems();
                    if (list != null) {
                        Iterator<StickerItem> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            StickerItem item = iterator.next();
                            loadSticker(item,adapter,true);
                        }
                    }
                }
                // The button is hidden as soon as the downloads start, not when they finish; only
                // a later loadData can show it again.
                clearButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Adds one indicator view per page, lights the first one, and moves the highlight as the pager
     * changes pages.
     */
    final void initIndicator() {
        for (int index = 0; index < pageCount; index++) {
            indicatorLayout.addView(inflater.inflate(R.layout.viewpage_indic, null));
        }
        // With zero pages there is no child at index 0 to light, so the method returns before
        // touching the indicator children.
        if (pageCount <= 0) {
            return;
        }
        indicatorLayout.getChildAt(0).findViewById(R.id.indic).setBackgroundResource(
                R.drawable.video_scroll_bar_on);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Dims the dot at curIndex and lights the dot of the new page. curIndex must stay
            // within the dots added above.
            public void onPageSelected(int arg0) {
                indicatorLayout.getChildAt(curIndex).findViewById(R.id.indic)
                        .setBackgroundResource(R.drawable.video_scroll_bar_normal);
                indicatorLayout.getChildAt(arg0).findViewById(R.id.indic)
                        .setBackgroundResource(R.drawable.video_scroll_bar_on);
                curIndex = arg0;
            }
        });
    }
}
