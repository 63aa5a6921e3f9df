/*
 * A list screen for choosing one of the user's photo albums and returning it to the calling
 * activity. onCreateContentView builds a ScrollOverListView with a "create album" header and an
 * AlbumListAdapter; when the enter animation ends, loadAlbums first fills the adapter from the
 * cached album list and then requests a page of 20 albums from the server. The response handler
 * drops items whose album_type is 3, caches the first successful response, clears the adapter when
 * cached rows are showing or the load is a refresh, appends the rest, and shows or hides the
 * load-more footer by comparing count with page. Tapping a row returns its id, title, type,
 * visible and has_password with RESULT_OK and finishes the activity.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.lbs.LbsBaseFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class SelectAlbumFragment extends LbsBaseFragment implements
        ScrollOverListView.OnPullDownListener {

    ScrollOverListView albumListView;
    AlbumListAdapter albumAdapter;
    /**
     * Next page number to request; starts at 1, moves up by one each time a request is sent, goes
     * back by one on a failed response, and refresh sets it to 1 again.
     */
    int page = 1;
    /**
     * Total album count reported by the cache or the last server response; the footer check
     * compares it with the pages already requested.
     */
    int count;
    /**
     * Only the first album list received from the network is written to cache for the life of this
     * fragment.
     */
    boolean cacheSaved = false;
    /**
     * True while the adapter shows cached albums; the next network result clears them instead of
     * appending after them.
     */
    boolean pendingReload = false;

    /**
     * The cache is read only on the first loadAlbums call.
     */
    private boolean firstLoad = true;

    private View headerView;

    /** The album list: no divider or fading edge, rows keep their own focus. */
    private ScrollOverListView createListView() {
        ScrollOverListView listView = new ScrollOverListView(activity);
        listView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
                ListView.LayoutParams.MATCH_PARENT));
        listView.setDivider(null);
        listView.setFadingEdgeLength(0);
        return listView;
    }

    /**
     * Builds the same list, header, adapter and scroll listener as onCreateContentView, but does
     * not add the list to any container.
     */
    private void setupListView(LayoutInflater inflater) {

        // 配置ListView属性
        albumListView = createListView();
        albumListView.setOnPullDownListener(this);
        albumListView.setItemsCanFocus(true);
        albumListView.setVerticalFadingEdgeEnabled(false);
        albumListView.setCacheColorHint(0);

        /* 加入新建相册的标签 */
        headerView = inflater.inflate(R.layout.fragment_photo_album_header, null);
        // bindHeaderClick later sets a click listener, which in Android makes the header clickable
        // again.
        headerView.setClickable(false);
        headerView.setFocusable(false);
        headerView.findViewById(R.id.divider).setVisibility(View.GONE);
        TextView headerTextView = ((TextView) headerView
                .findViewById(R.id.album_list_name));
        headerTextView.setText(RenrenApplication.getContext().getResources()
                .getString(R.string.title_create_album));
        albumListView.addHeaderView(headerView);

        /*列表数据相关*/
        albumAdapter = new AlbumListAdapter(null, null, activity, albumListView);
        albumListView.setAdapter(albumAdapter);

        /*各类监听事件设置*/
        //ListView headerView事件监听
        bindHeaderClick();

        //ListView的数据滚动事件监听
        ListViewScrollListener onScrollListener = new ListViewScrollListener(albumAdapter);
        albumListView.setOnScrollListener(onScrollListener);
    }

    private void bindHeaderClick() {
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AlbumCreateFragment.show(activity);
            }
        });
    }

    /**
     * 初次进入相册，先显示缓存
     */
    private boolean loadCachedAlbums() {
        // Returns true only if the cache holds a JsonObject whose album_list keeps at least one
        // album after filtering. Whenever album_list is present the adapter is cleared and
        // refilled, even with an empty result.
        JsonValue json = JasonFileUtil
                .readCache(JasonFileUtil.JASONCACHETYPE.ALBUM_LIST, "");
        if (json == null) {
            return false;
        } else {
            if (json instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) json;

                JsonArray album_list = jsonObject.getJsonArray("album_list");
                count = (int) jsonObject.getNum("count");

                if (album_list != null) {
                    JsonObject[] object = new JsonObject[album_list.size()];
                    album_list.copyInto(object);
                    ArrayList<Object> albumList = new ArrayList<Object>();

                    // Example: a cached list of 3 albums with one of album_type 3 puts 2 rows in
                    // the adapter and returns true; a list holding only type 3 albums empties the
                    // adapter and returns false.
                    for (JsonObject obj : object) {
                        // 跳过 album_type 为 3 的项
                        if (3 != obj.getNum("album_type")) {
                            albumList.add(obj);
                        }
                    }
                    boolean hasAlbums = albumList.size() > 0;
                    albumAdapter.clear();
                    albumAdapter.addItems(albumList);
                    return hasAlbums;
                }

            }
        }

        return false;

    }

    /**
     * Stores the whole response, including the album_type 3 items, so loadCachedAlbums filters
     * them again when reading.
     */
    private static void saveAlbumCache(JsonValue json) {
        JasonFileUtil.writeCache(
                JasonFileUtil.JASONCACHETYPE.ALBUM_LIST, null, json);
    }

    /**
     * isRefresh true means the response replaces the adapter's rows; false (load more) appends to
     * them unless cached rows are still showing.
     */
    private void loadAlbums(final boolean isRefresh) {
        //加载缓存
        if (firstLoad) {
            pendingReload = loadCachedAlbums();
            firstLoad = false;
        }

        // The spinner is shown only when no cached albums are on screen and this is a refresh, so
        // cached rows are not hidden behind it.
        if (!pendingReload) {
            if (isRefresh && isInitProgressBar()) {
                showProgressBar();
            }
        }

        // The handler updates the adapter and footer only through runOnUiThread, and posts them in
        // order: rows first, then the footer, then the final cleanup.
        final INetResponse albumResponse = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue jsValue,
                                 Throwable error) {
                // A response that is not a JsonObject still reaches the loadMoreComplete call
                // below.
                if (jsValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsValue;
                    // 检查错误码
                    if (Methods.noError(request, jsonObject)) {
                        JsonArray albums = jsonObject
                                .getJsonArray("album_list");
                        // count is updated before the list check, so it changes even when
                        // album_list is missing.
                        count = (int) jsonObject.getNum("count");

                        if (albums != null) {
                            // 网络加载
                            JsonObject[] tempObjects = new JsonObject[albums
                                    .size()];
                            albums.copyInto(tempObjects);
                            final ArrayList<Object> albumList = new ArrayList<Object>();

                            for (JsonObject temp : tempObjects) {
                                // 跳过 album_type 为 3 的项
                                if (3 != temp.getNum("album_type")) {
                                    albumList.add(temp);
                                }

                            }
                            // The cache is written from the raw response, so later pages fetched
                            // by onMore never overwrite the first page.
                            if(!cacheSaved) {
                                // 缓存相册列表
                                saveAlbumCache(jsValue);
                                cacheSaved = true;
                            }
                            // 更新界面
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // Clearing here rather than before the request keeps the old
                                    // or cached rows visible until new ones arrive.
                                    if (pendingReload || isRefresh) {
                                        albumAdapter.clear();
                                        pendingReload = false;
                                    }
                                    albumAdapter.addItems(albumList);
                                }
                            });

                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // 隐藏进度条
                                    if (isProgressBarShow()) {
                                        dismissProgressBar();
                                    }

                                    // page has already been advanced past the page just loaded.
                                    // Example: after the first request page is 2, so (2 - 1) * 20
                                    // = 20; a count of 15 hides the footer, a count of 45 shows
                                    // it.
                                    if (count <= (page - 1) * 20) {
                                        albumListView.setHideFooter();
                                    } else {
                                        albumListView.setShowFooter();
                                    }

                                }
                            });
                        }
                    } else {
                        // An error code steps page back so the next onMore requests the same page
                        // again; a success with no album_list leaves page advanced.
                        page--;
                    }
                } else {
                    page--;
                }

                // This runs for every response, even with an error code or no list,
                // so the spinner and the load-more state always end.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (isProgressBarShow()) {
                            dismissProgressBar();
                        }
                        albumListView.loadMoreComplete();
                    }
                });

            }
        };
        // page++ sends the current page and then advances it; a failed response steps it back.
        // The page size of 20 must match the footer check above.
        ServiceProvider.m_photosGetAlbums(-1, Variables.user_id,
                page++, 20, albumResponse, false, false, true);
    }

    @Override
    public void onRefresh() {
        // Pull-down only ends the refresh indicator; it does not reload the list.
        albumListView.refreshComplete();
    }

    @Override
    public void onMore() {
        // Requests the next page without clearing existing rows.
        loadAlbums(false);
    }

    //页面切换动画结束时的回调
    @Override
    public void onEnterAnimationEnd(Animation animation){
        // Starts the first load after the transition, reading the cache first because firstLoad is
        // still true.
        loadAlbums(true);
    }

    private void initData() {
        // Makes the same call as onEnterAnimationEnd.
        loadAlbums(true);
    }

    @Override
    protected final View onCreateContentView(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState) {
        super.onCreateContentView(inflater, container, savedInstanceState);
        FrameLayout container_layout = (FrameLayout) inflater.inflate(
                R.layout.friend_list_layout, container,
                false);
        // Empties the inflated layout so the container holds only the album list and the progress
        // bar.
        container_layout.removeAllViews();

        // 配置ListView属性
        albumListView = createListView();
        albumListView.setOnPullDownListener(this);
        albumListView.setItemsCanFocus(true);
        albumListView.setVerticalFadingEdgeEnabled(false);
        albumListView.setCacheColorHint(0);

        /* 加入新建相册的标签 */
        headerView = inflater.inflate(R.layout.fragment_photo_album_header, null);
        headerView.setClickable(false);
        headerView.setFocusable(false);
        headerView.findViewById(R.id.divider).setVisibility(View.GONE);
        TextView headerTextView = ((TextView) headerView
                .findViewById(R.id.album_list_name));
        headerTextView.setText(RenrenApplication.getContext().getResources()
                .getString(R.string.title_create_album));
        albumListView.addHeaderView(headerView);

        /*列表数据相关*/
        albumAdapter = new AlbumListAdapter(null, null, activity, albumListView);
        albumListView.setAdapter(albumAdapter);

        /*各类监听事件设置*/
        //ListView headerView事件监听
        bindHeaderClick();

        //ListView的数据滚动事件监听
        ListViewScrollListener onScrollListener = new ListViewScrollListener(albumAdapter);
        albumListView.setOnScrollListener(onScrollListener);

        // The progress bar is attached to the container after the list has been added.
        container_layout.addView(albumListView);
        initProgressBar(container_layout);
        return container_layout;
    }

    @Override
    public String onSetTitleString() {
        return getActivity().getString(R.string.album_list_title);
    }

    @Override
    public void clear() {
    }

    @Override
    public final void refresh() {
        // Starting again from page 1 with isRefresh true makes the response replace all rows; the
        // cache is not read again because firstLoad is already false.
        page = 1;
        loadAlbums(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pushes this same fragment class when the activity is a BaseActivity and does nothing
     * otherwise.
     */
    private static void openAlbumCreate(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity)
                    .pushFragment(SelectAlbumFragment.class, null, null);
        }
    }

    class AlbumListAdapter extends RBaseAdapter {

        /** Loads the cover from its url; an empty url leaves the default cover. */
        private void bindImage(ImageView view, String url) {
            // A null view or empty url returns at once, leaving whatever image the view already
            // shows.
            if (view == null || android.text.TextUtils.isEmpty(url)) {
                return;
            }
            // Only this recycling image view type loads the url; any other ImageView is left
            // unchanged.
            if (view instanceof com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView) {
                ((com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView) view).loadImage(url);
            }
        }

        /**
         * The list and emptyView arguments are not passed on; the superclass receives only the
         * activity and the list view, and rows are added later through addItems.
         */
        public AlbumListAdapter(ArrayList list,
                                View emptyView, Activity activity, ListView listView) {
            super(null, null, null, activity, listView);
        }

        /**
         * Fills a row from its album and sets the same result-returning click handler as getView.
         */
        private void bindView(View view, int position) {
            ViewHolder holder = (ViewHolder) view
                    .getTag();

            // items holds the JsonObjects added by the cache and network loaders, so the cast
            // matches what they add.
            JsonObject json = (JsonObject) items.get(position);
            final long id = json.getNum("id");
            String img = json.getString("img");
            final String title = json.getString("title");
            final int albumType = (int) json.getNum("album_type");
            int size = (int) json.getNum("size");
            final int sourceControl = (int) json.getNum("sourceControl");
            final int hasPassword = (int) json.getNum("has_password");
            String cDate = DateFormat.formatTime(json.getNum("upload_time"));

            bindText(holder.dateView, cDate);
            bindText(holder.titleView, title);
            bindText(holder.countView, " (" + size + RenrenApplication.getContext().getResources().getString(R.string.share_photo_tip_photos));

            bindImage(holder.coverView, img);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new StringBuilder()
                            .append("SelectAlbum id ")
                            .append(id)
                            .append("Title")
                            .append(title);

                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    intent.putExtra("type", albumType);
                    intent.putExtra("visible", sourceControl);
                    intent.putExtra("has_password", hasPassword);

                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView carries its ViewHolder as its tag; a new row takes the view
            // inflated by a new ViewHolder.
            ViewHolder holder = null;

            View view = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView
                        .getTag();
                view = convertView;
            } else {
                holder = new ViewHolder(activity);
                view = holder.itemView;
            }

            // 最后一项隐藏分割线
            if (position == getCount() - 1)
                holder.itemView.findViewById(R.id.album_item_divider).setVisibility(View.INVISIBLE);
            else
                holder.itemView.findViewById(R.id.album_item_divider).setVisibility(View.VISIBLE);

            // Tagging the row lets the next getView call reuse this holder for a recycled view.
            view.setTag(holder);

            holder = (ViewHolder) view
                    .getTag();

            JsonObject json = (JsonObject) items.get(position);
            final long id = json.getNum("id");
            String img = json.getString("img");
            final String title = json.getString("title");
            final int albumType = (int) json.getNum("album_type");
            int size = (int) json.getNum("size");
            final int sourceControl = (int) json.getNum("sourceControl");
            final int hasPassword = (int) json.getNum("has_password");
            // upload_time is read as a number and formatted by DateFormat.formatTime for the date
            // label.
            long upload_time = json.getNum("upload_time");

            String cDate = DateFormat.formatTime(upload_time);

            bindText(holder.dateView, cDate);
            bindText(holder.titleView, title);
            // The label is " (" followed by the size and the photos string resource.
            bindText(holder.countView, " (" + size + RenrenApplication.getContext().getResources().getString(R.string.share_photo_tip_photos));

            bindImage(holder.coverView, img);
            // The click handler captures this row's values, so a recycled view gets a new handler
            // with the values of its new position.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new StringBuilder()
                            .append("SelectAlbum id ")
                            .append(id)
                            .append("Title")
                            .append(title);

                    // "visible" carries the album's sourceControl value, and "type" its
                    // album_type.
                    Intent intent = new Intent();
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    intent.putExtra("type", albumType);
                    intent.putExtra("visible", sourceControl);
                    intent.putExtra("has_password", hasPassword);

                    // Returning the result finishes the activity, so choosing an album also closes
                    // this list.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });

            return view;
        }

    }

    /**
     * Holds the row view and its four child views so getView looks them up only once per inflated
     * row.
     */
    class ViewHolder {
        View itemView;
        TextView titleView;
        TextView countView;
        TextView dateView;
        ImageView coverView;

        /**
         * Each holder inflates its own list item without a parent and finds the name, count, date
         * and cover views in it.
         */
        private ViewHolder(Activity activity) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            itemView = inflater
                    .inflate(R.layout.fragment_photo_album_list_item, null);
            titleView = (TextView) itemView.findViewById(R.id.name);
            countView = (TextView) itemView.findViewById(R.id.count);
            dateView = (TextView) itemView.findViewById(R.id.date);
            coverView = (ImageView) itemView.findViewById(R.id.user_album_cover);
        }

        /**
         * Hides the divider only on the last of allSize rows and shows it on every other row, the
         * same rule getView applies.
         */
        private void setDividerVisibility(int position, int allSize) {
            if (position == allSize - 1)
                itemView.findViewById(R.id.album_item_divider).setVisibility(View.INVISIBLE);
            else
                itemView.findViewById(R.id.album_item_divider).setVisibility(View.VISIBLE);

        }

    }

}
