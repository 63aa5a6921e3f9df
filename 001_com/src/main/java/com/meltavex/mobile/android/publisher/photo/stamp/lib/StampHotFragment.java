/*
 * Shows a grid of stamps, taken first from a locally stored JSON cache and otherwise from the
 * server. The first onCreateView runs loadStamps, which reads and parses the cache on a background
 * thread into the shared stamps list. On the main thread it then either shows those stamps and
 * refreshes the cache from the server, or, if the cache gave nothing, fetches from the server,
 * saves a non-empty result and shows it. The dataLoaded flag decides whether a later onCreateView
 * reloads or reattaches the existing adapter. HotStampAdapter binds each stamp to a grid cell and
 * routes clicks, selection and deletion through StampUtils.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.StampJsonDAO;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.log.LogUtil;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.OnClickStampListener;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StampHotFragment extends Fragment {
    private View rootView;
    private GridView gridView;
    private FragmentActivity activity;
    private StampJsonDAO stampJsonDAO;
    private StampPaser stampParser;
    /**
     * The same list instance is passed to HotStampAdapter, so the adapter reads whatever
     * loadStamps has added here.
     */
    private List<Stamp> stamps = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Set to true once the cache read finishes, and set back to false when the server fetch yields
     * no usable list, so the next onCreateView tries loading again.
     */
    private AtomicBoolean dataLoaded = new AtomicBoolean(false);
    private HotStampAdapter adapter;

    public StampHotFragment() {
    }

    public static Fragment newInstance() {
        return new StampHotFragment();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logObject("tag_frag_life", this);
        // The activity is kept because the background task, the network callbacks and cell
        // inflation all use it after onCreate.
        activity = getActivity();
        stampJsonDAO = new StampJsonDAO();
        stampParser = new StampPaser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logObject("tag_frag_life", this);
        rootView = inflater.inflate(R.layout.fragment_stamp_tab_hot, null);
        gridView = rootView.findViewById(R.id.hot_stamp_gv);
        progressBar = rootView.findViewById(R.id.load_progressbar);

        // A later onCreateView on the same fragment instance skips the reload and attaches the
        // adapter built earlier to the newly inflated grid.
        if (dataLoaded.get()) {
            showGridAdapter();
        } else {
            loadStamps();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        LogUtil.logObject("tag_frag_life", this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        LogUtil.logObject("tag_frag_life", this);
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtil.logObject("tag_frag_life", this);
        super.onResume();
    }

    @Override
    public void onStop() {
        LogUtil.logObject("tag_frag_life", this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle
            savedInstanceState) {
        LogUtil.logObject("tag_frag_life", this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs on the main thread after stamps have been added, and builds a fresh adapter over the
     * shared list.
     */
    private void initAdapter() {
        progressBar.setVisibility(View.GONE);
        adapter = new HotStampAdapter(stamps);
        gridView.setAdapter(adapter);
    }

    /**
     * Unlike initAdapter, creates nothing: it only makes the new grid visible and hands it the
     * adapter that already exists.
     */
    private void showGridAdapter() {
        progressBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(adapter);
    }

    /**
     * Needs onCreate to have run first, because the task uses activity, stampJsonDAO and
     * stampParser.
     */
    public void loadStamps() {

        new AsyncTask<Void, Void, List<Stamp>>() {

            @Override
            protected List<Stamp> doInBackground(Void... voids) {
                // Reads the JSON stored under the same key that StampUtils.saveStampJson writes
                // below, so a saved server response feeds the next load.
                String jsonStr = stampJsonDAO.getJson(activity, "type_stamp_lib_my_new");
                JsonValue jsonValue = JsonParser.parse(jsonStr);
                // A missing or unparsable cache is not a JsonObject, so nothing is added and
                // onPostExecute takes the server path.
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    List<Stamp> stampList = stampParser.parseStampList(jsonObject, null);
                    stamps.addAll(stampList);
                }
                // Returns the shared field itself, and onPostExecute checks that field rather than
                // its parameter.
                return stamps;
            }

            @Override
            protected void onPostExecute(List<Stamp> stampList) {
                dataLoaded.set(true);
                // With cached stamps the grid appears at once; the server response here is only
                // written to the cache and shows up on a later load.
                if (!Methods.isEmptyList(stamps)) {
                    initAdapter();
                    // Cached stamps are shown; refresh the cache from the server
                    ServiceProvider.getStampList(false, 1, Integer.MAX_VALUE, new INetResponseWrapper() {
                        @Override
                        public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                            StampUtils.saveStampJson("type_stamp_lib_my_new", jsonObject.toJsonString());
                        }
                    });
                } else {
                    // With an empty cache the progress bar stays until the server answers. Page 1
                    // with size Integer.MAX_VALUE asks for the whole list in one page.
                    ServiceProvider.getStampList(false, 1, Integer.MAX_VALUE, new INetResponse() {
                        @Override
                        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                            if (jsonValue instanceof JsonObject) {
                                JsonObject jsonObject = (JsonObject) jsonValue;
                                List<Stamp> beanList = null;
                                // On an error response beanList stays null, which leads to
                                // dataLoaded being reset below.
                                if (Methods.noError(iNetRequest, jsonObject)) {
                                    beanList = stampParser.parseStampList(jsonObject, null);
                                    // Only a non-empty list is saved, so an empty server answer
                                    // never becomes the cached JSON.
                                    if (!Methods.isEmptyList(beanList)) {
                                        StampUtils.saveStampJson("type_stamp_lib_my_new", jsonObject.toJsonString());
                                    }
                                }
                                // A non-null but empty list still reaches initAdapter, which hides
                                // the progress bar and shows an empty grid while dataLoaded stays
                                // true.
                                if (beanList != null) {
                                    final List<Stamp> stampList = beanList;
                                    // Adding to the list and attaching the adapter are posted to
                                    // the main thread, where the grid reads the list.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            stamps.addAll(stampList);
                                            initAdapter();
                                        }
                                    });
                                } else {
                                    dataLoaded.set(false);
                                }
                            } else {
                                dataLoaded.set(false);
                            }
                        }
                    });
                }
            }
        }.execute();
    }


    /**
     * Stored as the tag of each cell view so a recycled view can reuse its looked-up children.
     */
    private static class GridItemHolder {
        private AutoAttachRecyclingImageView stampImage;
        private ImageView stampIcon;
    }

    public class HotStampAdapter extends BaseAdapter implements OnClickStampListener {
        private List<Stamp> stamps;
        private LoadOptions loadOptions;

        public HotStampAdapter(List<Stamp> stamps) {
            loadOptions = new LoadOptions();
            this.stamps = stamps;
        }

        @Override
        public int getCount() {
            return stamps.size();
        }

        @Override
        public Stamp getItem(int position) {
            return stamps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder itemHolder = null;

            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.stamp_lib_single_item, null);
                itemHolder = new GridItemHolder();
                itemHolder.stampImage = convertView.findViewById(R.id.stamp_iv);
                itemHolder.stampIcon = convertView.findViewById(R.id.stamp_ic);
                convertView.setTag(itemHolder);
                // The id records the position the view was first bound to; it is not updated on
                // reuse and is compared in the recycled branch.
                convertView.setId(position);

            } else {
                itemHolder = (GridItemHolder) convertView.getTag();
                // A recycled view without a holder tag is swapped for a freshly inflated cell.
                if (itemHolder == null) {
                    convertView = View.inflate(activity, R.layout.stamp_lib_single_item, null);
                    itemHolder = new GridItemHolder();
                    itemHolder.stampImage = convertView.findViewById(R.id.stamp_iv);
                    itemHolder.stampIcon = convertView.findViewById(R.id.stamp_ic);
                    convertView.setTag(itemHolder);
                    convertView.setId(position);
                }
                // Clears stale content when a view is reused for another position: a cell inflated
                // for position 0 and reused for position 12 has id 0, not 12, so its bitmap is
                // cleared and its icon hidden before the new load.
                if (convertView.getId() != position) {
                    itemHolder.stampImage.setImageBitmap(null);
                    itemHolder.stampIcon.setVisibility(View.GONE);

                }
            }
            Stamp item = stamps.get(position);
            // The image load and the click listener are redone on every bind, so a recycled cell
            // always acts on its current stamp.
            itemHolder.stampImage.loadImage(item.tinyUrl, loadOptions, null);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A stamp with vip equal to 1 opens the purchase dialog for a non-VIP user
                    // instead of being dispatched, with this adapter as the callback.
                    if (item.vip == 1 && !UploadImageUtil.isVip()) {
                        StampUtils.showStampPurchaseDialog(item, HotStampAdapter.this, activity);
                        return;
                    }

                    StampUtils.dispatchStampClick(activity, item, HotStampAdapter.this);
                }
            });

            StampUtils.setStampIcon(item, itemHolder.stampIcon);
            return convertView;
        }

        /**
         * Applies the chosen stamp through StampUtils.useStamp, passing this adapter as the
         * listener.
         */
        @Override
        public void onStampSelect(Stamp stamp) {
            StampUtils.useStamp(true, stamp, this, true, activity);
        }

        @Override
        public void onStampEdit(Stamp stamp) {

        }

        /**
         * Broadcasts the change and starts an asynchronous time update for the stamp, then
         * finishes the host activity.
         */
        @Override
        public void onStampDelete(Stamp stamp) {
            StampUtils.broadcastStampChange(stamp);
            StampUtils.updateStampTimeAsync(stamp);
            activity.finish();
        }
    }
}
