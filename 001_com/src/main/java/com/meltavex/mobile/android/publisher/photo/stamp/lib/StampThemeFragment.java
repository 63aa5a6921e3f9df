/*
 * Shows a paged grid of stamp themes, four per row, first from a locally cached JSON page and then
 * from the network. When the view is created and no first page has been shown yet, ThemeStampTask
 * reads the cache. If the cache yields stamps, they are shown and page 1 is fetched only to
 * rewrite the cache; otherwise onRefresh requests page 1 through the shared response callback.
 * That callback parses each page, advances the page counter, replaces or appends adapter items
 * according to the refreshing flag, caches page 1 on refresh, and ends the list's loading state.
 * Auto-fetch calls onMore for later pages, and the adapter maps each row to four stamps and routes
 * taps through VIP checks to stamp actions.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.lib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.BaseFragment;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.StampJsonDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.log.LogUtil;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StampThemeFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    private View rootView;
    private ScrollOverListView listView;
    private ProgressBar progressBar;
    // 是否刷新
    private boolean refreshing;
    /**
     * Shared by onRefresh and onMore through requestStamps; it is built in onCreate, so no request
     * may be made before onCreate has run.
     */
    private INetResponse responseCallback;
    /**
     * Number of the next page to request: reset to 1 by onRefresh and raised by one only after a
     * non-empty page is shown.
     */
    private int page = 1;
    /**
     * Stamps per request for both network calls; 32 stamps fill 8 rows of 4.
     */
    public static final int pageSize = 32;
    private StampThemeAdapter adapter;
    private StampPaser parser;
    /**
     * Store for the cached JSON, which is kept under the key "type_stamp_lib_theme" and read by
     * ThemeStampTask.
     */
    private StampJsonDAO stampDao;
    // set once the first page is shown, so a recreated view skips the cache load
    private AtomicBoolean dataLoaded = new AtomicBoolean(false);
    /**
     * Captured in onCreate and used as the context and for posting work to the UI thread.
     */
    private FragmentActivity activity;
    private EmptyErrorView emptyView;

    public static StampThemeFragment newInstance() {
        StampThemeFragment instance = new StampThemeFragment();
        Methods.logInfo("StampLibFragment", "new StampThemeFragment");
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logObject("tag_frag_life",this);
        activity = getActivity();
        try {
            stampDao = (StampJsonDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.STAMP_JSON);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        parser = new StampPaser(activity);
        adapter = new StampThemeAdapter();
        // The response can arrive off the UI thread, so list and adapter changes are posted with
        // runOnUiThread.
        responseCallback = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                // A response that is not a JSON object only ends the loading state; items and page
                // stay as they were.
                if (obj instanceof JsonObject) {
                    final JsonObject json = (JsonObject) obj;
                    hideProgressBar();
                    if (Methods.noError(req, json)) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                List<Stamp> list = parser.parseStampList(json, null);
                                // A non-empty page turns the footer back on if an earlier empty
                                // page hid it, otherwise re-arms auto-fetch.
                                if (list != null && list.size() > 0) {
                                    if (listView.isFooterHidden()) {
                                        listView.setShowFooter();
                                    } else {
                                        listView.enableAutoFetchMore(true, 1);
                                    }
                                    // Advanced before the items are added; a refresh of page 1
                                    // leaves page at 2, so the next onMore asks for page 2.
                                    page++;
                                    // Appends while paging; a refresh passes false, so page 1
                                    // replaces every item shown so far.
                                    adapter.addStamps(!refreshing, list);
                                    if (refreshing) {
                                        // Only refresh responses are written, so the cache holds a
                                        // first page, the same page ThemeStampTask reads back.
                                        stampDao.insertJson(activity, "type_stamp_lib_theme", json.toJsonString());
                                    }
                                } else {
                                    // An empty page hides the footer, which marks the end of the
                                    // list.
                                    listView.setHideFooter();
                                }
                                // Runs before updateEmptyView so the list leaves its loading state
                                // even when the empty view is then shown.
                                finishListLoading();
                                updateEmptyView();
                            }
                        });
                    } else {
                        // On a server error the message is toasted; on refresh the data is marked
                        // loaded so a recreated view does not read the cache again.
                        Methods.showToast(json.getString("error_msg"), false);
                        if (refreshing) {
                            dataLoaded.set(true);
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finishListLoading();
                            }
                        });
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishListLoading();
                        }
                    });
                }
            }
        };

    }

    /**
     * Reads the visibility on the calling thread and posts the hide to the UI thread, so only
     * responses that find the bar still visible post anything.
     */
    private void hideProgressBar() {
        if (progressBar.getVisibility() != View.GONE) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Sends the current page value; callers set page first (onRefresh sets 1, paging uses the
     * counter as left by the last response).
     */
    private void requestStamps() {
        ServiceProvider.getStampThemes(false, page, pageSize, true, responseCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logObject("tag_frag_life",this);
        rootView = inflater.inflate(R.layout.fragment_stamp_lib_tab, null);
        listView = (ScrollOverListView) rootView.findViewById(R.id.stamp_theme_lv);
        progressBar = (ProgressBar) rootView.findViewById(R.id.load_progressbar);
        listView.setOnPullDownListener(this);
        // Pull-down refresh is turned off; here a refresh is started by ThemeStampTask when the
        // cache gives no stamps.
        listView.setRefreshable(false);
        listView.setHeadBg(R.color.photo_stamp_library_bg);
        listView.setFooterViewBackground(getResources().getColor(R.color.photo_stamp_library_bg));
        emptyView = new EmptyErrorView(activity, null, listView);
        listView.setAdapter(adapter);
        // The scroll listener is given the adapter so it can act on its image views while the list
        // scrolls.
        ListViewScrollListener onScrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(onScrollListener);
        listView.enableAutoFetchMore(true, 1);
        if (dataLoaded.get()) {
            progressBar.setVisibility(View.GONE);
        } else {
            new ThemeStampTask().execute();
        }
        return rootView;
    }

    @Override
    public void onMore() {
        requestStamps();
    }

    /**
     * 先显示本地缓存，再从网络更新缓存；没有缓存时直接刷新
     */
    private class ThemeStampTask extends AsyncTask<Void, Void, List<Stamp>> {

        @Override
        protected List<Stamp> doInBackground(Void... params) {
            String json = stampDao.getJson(activity, "type_stamp_lib_theme");
            JsonValue value = JsonParser.parse(json);
            if (value instanceof JsonObject) {
                return parser.parseStampList((JsonObject) value, null);
            }

            return null;
        }

        @Override
        protected void onPostExecute(List<Stamp> result) {
            // Cached stamps are shown at once and page becomes 2, so paging continues after the
            // cached first page.
            if (result != null && result.size() > 0) {
                refreshing = false;
                page++;
                progressBar.setVisibility(View.GONE);
                adapter.addStamps(false, result);
                // This page 1 request has its own callback that only rewrites the cache; the grid
                // shown now keeps the cached stamps and page is not changed.
                ServiceProvider.getStampThemes(false, 1, pageSize, true, new INetResponse() {
                    @Override
                    public void response(INetRequest req, JsonValue obj, Throwable error) {
                        if (obj instanceof JsonObject) {
                            JsonObject json = (JsonObject) obj;
                            if (Methods.noError(req, json)) {
                                stampDao.insertJson(activity, "type_stamp_lib_theme", json.toJsonString());
                            } else {
                                Methods.showToast(json.getString("error_msg"), false);
                            }
                        }
                    }
                });
                // Set as soon as the cached page is shown, without waiting for the cache update to
                // answer.
                dataLoaded.set(true);
            } else {
                // No cached stamps: the progress bar stays up until the first network response
                // hides it.
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        page = 1;
        requestStamps();
    }

    /**
     * Stops the indicator that matches the request kind; a finished refresh clears the flag so
     * later pages append.
     */
    private void finishListLoading() {
        if (refreshing) {
            listView.refreshComplete();
            refreshing = false;
            dataLoaded.set(true);
        } else {
            listView.notifyLoadMoreComplete();
        }
    }

    /**
     * Checks the stamp count, not the row count, so a single stamp already hides the empty view.
     */
    private void updateEmptyView() {
        if (adapter.getDataSize() == 0) {
            emptyView.show(R.drawable.v5_0_1_abslistview_empty, R.string.stamp_lib_empty);
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logObject("tag_frag_life",this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logObject("tag_frag_life",this);
    }

    @Override
    public void onPause() {
        LogUtil.logObject("tag_frag_life",this);
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.logObject("tag_frag_life",this);
        super.onResume();
    }

    @Override
    public void onStop() {
        LogUtil.logObject("tag_frag_life",this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.logObject("tag_frag_life",this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Keeps stamps in one flat list and presents them as rows of four; cell k of row r shows item
     * r * 4 + k.
     */
    private class StampThemeAdapter extends BaseAdapter implements View.OnClickListener, OnClickStampListener {
        private ArrayList<Stamp> items;
        private int cellSize;
        private LoadOptions loadOptions;

        public StampThemeAdapter() {
            // Portrait screen width less five 5dp gaps, split over four cells; with a width of
            // 1080 px and 5dp as 15 px this gives (1080 - 75) / 4 = 251 px, also used as the image
            // load size.
            cellSize = (Variables.screenWidthForPortrait - DisplayUtil.dpToPx(5.0F) * 5) / 4;
            loadOptions = new LoadOptions();
            loadOptions.setSize(cellSize, cellSize);
            items = new ArrayList<Stamp>();
        }

        /**
         * With append false the old items are dropped first, which is how a refresh replaces the
         * grid.
         */
        public void addStamps(boolean append, List<Stamp> stamps) {
            if (!append) {
                items.clear();
            }
            items.addAll(stamps);
            notifyDataSetChanged();
        }

        // 每行显示4个
        @Override
        public int getCount() {
            // Rounds up so a partly filled last row still appears; 10 stamps give 2 full rows plus
            // 1, so 3.
            return items.size() % 4 == 0 ? items.size() / 4 : items.size() / 4 + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            Stamp stamp;
            if (convertView == null) {
                Methods.logInfo("adapterqbb", "convertView == null" + " position:" + position);
                convertView = View.inflate(activity, R.layout.theme_tab_stamp_item, null);
                holder = new ItemHolder();
                holder.cellFrame0 = (FrameLayout) convertView.findViewById(R.id.fl0);
                holder.cellFrame1 = (FrameLayout) convertView.findViewById(R.id.fl1);
                holder.cellFrame2 = (FrameLayout) convertView.findViewById(R.id.fl2);
                holder.cellFrame3 = (FrameLayout) convertView.findViewById(R.id.fl3);
                holder.thumb0 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.iv0);
                holder.thumb1 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.iv1);
                holder.thumb2 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.iv2);
                holder.thumb3 = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.iv3);
                holder.icon0 = (ImageView) convertView.findViewById(R.id.ic0);
                holder.icon1 = (ImageView) convertView.findViewById(R.id.ic1);
                holder.icon2 = (ImageView) convertView.findViewById(R.id.ic2);
                holder.icon3 = (ImageView) convertView.findViewById(R.id.ic3);
                convertView.setTag(holder);
                // The id records the position the row was inflated for, and the reuse branch
                // compares against it.
                convertView.setId(position);
            } else {
                Methods.logInfo("adapterqbb", "convertView != null" + " position:" + position);
                holder = (ItemHolder) convertView.getTag();
                // reused row from another position: clear the old cells
                if(convertView.getId()!=position){
                    holder.thumb0.setVisibility(View.INVISIBLE);
                    holder.thumb1.setVisibility(View.INVISIBLE);
                    holder.thumb2.setVisibility(View.INVISIBLE);
                    holder.thumb3.setVisibility(View.INVISIBLE);
                    holder.thumb0.setImageDrawable(null);
                    holder.thumb1.setImageDrawable(null);
                    holder.thumb2.setImageDrawable(null);
                    holder.thumb3.setImageDrawable(null);
                    holder.icon0.setVisibility(View.GONE);
                    holder.icon1.setVisibility(View.GONE);
                    holder.icon2.setVisibility(View.GONE);
                    holder.icon3.setVisibility(View.GONE);
                }
            }
            // Each thumbnail carries its flat item index for onClick; row 2 tags its cells 8, 9,
            // 10 and 11.
            holder.thumb0.setTag(position * 4);
            holder.thumb0.setOnClickListener(this);
            holder.thumb1.setTag(position * 4 + 1);
            holder.thumb1.setOnClickListener(this);
            holder.thumb2.setTag(position * 4 + 2);
            holder.thumb2.setOnClickListener(this);
            holder.thumb3.setTag(position * 4 + 3);
            holder.thumb3.setOnClickListener(this);
            // Stops at the list size, so cells past the last stamp are not bound; with 10 stamps,
            // row 2 binds only items 8 and 9.
            for (int i = position * 4; i < (position + 1) * 4 && i < items.size(); i++) {
                stamp = items.get(i);
                switch (i - position * 4) {
                    case 0:
                        bindStampCell(holder.cellFrame0, holder.thumb0, holder.icon0, stamp);
                        break;
                    case 1:
                        bindStampCell(holder.cellFrame1, holder.thumb1, holder.icon1, stamp);
                        break;
                    case 2:
                        bindStampCell(holder.cellFrame2, holder.thumb2, holder.icon2, stamp);
                        break;
                    case 3:
                        bindStampCell(holder.cellFrame3, holder.thumb3, holder.icon3, stamp);
                        break;
                }
            }
            return convertView;
        }

        /**
         * 绑定单元格相关数据
         */
        private void bindStampCell(FrameLayout frame, AutoAttachRecyclingImageView thumb, ImageView icon, Stamp stamp) {
            frame.setVisibility(View.VISIBLE);
            thumb.setVisibility(View.VISIBLE);
            thumb.loadImage(stamp.tinyUrl, loadOptions, null);
            StampUtils.setStampIcon(stamp, icon);
        }

        @Override
        public void onStampDelete(Stamp stamp) {
            StampUtils.broadcastStampChange(stamp);
            StampUtils.updateStampTimeAsync(stamp);
            activity.finish();
        }

        @Override
        public void onStampEdit(Stamp stamp) {
        }

        @Override
        public void onStampSelect(Stamp stamp) {
            StampUtils.useStamp(true, stamp, this, (stamp.vip != 1) || UploadImageUtil.isVip(), activity);
        }

        @Override
        public void onClick(View v) {
            Integer postion = (Integer) v.getTag();
            Stamp stamp;
            stamp = items.get(postion);
            if (stamp.vip == 1 && !UploadImageUtil.isVip()) {
                StampUtils.showStampPurchaseDialog(stamp, this, activity);
                return;
            }
            StampUtils.dispatchStampClick(activity, stamp, this);
        }

        /**
         * Number of stamps, not rows; updateEmptyView relies on this difference from getCount.
         */
        public int getDataSize() {
            return items.size();
        }
    }

    /**
     * Views of one four-cell row; the digit suffix is the column, matching the offset used in
     * getView.
     */
    public static class ItemHolder {
        public FrameLayout cellFrame0;
        public FrameLayout cellFrame1;
        public FrameLayout cellFrame2;
        public FrameLayout cellFrame3;
        public AutoAttachRecyclingImageView thumb0;
        public AutoAttachRecyclingImageView thumb1;
        public AutoAttachRecyclingImageView thumb2;
        public AutoAttachRecyclingImageView thumb3;
        public ImageView icon0;
        public ImageView icon1;
        public ImageView icon2;
        public ImageView icon3;
    }

}
