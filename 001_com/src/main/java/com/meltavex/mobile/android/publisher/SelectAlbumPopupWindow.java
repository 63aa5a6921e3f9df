/*
 * Shows a drop-down list of the current user's albums with a fixed create-album row on top, and
 * reports the row the user taps. loadAlbumData fills the list from the cached first page when
 * there is one, then asks ServiceProvider.getAlbums for a page of PAGE_SIZE. Pull-to-refresh
 * restarts at page 1, and load-more asks for the next page. The loadingMore flag and pageIndex are
 * shared by these entry points, the network response and AlbumAdapter.setData, which replaces
 * items on a fresh load and appends on load-more. showAsDropDown must be called with a TextView
 * anchor before a row is tapped, since the click handler updates that anchor.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class SelectAlbumPopupWindow extends PopupWindow implements ScrollOverListView.OnPullDownListener{

    private ListViewScrollListener scrollListener;
    private AlbumAdapter albumAdapter;
    private ScrollOverListView albumListView;
    public Context context;
    private OnAlbumSelectListener albumSelectListener;
    /**
     * loadingMore is set by onMore and cleared by onRefresh and loadAlbumData. It chooses append
     * or replace in setData, whether the response is cached, and which completion call the list
     * gets.
     */
    private boolean loadingMore = false;
    /**
     * Next page to request, starting at 1; requestAlbums advances it after each send.
     */
    private int pageIndex = 1;
    /**
     * Raw size of the last server page, counted before album_type 3 entries are dropped; compared
     * with PAGE_SIZE to show or hide the load-more footer.
     */
    private int albumCount = 0;
    private TextView anchorView;
    private static final int PAGE_SIZE = 20;

    /**
     * isCreateNew is true only for the top row, which passes null and zeros for the other
     * arguments.
     */
    public static interface OnAlbumSelectListener {
        void onAlbumSelected(boolean isCreateNew, String albumName, long albumId, int sourceControl, int albumType);
    }

    public SelectAlbumPopupWindow(Context context) {
        super(context);
        this.context = context;
        albumListView = new ScrollOverListView(this.context);

        albumListView.setBackgroundResource(R.drawable.gallery_album_list_bg);
        albumListView.setPadding(0, DisplayUtil.dpToPx(10), 0, 0);
        albumListView.setDivider(null);
        albumListView.setHeadBg(R.color.trans);
        albumListView.setFooterViewBackground(0);
        albumListView.setCacheColorHint(0);
        albumListView.setFadingEdgeLength(0);
        albumListView.setVerticalFadingEdgeEnabled(false);
        albumListView.setVerticalScrollBarEnabled(false);
        albumListView.setScrollbarFadingEnabled(false);
        // The popup itself handles pull-down refresh and load-more through onRefresh and onMore.
        albumListView.setOnPullDownListener(this);
        
        albumAdapter = new AlbumAdapter();
        albumListView.setAdapter(albumAdapter);
        scrollListener = new ListViewScrollListener(albumAdapter);
        albumListView.setOnScrollListener(scrollListener);
        
        setContentView(albumListView);
        // Focusable and outside-touchable with a background drawable set, so a touch outside the
        // popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Stores the whole response, unfiltered, as the single ALBUM_INFO entry. requestAlbums only
     * calls it on a fresh load, so the cache holds the first page.
     */
    private void cacheAlbumData(JsonValue jsonValue) {
        JasonFileUtil.saveCacheAllowNullKey(JasonFileUtil.JASONCACHETYPE.ALBUM_INFO, null, jsonValue);
    }

    /**
     * Returns true only when the cached object's album_list keeps at least one entry after
     * dropping album_type 3. The footer uses the unfiltered count: 20 cached entries with 2 of
     * type 3 show 18 rows but keep the footer, since 20 is not below PAGE_SIZE.
     */
    private boolean loadAlbumsFromCache() {
        com.meltavex.mobile.android.base.Log.d("Wyy_Publisher", "getJasonValueFromCache");
        boolean result = false;
        JsonValue value = JasonFileUtil.getCachedJson(JasonFileUtil.JASONCACHETYPE.ALBUM_INFO);
        if (value == null){
            return result;
        }
        if (value instanceof JsonObject) {
            JsonArray ja = ((JsonObject)value).getJsonArray("album_list");
            int afterFiter = ja.size();
            com.meltavex.mobile.android.base.Log.d("typ_Publisher", "getJasonValueFromCache" + ja.size());
            int size = ja.size();
            JsonObject[] jsArray = new JsonObject[size];
            ja.copyInto(jsArray);
            ArrayList<JsonObject> objects = new ArrayList<JsonObject>();
            JsonObject temp;
            for (int i = 0; i < size; i++) {
                temp = jsArray[i];
                if (Long.valueOf(3).compareTo(temp.getNum("album_type")) != 0) {
                    objects.add(temp);
                }
            }
            if (objects.size() > 0) {
                result = true;
            }
            albumAdapter.setData(objects);
            if (afterFiter < PAGE_SIZE) {
                albumListView.setHideFooter();
            } else {
                albumListView.setShowFooter();
            }
        }
        return result;
    }

    /**
     * Sends pageIndex and then advances it, so the first request after loadAlbumData asks for page
     * 1 and leaves 2 for onMore. On success the raw size goes to albumCount and a fresh load is
     * cached. The list is only updated when fromCache is false; after a cache hit the response
     * just refreshes the cache.
     */
    private void requestAlbums(final boolean fromCache) {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                com.meltavex.mobile.android.base.Log.d("typ_Publisher", "loadAlbumData response obj = " + obj.toJsonString());
                if (obj instanceof JsonObject) {
                    JsonObject result = (JsonObject)obj;
                    if (Methods.noError(req, result)) {
                        JsonArray ja = result.getJsonArray("album_list");
                        com.meltavex.mobile.android.base.Log.d("typ_Publisher", "ja = " + ja.toString());
                        com.meltavex.mobile.android.base.Log.d("typ_Publisher", "ja.size() = " + ja.size());
                        albumCount = ja.size();
                        int size = ja.size();
                        final ArrayList<JsonObject> jsonObjects = new ArrayList<JsonObject>();
                        JsonObject[] jsArray = new JsonObject[size];
                        ja.copyInto(jsArray);
                        JsonObject temp;
                        for (int i = 0; i < size; i++) {
                            temp = jsArray[i];
                            if (Long.valueOf(3).compareTo(temp.getNum("album_type")) != 0) {
                                jsonObjects.add(temp);
                            }
                        }
                        if (!loadingMore) {
                            cacheAlbumData(obj);
                        }
                        if (!fromCache) {
                            com.meltavex.mobile.android.base.Log.d("typ_Publisher", "FromServer" + jsonObjects.size());
                            // Adapter and list updates are posted through the application handler
                            // rather than run inside the response callback; they read loadingMore
                            // and albumCount when the runnable runs.
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    com.meltavex.mobile.android.base.Log.d("Wyy_Publisher", "loadAlbumData  mAlbumAdapter.setData");
                                    albumAdapter.setData(jsonObjects);
                                    if (loadingMore) {
                                        albumListView.notifyLoadMoreComplete();
                                    } else {
                                        albumListView.refreshComplete();
                                    }
                                    // A page shorter than PAGE_SIZE means there are no more pages:
                                    // 12 returned albums hide the footer, and 20 keep it.
                                    if (albumCount < PAGE_SIZE) {
                                        albumListView.setHideFooter();
                                    } else {
                                        albumListView.setShowFooter();
                                    }
                                }
                            });
                        }
                    } else {
                        // A failed load-more steps pageIndex back so the next onMore asks for the
                        // same page. For example, after requesting page 2 pageIndex is 3, and the
                        // failure returns it to 2. The footer stays visible for a retry.
                        if (loadingMore) {
                            pageIndex--;
                            albumListView.notifyLoadMoreComplete();
                            albumListView.setShowFooter();
                        } else {
                            albumListView.refreshComplete();
                        }
                    }
                }
            }
        };

        ServiceProvider.getAlbums(-1L, Variables.user_id, pageIndex++, PAGE_SIZE, response, false, false, true);
    }

    /**
     * Builds an entry with the keys getView and the click handler read, with size 0. It goes first
     * in the list, just under the create row.
     */
    public void addLocalAlbum(String title, long id, int source, int type) {
        JsonObject obj = new JsonObject();
        obj.put("title", title);
        obj.put("id", id);
        obj.put("sourceControl", source);
        obj.put("album_type", type);
        obj.put("size", 0L);
        albumAdapter.addItem(obj);
    }

    /**
     * Starts a fresh load: loadingMore false makes setData replace the items, and pageIndex 1 asks
     * for the first page. The cache result decides whether the network response also updates the
     * list.
     */
    public void loadAlbumData() {
        com.meltavex.mobile.android.base.Log.d("Wyy_Publisher", "loadAlbumData");
        loadingMore = false;
        pageIndex = 1;

        boolean fromCache = loadAlbumsFromCache();
        com.meltavex.mobile.android.base.Log.d("Wyy_Publisher", "getJasonValueFromCache success");
        requestAlbums(fromCache);


    }

    public void setAlbumSelectListener(OnAlbumSelectListener listener) {
        this.albumSelectListener = listener;
    }

    public void setOnAlbumSelectListener(OnAlbumSelectListener listener) {
        setAlbumSelectListener(listener);
    }

    /** Reloads the albums, cached ones first. */
    public void refreshAlbums() {
        loadAlbumData();
    }

    /**
     * Shows an album chosen elsewhere (for example one just created) as the selection: it is added
     * to the list when the list does not have it yet, and its title goes on the anchor.
     */
    public void setSelectedAlbum(String title, long albumId, int sourceControl, int albumType) {
        boolean found = false;
        // Matching is by id only; when a match exists the list stays as it is, but the anchor
        // title still changes.
        for (JsonObject item : albumAdapter.items) {
            if (item.getNum("id") == albumId) {
                found = true;
                break;
            }
        }
        if (!found) {
            addLocalAlbum(title, albumId, sourceControl, albumType);
        }
        if (anchorView != null && title != null) {
            anchorView.setText(title);
        }
    }

    /**
     * Row views kept in the row's tag so a recycled convertView skips findViewById.
     */
    private static class AlbumHolder{
        private TextView nameView;
        private TextView countView;
    }

    /**
     * Sets loadingMore before the request so the response appends, skips caching and calls
     * notifyLoadMoreComplete.
     */
    @Override
    public void onMore() {
        loadingMore = true;
        requestAlbums(false);
    }

    /**
     * Restarts at page 1 and goes straight to the network without reading the cache.
     */
    @Override
    public void onRefresh() {
        loadingMore = false;
        pageIndex = 1;
        requestAlbums(false);
    }

    /**
     * Position 0 is the create-album row and position n shows items[n-1], so getCount is
     * items.size() + 1. With 3 albums there are 4 rows, and row 2 shows items[1]. getItem takes an
     * index into items, not a list position, which is why getView passes position - 1.
     */
    private class AlbumAdapter extends BaseAdapter {

        private ArrayList<JsonObject> items = new ArrayList<JsonObject>();
        private int lastLoadCount = 0;

        /**
         * Inserts at the front; a null item is skipped, but the list is still notified.
         */
        public void addItem(JsonObject item) {
            if (item != null) {
                items.add(0, item);
            }
            notifyDataSetChanged();
        }

        /**
         * Replaces the items on a fresh load and appends on load-more, following the outer
         * loadingMore flag.
         */
        public void setData(List<JsonObject> list) {
            if (!loadingMore) {
                items.clear();
            }
            items.addAll(list);
            lastLoadCount = list.size();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (items == null) {
                return null;
            }
            AlbumHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gallery_album_item, null);
                holder = new AlbumHolder();
                holder.nameView = (TextView)convertView.findViewById(R.id.album_name_tv);
                holder.countView = (TextView)convertView.findViewById(R.id.photo_count_tv);
                convertView.setTag(holder);
            } else {
                holder = (AlbumHolder) convertView.getTag();
            }
            JsonObject item =null;

			if (position == 0) {
				holder.nameView.setText("创建相册");
				holder.countView.setText("");
			} else {
				item = (JsonObject) getItem(position - 1);
				String name = item.getString("title");
				int count = (int) item.getNum("size");
				holder.nameView.setText(name);
				holder.countView.setText("" + count);				
			}
            // Row 0 leaves clickedItem null; the click handler reads it only for other rows.
            final JsonObject clickedItem = item;
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        if (albumSelectListener != null) {
                            albumSelectListener.onAlbumSelected(true, null, 0L, 0, 0);
                        }
                    } else {
                        long albumId = clickedItem.getNum("id");
                        String albumName = clickedItem.getString("title");
                        int albumType = (int) clickedItem.getNum("album_type");
                        int sourceConrtol = (int) clickedItem.getNum("sourceControl");
                        if (albumSelectListener != null) {
                            albumSelectListener.onAlbumSelected(false, albumName, albumId, sourceConrtol, albumType);
                        }
                    }
                    // After reporting, the popup closes and the anchor's right drawable goes back
                    // to the down arrow that matches the active theme.
                    dismiss();
                    if (ThemeManager.getInstance().isDefaultTheme()) {
                        anchorView.setCompoundDrawablesWithIntrinsicBounds(
                                null, null, context.getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down),
                                null);
                    } else {
                        anchorView.setCompoundDrawablesWithIntrinsicBounds(
                                null, null, context.getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down_nodefault),
                                null);
                    }
                }
            });
            return convertView;
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        com.meltavex.mobile.android.base.Log.d("Wyy_Publisher", "showAsDropDown mAlbumAdapter.getCount() = " + albumAdapter.getCount());
        // Rows times Methods.dpToPx(44) plus Methods.dpToPx(10), capped at half of Variables.g. For
        // example, 5 albums give 6 rows, so 6 * dpToPx(44) + dpToPx(10).
        if (albumAdapter.getCount() >= 1) {
            setHeight(Math.min(albumAdapter.getCount() * Methods.dpToPx(44) + Methods.dpToPx(10), Variables.g / 2));
        } else {
            setHeight(Variables.g / 2);
        }
        // The anchor is kept for the arrow reset after a row click and for the title set by
        // setSelectedAlbum.
        anchorView = (TextView) anchor;
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
