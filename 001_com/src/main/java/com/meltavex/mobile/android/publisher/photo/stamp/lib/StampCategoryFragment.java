/*
 * Shows the stamps of one category as two linked lists: group names in groupListView and, in
 * detailListView, one row per group holding a three-column grid of stamps. When the view is first
 * built, a background task reads this category's cached JSON. If that yields groups, they are
 * shown at once and a server request only refreshes the cache; otherwise the server reply both
 * fills the lists and is cached. The groups list and the groupStamps map are the shared state
 * every adapter reads, and showGroups replaces both before notifying them. Scrolling the stamp
 * list moves the group highlight, tapping a group scrolls the stamp list, and syncScroll keeps the
 * two from feeding back into each other.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.lib;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.StampJsonDAO;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.log.LogUtil;
import com.meltavex.mobile.android.publisher.photo.StampGroupInfo;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampItemLayout;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StampCategoryFragment extends Fragment {

    public static final String TAG = "StampCategoryFragment";
    /**
     * Bundle key under which newInstance stores the category id and onCreate reads it back.
     */
    private static final String ARG_CATEGORY_ID = "arg_category_id";
    /**
     * One page of stamps per group request; nine fills three rows of the three-column grid.
     */
    public static final int PAGE_SIZE = 9;
    /**
     * Also forms the cache key "type_stamp_lib_tab_base_" + categoryId, used by both saveCache and
     * CategoryStampTask.
     */
    private long categoryId;

    /**
     * Kept in insertion order, so groups and both list views follow the parsed order.
     * GridViewAdapter works on the stamp lists stored here, so its trims and appends change these
     * lists.
     */
    private LinkedHashMap<StampGroupInfo, List<Stamp>> groupStamps;
    /**
     * Keys of groupStamps in the same order; a position in either list view is an index into this
     * list.
     */
    private List<StampGroupInfo> groups;

    private FragmentActivity activity;
    private StampPaser stampParser;
    private FrameLayout rootView;
    private ProgressBar progressBar;
    private INetResponse categoryCallback;

    private StampJsonDAO stampJsonDAO;

    /**
     * Set from network callback threads and read in onCreateView, so a rebuilt view of a loaded
     * fragment skips reloading.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);

    private GroupLVAdapter groupAdapter;
    private DetailLVAdapter detailAdapter;

    private ListView groupListView, detailListView;

    /**
     * Can be called off the UI thread from a network callback, so the visibility change is posted
     * to the UI thread.
     */
    private void hideProgress() {
        if (progressBar.getVisibility() != View.GONE) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Fragments must be created here, because onCreate reads the category id from the arguments
     * bundle set below.
     */
    public static StampCategoryFragment newInstance(long categoryId) {
        StampCategoryFragment fragment = new StampCategoryFragment();
        Methods.logInfo("StampLibFragment", "new StampCategoryFragment " + categoryId);
        Bundle args = new Bundle();
        args.putLong(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the data holders and adapters before any view exists, so they survive view
     * destruction and recreation while the fragment lives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logObject("tag_frag_life",this);
        activity = getActivity();
        categoryId = getArguments().getLong(ARG_CATEGORY_ID);
        groupStamps = new LinkedHashMap<>();
        groups = new ArrayList<>();
        stampParser = new StampPaser(activity);
        stampJsonDAO = new StampJsonDAO();
        groupAdapter = new GroupLVAdapter();
        detailAdapter = new DetailLVAdapter();
        categoryCallback = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // This callback is only used when there is no usable cache, so it is what first
                // fills the lists.
                // The spinner is hidden before any check, so it also goes away on a server or
                // network error.
                hideProgress();
                // A reply that is not a JsonObject leaves loaded false, so the next onCreateView
                // starts the cache task again.
                if (jsonValue instanceof JsonObject) {
                    final JsonObject object = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, object)) {
                        // Parsing and showGroups run on the UI thread because they notify the
                        // adapters; the cache write runs at the same time on its own thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showGroups(stampParser.parseGroupMap(object));
                            }
                        });
                        saveCache(object);
                    } else {
                        Methods.showToast(object.getString("error_msg"), false);
                    }
                    loaded.set(true);
                }
            }
        };
    }

    /**
     * Writes on a new thread so disk work stays off the caller's thread; any failure is only
     * printed and the lists on screen are unaffected.
     */
    private void saveCache(final JsonObject json) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    stampJsonDAO.insertJson(activity,
                            "type_stamp_lib_tab_base_" + categoryId, json.toJsonString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtil.logObject("tag_frag_life", this);
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_stamp_lib_tab_category, null);
        groupListView = rootView.findViewById(R.id.group_lv);
        detailListView = rootView.findViewById(R.id.detail_lv);
        progressBar = rootView.findViewById(R.id.load_progressbar);
        groupListView.setAdapter(groupAdapter);
        detailListView.setAdapter(detailAdapter);
        // detailListView has one row per group, so its first visible row index is also the index
        // of the group to highlight.
        detailListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Methods.logInfo("StampCategoryFragment", "mDetailLV onScrollStateChanged");
                // Any change of scroll state, such as the user starting a drag, turns syncing back
                // on after a programmatic scroll turned it off.
                syncScroll = true;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Methods.logInfo("StampCategoryFragment", "mDetailLV onScroll");
                // Acts only when the first visible row changes, and only while syncing. For
                // example, scrolling until row 3 is on top sets selectedIndex to 3 and scrolls the
                // group list to group 3.
                if (firstVisibleIndex != firstVisibleItem && syncScroll) {
                    firstVisibleIndex = firstVisibleItem;
                    selectedIndex = firstVisibleIndex;
                    groupAdapter.notifyDataSetChanged();
                    groupListView.setSelection(firstVisibleIndex);
                    Methods.logInfo("StampCategoryFragment",
                            "mGroupLV.setSelection:" + firstVisibleIndex);
                }
            }
        });
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Methods.logInfo("StampCategoryFragment",
                        "mDetailLV.setSelection:" + position);
                // Turns syncing off so the scroll caused by setSelection below does not move the
                // highlight away from the tapped group.
                syncScroll = false;
                selectedIndex = position;
                detailListView.setSelection(position);
                groupAdapter.notifyDataSetChanged();
            }
        });
        // A rebuilt view of an already loaded fragment keeps the groups held in fields, so only
        // the spinner is cleared.
        if (loaded.get()) {
            hideProgress();
        } else {
            new CategoryStampTask().execute();
        }
        return rootView;
    }

    private boolean syncScroll = true;
    /**
     * Both start at 0, so the first group is highlighted until a scroll, tap or restoreSelection
     * changes it.
     */
    private int firstVisibleIndex, selectedIndex;

    /**
     * Returns 0 when nothing valid is selected, for example before any groups are loaded, when
     * selectedIndex is 0 but groups is empty.
     */
    public long getSelectedGroupId() {
        if (selectedIndex >= 0 && selectedIndex < groups.size()) {
            return groups.get(selectedIndex).groupId;
        }
        return 0;
    }

    /**
     * Loads the cached group map off the UI thread and then decides whether the server reply
     * should fill the screen or only refresh the cache.
     */
    private class CategoryStampTask extends
            AsyncTask<Void, Void, LinkedHashMap<StampGroupInfo, List<Stamp>>> {

        @Override
        protected LinkedHashMap<StampGroupInfo, List<Stamp>> doInBackground(Void... voids) {
            // Empties the image loader's memory cache before this category's images start loading.
            RecyclingImageLoader.clearMemoryCache();
            try {
                String json = stampJsonDAO.getJson(activity,
                        "type_stamp_lib_tab_base_" + categoryId);
                JsonValue value = JsonParser.parse(json);
                if (value instanceof JsonObject) {
                    return stampParser.parseGroupMap((JsonObject) value);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Reached on a missing or unparsable cache and on any exception; onPostExecute then
            // takes the server path.
            return null;
        }

        @Override
        protected void onPostExecute(LinkedHashMap<StampGroupInfo, List<Stamp>> result) {
            // An empty map counts as no cache, so the server reply fills the lists through
            // categoryCallback.
            if (result != null && result.size() > 0) {
                Methods.logInfo("fraglife",
                        StampCategoryFragment.this.getClass().getSimpleName()+ "|" +  StampCategoryFragment.this.hashCode() + "|onPostExecute");
                loaded.set(true);
                hideProgress();
                showGroups(result);
                // The lists on screen keep the cached data; the fresh reply is only saved and
                // shows the next time this task reads the cache.
                ServiceProvider.getCategoryStampGroups(false, 1, Integer.MAX_VALUE, categoryId, 1, PAGE_SIZE, new
                        INetResponse() {
                            @Override
                            public void response(INetRequest iNetRequest, JsonValue jsonValue,
                                                 Throwable throwable) {
                                if (jsonValue instanceof JsonObject) {
                                    JsonObject object = (JsonObject) jsonValue;
                                    if (Methods.noError(iNetRequest, object, false)) {
                                        saveCache(object);
                                    } else {
                                        Methods.showToast(object.getString("error_msg"), false);
                                    }
                                }
                            }
                        });
            } else {
                ServiceProvider.getCategoryStampGroups(false, 1, Integer.MAX_VALUE, categoryId, 1, PAGE_SIZE,
                        categoryCallback);
            }
        }
    }

    /**
     * Restores the group last chosen in this same category. A stored id of 0 means none, and an id
     * not found leaves selectedIndex unchanged.
     */
    private void restoreSelection() {
        if (categoryId == SettingManager.getInstance().getLastStampCategoryId()) {
            long key = SettingManager.getInstance().getLastStampGroupId();
            if (key != 0) {
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i).groupId == key) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clearing first makes repeated calls replace the data rather than add to it; groups takes the
     * map's key order.
     */
    private void showGroups(LinkedHashMap<StampGroupInfo, List<Stamp>> map) {
        groupStamps.clear();
        groups.clear();
        groupStamps.putAll(map);
        groups.addAll(groupStamps.keySet());
        detailAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        restoreSelection();
        groupListView.setSelection(selectedIndex);
        // Turned off before the detail list scrolls, so the onScroll that follows does not
        // overwrite the restored selectedIndex.
        syncScroll = false;
        detailListView.setSelection(selectedIndex);
    }



    /**
     * Backs one group's stamp grid. When group.selected is true, one extra last cell is shown, and
     * tapping it fetches the next page of stamps for that group.
     */
    private class GridViewAdapter extends BaseAdapter implements OnClickStampListener {
        public static final int VIEW_TYPE_STAMP = 0;
        public static final int VIEW_TYPE_MORE = 1;

        /**
         * Cell width is the portrait screen width minus 84dp and two 1dp gaps, split over three
         * columns. If dpToPx gives 252 and 3 on a 1080px screen, this is (1080 - 252 - 6) / 3 =
         * 274.
         */
        private int imageSize = (Variables.screenWidthForPortrait - DisplayUtil.dpToPx(84) -
                DisplayUtil.dpToPx(1) * 2) / 3;
        private LoadOptions loadOptions;
        private StampGroupInfo group;
        private List<Stamp> stamps;
        /**
         * True means no page request is in flight; the extra cell's click handler sets it false
         * while fetching.
         */
        private AtomicBoolean loading = new AtomicBoolean(true);


        /**
         * The empty list made here is replaced by the list stored in groupStamps, so this adapter
         * and the map share one list.
         */
        public GridViewAdapter(int position) {
            loadOptions = new LoadOptions();
            loadOptions.setSize(imageSize, imageSize);
            this.stamps = new ArrayList<>();
            group = groups.get(position);
            stamps = groupStamps.get(group);
            // A full first page with the extra cell would give ten cells. Dropping the ninth stamp
            // leaves eight plus the extra cell, filling three rows. The shared list then holds 8,
            // so later adapters for this group do not trim again.
            if (group.selected && stamps.size() == PAGE_SIZE) {
                stamps.remove(PAGE_SIZE - 1);
            }
        }

        /**
         * Called from a network callback, so only the list and flag change here, and the adapter
         * is notified on the UI thread.
         */
        public void appendStamps(final List<Stamp> stamps, boolean selected) {
            if (stamps == null || stamps.size() == 0) return;
            this.stamps.addAll(stamps);
            // The reply's has_more value decides whether the extra cell stays after the appended
            // stamps.
            group.selected = selected;
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            };
            activity.runOnUiThread(r);
        }

        public Stamp getStamp(int index) {
            return stamps.get(index);
        }

        @Override
        public int getCount() {
            // Adds one slot for the extra cell; getItem and getStamp must not be called for that
            // last position.
            return group.selected ? stamps.size() + 1 : stamps.size();
        }

        @Override
        public Object getItem(int position) {
            return stamps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // When the extra cell shows, it is always the last position and every earlier position
            // is a stamp.
            if (!group.selected ) return VIEW_TYPE_STAMP;
            else return position == getCount() - 1 ? VIEW_TYPE_MORE : VIEW_TYPE_STAMP;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types only while the extra cell shows, so a stamp view is never recycled as
            // that cell.
            return group.selected ? 2 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int viewType = getItemViewType(position);
            View view;
            if (viewType == VIEW_TYPE_STAMP) {
                GridItemHolder holder;
                if (convertView == null) {
                    view = View.inflate(activity, R.layout.stamp_lib_single_item, null);
                    if (view instanceof StampItemLayout) {
                        ((StampItemLayout) view).setNumColumns(3);
                    }
                    holder = new GridItemHolder();
                    holder.imageView = view.findViewById(R.id.stamp_iv);
                    holder.iconView = view.findViewById(R.id.stamp_ic);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (GridItemHolder) view.getTag();
                    // A recycled view without a holder tag is replaced by a fresh inflation rather
                    // than cast.
                    if (holder == null) {
                        view = View.inflate(activity, R.layout.stamp_lib_single_item, null);
                        holder = new GridItemHolder();
                        holder.imageView = view.findViewById(R.id.stamp_iv);
                        holder.iconView = view.findViewById(R.id.stamp_ic);
                        view.setTag(holder);
                    }
                }
                Stamp stamp = stamps.get(position);
                holder.imageView.loadImage(stamp.tinyUrl, loadOptions, null);
                StampUtils.setStampIcon(stamp, holder.iconView);

            } else {
                // The extra cell is inflated anew on every call and not recycled; its click
                // listener captures this adapter.
                view = View.inflate(activity, R.layout.category_tab_more_item, null);
                if (view instanceof StampItemLayout) {
                    ((StampItemLayout) view).setNumColumns(3);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps while a request is in flight, so one tap sends at most one
                        // request.
                        if (!loading.get()) return;
                        loading.set(false);
                        // The group id, the count of stamps already held (8 after the trim above)
                        // and PAGE_SIZE are passed, along with the reply handler that appends the
                        // page.
                        ServiceProvider.getGroupStamps(new INetResponse() {
                            @Override
                            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                if (jsonValue instanceof JsonObject) {
                                    JsonObject object = (JsonObject) jsonValue;
                                    if (Methods.noError(iNetRequest, object)) {
                                        List<Stamp> stamps = stampParser.parseStampArray(object.getJsonArray("photo_chart_list"));
                                        boolean selected = object.getBool("has_more");
                                        appendStamps(stamps, selected);
                                    } else {
                                        Methods.showToast(object.getString("error_msg"), false);
                                    }
                                    // Set only after a JsonObject reply, on both success and
                                    // error, which allows the next tap.
                                    loading.set(true);
                                }
                            }
                        }, group.groupId, false, stamps.size(), PAGE_SIZE);
                    }
                });
            }
            return view;
        }

        /**
         * Editing is not handled in this grid.
         */
        @Override
        public void onStampEdit(Stamp stamp) {
        }

        /**
         * Tells other parts of the app about the change and updates the stamp's time, then closes
         * the host activity.
         */
        @Override
        public void onStampDelete(Stamp stamp) {
            StampUtils.broadcastStampChange(stamp);
            StampUtils.updateStampTimeAsync(stamp);
            activity.finish();
        }

        /**
         * The boolean passed says whether the stamp may be used: true for non-VIP stamps, or for
         * any stamp when the user is VIP.
         */
        @Override
        public void onStampSelect(Stamp stamp) {
            StampUtils.useStamp(true, stamp, this,
                    stamp.vip != 1 || UploadImageUtil.isVip(), activity);
        }
    }


    /**
     * Caches the name view of one group-list row to avoid repeated lookups.
     */
    private static class GroupItemHolder {
        TextView nameView;
    }

    /**
     * Caches the image and badge views of one stamp cell.
     */
    private static class GridItemHolder {
        private AutoAttachRecyclingImageView imageView;
        private ImageView iconView;
    }

    /**
     * Caches the name and grid views of one group row in detailListView.
     */
    private static class DetailItemHolder {
        private TextView nameView;
        private GridView gridView;
    }


    /**
     * Renders the group names, drawing the row at selectedIndex as selected.
     */
    private class GroupLVAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            GroupItemHolder holder;
            StampGroupInfo group = groups.get(position);
            if (convertView == null) {
                view = View.inflate(activity, R.layout.group_stamp_lv_item, null);
                holder = new GroupItemHolder();
                holder.nameView = view.findViewById(R.id.group_name_tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GroupItemHolder) view.getTag();
            }

            // Both branches set colour and background, because a recycled row may still carry the
            // other state.
            if (position == selectedIndex) {
                holder.nameView.setTextColor(Color.WHITE);
                holder.nameView.setBackgroundResource(R.drawable.group_stamp_lv_item_bg);
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color.photo_edit_search_text));
                holder.nameView.setBackgroundResource(0);
            }
            holder.nameView.setText(group.groupName);

            return view;
        }
    }


    /**
     * Renders one row per group, each binding a fresh GridViewAdapter to its embedded grid.
     */
    private class DetailLVAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows have no item object; the row's group is read from groups inside getView.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            DetailItemHolder holder;
            if (convertView == null) {
                view = View.inflate(activity, R.layout.category_tab_group_stamp_item, null);
                holder = new DetailItemHolder();
                holder.nameView = view.findViewById(R.id.group_name_tv);
                holder.gridView = view.findViewById(R.id.group_stamp_gv);
                view.setTag(holder);
                // The id records the position the row was first inflated for and is compared on
                // later recycling.
                view.setId(position);
            } else {
                view = convertView;
                holder = (DetailItemHolder) view.getTag();
                // When a recycled row is bound to another position, old bitmaps are cleared so the
                // previous group's stamps do not show while the new images load.
                if (view.getId() != position) {
                    for (int i = 0; i < holder.gridView.getChildCount(); i++) {
                        View child = holder.gridView.getChildAt(i).findViewById(R.id.stamp_iv);
                        if (child instanceof AutoAttachRecyclingImageView) {
                            ((AutoAttachRecyclingImageView) child).setImageBitmap(null);
                            Methods.logInfo("stampqbb",
                                    "lv position:" + position +
                                            "|gv position:" + i + "|setImageBitmap(null)");
                        }
                    }
                }
            }

            StampGroupInfo group = groups.get(position);
            // A new adapter is built on every bind, so the trim in its constructor sees the
            // current shared stamp list each time.
            final GridViewAdapter adapter = new GridViewAdapter(position);
            holder.nameView.setText(group.groupName);
            holder.gridView.setAdapter(adapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Stamp stamp = adapter.getStamp(position);
                    // A VIP stamp tapped by a non-VIP user opens the purchase dialog; every other
                    // tap goes to dispatchStampClick.
                    if (stamp.vip == 1) {
                        if (!UploadImageUtil.isVip()) {
                            StampUtils.showStampPurchaseDialog(stamp,
                                    adapter, activity);
                        } else {
                            StampUtils.dispatchStampClick(activity, stamp, adapter);
                        }
                    } else {
                        StampUtils.dispatchStampClick(activity, stamp, adapter);
                    }
                }
            });
            return view;
        }

    }

    /**
     * This and each lifecycle override below only add a LogUtil.logObject call under the tag used
     * in onCreate.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        LogUtil.logObject("tag_frag_life", this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.logObject("tag_frag_life", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logObject("tag_frag_life", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logObject("tag_frag_life", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logObject("tag_frag_life", this);
    }

    @Override
    public void onDestroy() {
        LogUtil.logObject("tag_frag_life", this);
        super.onDestroy();
    }
}
