/*
 * Shows a grid of up to PAGE_SIZE stamps read from StampDAO, with a progress bar while they load
 * and an empty-state image when none are left. loadStamps reads, trims and filters the list on a
 * background thread, then refreshViews hands it to GridViewAdapter on the UI thread. The adapter
 * lives as long as the fragment, and the loaded flag lets a recreated view reuse it without
 * reading again. When the adapter holds fewer items than the fragment's list, it adds a trailing
 * "more" cell that reveals the rest in chunks. Taps on a stamp either apply it or open a purchase
 * dialog, depending on VIP status.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.lib;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.BaseFragment;
import com.meltavex.mobile.android.dao.StampDAO;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.log.LogUtil;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StampOftenFragment extends BaseFragment {

    /**
     * Most stamps kept after a read: longer results are cut to their first 50 before expired
     * stamps are removed, so fewer than 50 may be shown.
     */
    public static final int PAGE_SIZE = 50;

    private FragmentActivity activity;
    private View rootView;

    private StampDAO stampDAO;
    /**
     * Replaced on the background thread by loadStamps and read on the UI thread by the adapter's
     * count and paging logic.
     */
    private List<Stamp> stamps = new ArrayList<>();

    private GridView gridView;
    private ProgressBar progressBar;
    private ImageView noStampView;
    private GridViewAdapter adapter;
    /**
     * Set once the first load finishes; onCreateView checks it so a rebuilt view reuses the
     * adapter instead of reading the DAO again.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);

    public static StampOftenFragment newInstance() {
        return new StampOftenFragment();
    }

    /**
     * Posted through runOnUiThread so it can be called from any thread; it also pushes the current
     * list into the adapter, unlike updateViews.
     */
    private void refreshViews() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                if (stamps.size() == 0) {
                    gridView.setVisibility(View.GONE);
                    noStampView.setVisibility(View.VISIBLE);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                    noStampView.setVisibility(View.GONE);
                    // Passing false clears the adapter's items first, so a repeated load replaces
                    // the grid rather than duplicating it.
                    adapter.addStamps(stamps, false);
                }
            }
        });
    }

    /**
     * Used when the view is rebuilt after loading: the adapter still holds its items, so only the
     * visibility of the grid and the empty image needs setting.
     */
    private void updateViews() {
        progressBar.setVisibility(View.GONE);
        if (stamps.size() == 0) {
            gridView.setVisibility(View.GONE);
            noStampView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            noStampView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call starts a new task; the steps below run off the UI thread and only onPostExecute
     * touches views.
     */
    public void loadStamps() {
        new AsyncTask<Void, Void, List<Stamp>>() {
            @Override
            protected List<Stamp> doInBackground(Void... voids) {
                stamps = stampDAO.getStamps(activity);
                if (!Methods.isEmptyList(stamps)) {
                    if (stamps.size() > PAGE_SIZE) {
                        // Copied because subList is only a view of the DAO's list; removing
                        // expired stamps next then works on a list of its own.
                        stamps = new ArrayList<Stamp>(stamps.subList(0, PAGE_SIZE));
                    }
                    StampUtils.removeExpiredStamps(stamps, true, true);

                } else {
                    // An empty list, not null, keeps the size checks in refreshViews and the
                    // adapter from failing.
                    stamps = new ArrayList<>();
                }

                return stamps;
            }

            @Override
            protected void onPostExecute(List<Stamp> stamps) {
                loaded.set(true);
                refreshViews();
                // Reported after the grid is refreshed, using the same trimmed and filtered list
                // the user sees.
                StampUtils.reportStamps(stamps);
            }
        }.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logObject("tag_frag_life", this);
        activity = getActivity();
        stampDAO = new StampDAO();
        // Built in onCreate, not onCreateView, so its items survive onDestroyView and a recreated
        // GridView can reattach to it.
        adapter = new GridViewAdapter(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logObject("tag_frag_life", this);
        rootView = inflater.inflate(R.layout.fragment_stamp_tab_often, null);
        gridView = rootView.findViewById(R.id.often_stamp_gv);
        progressBar = rootView.findViewById(R.id.load_progressbar);
        noStampView = rootView.findViewById(R.id.no_stamp_iv);
        gridView.setAdapter(adapter);
        // The first view creation starts the load; later creations only restore visibility from
        // the data already held.
        if (loaded.get()) {
            updateViews();
        } else {
            loadStamps();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logObject("tag_frag_life", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logObject("tag_frag_life", this);
    }

    @Override
    public void onPause() {
        LogUtil.logObject("tag_frag_life", this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logObject("tag_frag_life", this);
    }

    @Override
    public void onStop() {
        LogUtil.logObject("tag_frag_life", this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtil.logObject("tag_frag_life", this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Feeds the grid and also acts as the OnClickStampListener passed to StampUtils, so stamp
     * selection and deletion callbacks come back here.
     */
    private class GridViewAdapter extends BaseAdapter implements OnClickStampListener {

        public static final int VIEW_TYPE_ITEM = 0;
        public static final int VIEW_TYPE_MORE = 1;
        public static final int LOAD_MORE_COUNT = 16;

        /**
         * Four columns with three 8dp gaps: at a width of 1080px and 8dp = 24px, (1080 - 72) / 4
         * gives 252px per side.
         */
        private int imageSize = (Variables.screenWidthForPortrait - 3 * DisplayUtil.dpToPx(8.0F)) / 4;
        private LoadOptions loadOptions = new LoadOptions();
        private List<Stamp> items = new ArrayList<>();
        private boolean pageLoad;
        /**
         * True means idle: the "more" click handler runs only while this is true and clears it
         * during the append, so overlapping clicks are ignored.
         */
        private AtomicBoolean loading = new AtomicBoolean(true);

        public GridViewAdapter(boolean pageLoad) {
            this.pageLoad = pageLoad;
            loadOptions.setSize(imageSize, imageSize);
        }

        @Override
        public void onStampDelete(Stamp stamp) {
            // After the change is broadcast and the stamp's time is updated asynchronously, the
            // hosting activity is closed.
            StampUtils.broadcastStampChange(stamp);
            StampUtils.updateStampTimeAsync(stamp);
            activity.finish();
        }

        @Override
        public void onStampEdit(Stamp stamp) {

        }

        @Override
        public void onStampSelect(Stamp stamp) {
            StampUtils.useStamp(true, stamp, this, true, activity);
        }

        /**
         * Null or empty input leaves the current items untouched, even when append is false.
         */
        public void addStamps(List<Stamp> stamps, boolean append) {
            if (stamps == null || stamps.size() == 0) {
                return;
            }
            if (!append) {
                items.clear();
            }
            items.addAll(stamps);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (!pageLoad) {
                return items.size();
            } else {
                // With 50 stamps and 20 items shown, the count is 21; the extra position is the
                // "more" cell, and it goes away once items catches up.
                return items.size() < stamps.size() ? items.size() + 1 : items.size();
            }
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
        public int getViewTypeCount() {
            // Two types keep the ListView from handing a "more" view back as convertView for a
            // stamp cell.
            return !pageLoad ? 1 : 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (!pageLoad) {
                return VIEW_TYPE_ITEM;
            } else {
                // Only the final position gets the "more" type, and only while items are still
                // missing.
                return items.size() < stamps.size() && position == getCount() - 1 ? VIEW_TYPE_MORE : VIEW_TYPE_ITEM;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            int type = getItemViewType(position);
            if (type == VIEW_TYPE_MORE) {
                // Always inflated fresh; convertView is ignored for this cell.
                v = View.inflate(activity, R.layout.category_tab_more_item, null);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!loading.get()) {
                            return;
                        }
                        OpLog.of("Cm").action("Bb").commit();
                        loading.set(false);
                        if (items.size() < stamps.size()) {
                            // The remainder is taken whole when at most 17 are left, so a single
                            // leftover cell is never shown behind another "more". With 30 left, 16
                            // are added; with 14 left, all 14.
                            if (stamps.size() - items.size() <= LOAD_MORE_COUNT + 1) {
                                items.addAll(stamps.subList(items.size(), stamps.size()));
                            } else {
                                items.addAll(stamps.subList(items.size(), items.size() + LOAD_MORE_COUNT));
                            }
                            notifyDataSetChanged();
                        }
                        loading.set(true);
                    }
                });
            } else {
                GridItemHolder holder;
                if (convertView == null) {
                    v = View.inflate(activity, R.layout.stamp_lib_single_item, null);
                    holder = new GridItemHolder();
                    holder.stampImage = (AutoAttachRecyclingImageView) v.findViewById(R.id.stamp_iv);
                    holder.stampIcon = (ImageView) v.findViewById(R.id.stamp_ic);
                    v.setTag(holder);
                    // The id records the position the view was first built for, and the recycling
                    // check below compares against it.
                    v.setId(position);
                } else {
                    // A recycled view without a holder is replaced by a freshly inflated one.
                    holder = (GridItemHolder) convertView.getTag();
                    if (holder == null) {
                        v = View.inflate(activity, R.layout.stamp_lib_single_item, null);
                        holder = new GridItemHolder();
                        holder.stampImage = (AutoAttachRecyclingImageView) v.findViewById(R.id.stamp_iv);
                        holder.stampIcon = (ImageView) v.findViewById(R.id.stamp_ic);
                        v.setTag(holder);
                        v.setId(position);
                    } else {
                        v = convertView;
                    }

                    // A recycled view from another position has its old bitmap and icon cleared
                    // first, so stale content isn't shown while the new image loads.
                    if (v.getId() != position) {
                        holder.stampImage.setImageBitmap(null);
                        holder.stampIcon.setVisibility(View.GONE);
                    }
                }

                final Stamp item = items.get(position);
                holder.stampImage.loadImage(item.imageUrl, loadOptions, null);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pageLoad) {
                            OpLog.of("Cm").action("Ba").commit();
                        } else {
                            OpLog.of("Cm").action("Bc").commit();
                        }
                        // Any stamp without vipFlag 1 is open to everyone; flagged stamps need a
                        // VIP user, otherwise the purchase dialog is shown.
                        if (item.vipFlag != 1 || UploadImageUtil.isVip()) {
                            StampUtils.dispatchStampClick(activity, item, GridViewAdapter.this);
                        } else {
                            StampUtils.showStampPurchaseDialog(item, GridViewAdapter.this, activity);
                        }
                    }
                });
                // Called on every bind, so the icon state reflects this item even after the
                // recycling reset above.
                StampUtils.setStampIcon(item, holder.stampIcon);
            }

            return v;
        }

    }

    private static class GridItemHolder {
        private AutoAttachRecyclingImageView stampImage;
        private ImageView stampIcon;
    }

}
