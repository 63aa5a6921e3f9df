/*
 * Shows a scrolling list of photographers, each row with a follow button, an avatar, a name, a
 * description and a grid of photo thumbnails three to a row. The first photographer and the
 * expected total arrive in the launch arguments; more photographers are fetched when the load-more
 * footer comes to rest as the last visible row, parsed in Other_photographer_response and appended
 * on the UI thread. The adapter reads the shared photographers list, and follow-state changes come
 * back through a relation listener registered under a fixed key that onDestroy removes. Tapping a
 * thumbnail opens PhotographerLargeImgActivity, whose result code makes this fragment flag profile
 * refreshes and close.
 */
package com.meltavex.mobile.android.profile.photographerPlan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ViewMapping(R.layout.photofrapher_list_fragment)
public class PhotographerFragment extends BaseFragment {

    @ViewMapping(R.id.photographer_list)
    ListView mlist;
    /**
     * Built at field initialisation, so its constructor registers the relation listener as soon as
     * the fragment object exists, before onCreate runs.
     */
    photographerAdapter adapter = new photographerAdapter();
    /**
     * Total number of photographers expected, taken from the "count" launch argument; loading more
     * stops once photographers.size() reaches it.
     */
    private int totalCount;
    /**
     * Single backing list for the adapter; it starts with the one photographer from the launch
     * arguments and grows only by appending parsed pages on the UI thread.
     */
    private List<PhotographerMoudle> photographers = Collections.synchronizedList(new ArrayList());
    protected RenrenConceptProgressDialog progressDialog;
    BaseActivity activity;
    BaseImageLoadingListener imageLoadingListener;
    LoadOptions imageLoadOptions = new LoadOptions();
    LayoutInflater inflater;
    /**
     * Number of thumbnail cells per grid row; getView uses it both to round the row count up and
     * to lay out cells.
     */
    private static int columnCount = 3;
    LoadMoreViewItem loadMoreItem;
    private LoadMoreViewItem pendingLoadMoreItem;
    @ViewMapping(R.id.profile_loading)
    View profile_loading;
    private int bottomPadding;
    /**
     * Finds the photographer whose userId text matches the "uid" extra and sets its count from the
     * "type" extra. The loop does not stop at the first match, so duplicate entries are all
     * updated, and the adapter is refreshed once per match.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Long uid = intent.getExtras().getLong("uid");
            int count = Integer.valueOf(intent.getExtras().getInt("type"));
            for (int i = 0; i < photographers.size(); i++) {
                if (photographers.get(i).userId.toString().trim().equals(uid.toString().trim())) {
                    photographers.get(i).count = count;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Prepares the shared load options and the listener handed to every avatar and thumbnail load;
     * it also sets the 10dp bottom padding used for the last row. The listener only asks for
     * progress and otherwise defers to the base class.
     */
    private void initImageLoading() {
        imageLoadOptions.imageOnFail = 1;
        imageLoadOptions.highQuality();
        imageLoadOptions.setRequestWebp(true);
        bottomPadding = Methods.dpToPx(10);
        imageLoadingListener = new BaseImageLoadingListener() {
            @Override
            public boolean onNeedProgress() {
                return true;
            }

            @Override
            public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions options) {
                super.onLoadingStarted(uri, view, options);
            }

            @Override
            public void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                super.onLoadingFailed(uri, view, options, failReason);
            }

            @Override
            public void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions options,
                                          Drawable loadedDrawable, boolean backupUsed) {
                super.onLoadingComplete(uri, view, options, loadedDrawable, backupUsed);
            }

            @Override
            public void onLoadingProgress(int progress, int max) {
                super.onLoadingProgress(progress, max);
            }
        };
    }

    /**
     * Wires the list: adds the load-more footer before setting the adapter, then installs a scroll
     * listener that triggers loading. It needs mlist and activity, so it runs after the view is
     * inflated and after onCreate.
     */
    private void setupList() {
        // The inflater is created lazily here and again in getView, whichever runs first.
        if (inflater == null) {
            activity.getLayoutInflater();
            inflater = LayoutInflater.from(activity);
        }
        loadMoreItem = new LoadMoreViewItem(this.activity);
        loadMoreItem.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

            @Override
            public void onLoad() {
                // Fetches only while fewer photographers are held than totalCount; the first
                // argument is derived from the adapter's current count plus one.
                if (totalCount > photographers.size()) {
                    ServiceProvider.getPhotographerList(
                            adapter.getCount() + 1,
                            1,
                            new Other_photographer_response(), false);
                }
            }
        });
        loadMoreItem.setBackgroundResource(R.drawable.pulldown_addmore_bg_selector);
        // With no header views, the footer sits at list position photographers.size(), which the
        // scroll check below relies on.
        mlist.addFooterView(loadMoreItem);
        mlist.setAdapter(adapter);

        mlist.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Index of the last visible list position, kept up to date by onScroll and read when
            // scrolling stops.
            int lastVisibleItem = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // For example, first visible 0 and 2 visible give lastVisibleItem 1; with one
                // photographer held, position 1 is the footer.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading starts only when the footer is the last visible row, the list has come
                // to rest, more photographers remain and no load is already running.
                if (lastVisibleItem == photographers.size()) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (totalCount > photographers.size() && !loadMoreItem.isLoading()) {
                            loadMoreItem.startLoading();
                        }
                    }
                }
            }
        });
    }

    /**
     * Parses one page of photographers on the response thread, then hands the UI work to
     * runOnUiThread so the list and adapter change together.
     */
    class Other_photographer_response implements INetResponse {

        @Override
        public void response(INetRequest req, JsonValue obj, Throwable error) {
            JsonObject result = (JsonObject) obj;
            // On failure the else branch just stops the footer's loading state and shows a toast,
            // leaving the list as it was.
            if (Methods.noError(req, result, false)) {
                final JsonArray photographerGroup = result.getJsonArray("photographer_list");
                // Collected into a separate list first so the shared list is touched only on the
                // UI thread.
                final List<PhotographerMoudle> appendedPhotographers = new ArrayList();
                for (int i = 0; i < photographerGroup.size(); i++) {
                    PhotographerMoudle photographerMoudle = new PhotographerMoudle();
                    JsonObject photographer = (JsonObject) photographerGroup.get(i);
                    photographerMoudle.avatarUrl = photographer.getString("head_url");
                    photographerMoudle.title = photographer.getString("photographer_name");
                    photographerMoudle.ownerName = photographer.getString("description");
                    photographerMoudle.userId = photographer.getNum("photographer_id");
                    // has_followed of 1 means the current user follows this photographer; any
                    // other value is treated as not followed.
                    if (photographer.getNum("has_followed") == 1) {
                        photographerMoudle.relationStatus = RelationStatus.SINGLE_WATCH;
                    } else {
                        photographerMoudle.relationStatus = RelationStatus.NO_WATCH;
                    }
                    JsonObject photo_listobject = photographer.getJsonObject("photo_list");
                    // The photo array is nested one level down, under "photo_list" inside the
                    // "photo_list" object.
                    JsonArray photo_list = photo_listobject.getJsonArray("photo_list");
                    for (int j = 0; j < photo_list.size(); j++) {

                        photographerMoudle.photoUrls.add(((JsonObject) photo_list.get(j)).getString("img_origin"));
                        // The four lists are filled together in this loop, so for parsed
                        // photographers index i means the same photo in each; the thumbnail URL
                        // has a fixed path segment removed from img_main.
                        photographerMoudle.thumbUrls.add(((JsonObject) photo_list.get(j)).getString("img_main").replace("/p/m3w200h200q85lt_", ""));
                        photographerMoudle.photoIds.add(((JsonObject) photo_list.get(j)).getNum("id"));
                        photographerMoudle.ownerIds.add(((JsonObject) photo_list.get(j)).getNum("user_id"));

                    }
                    appendedPhotographers.add(photographerMoudle);
                }

                PhotographerFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photographers.addAll(appendedPhotographers);
                        loadMoreItem.setClickable(true);
                        loadMoreItem.setFocusable(true);
                        // Once every expected photographer is held, the footer is hidden and
                        // removed so no further load can be triggered.
                        if (totalCount == photographers.size()) {
                            try {
                                loadMoreItem.setVisibility(View.GONE);
                                mlist.removeFooterView(loadMoreItem);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Notified after the append and footer change, so the adapter's count
                        // matches the list it was told about.
                        adapter.notifyDataSetChanged();
                        loadMoreItem.stopLoading();
                    }
                });

            } else {
                PhotographerFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreItem.stopLoading();

                        Methods.showToast("网络不给力，稍后再试吧", true);
                    }
                });

            }

        }
    }

    /**
     * Opens this fragment in TerminalIAcitvity with the arguments onCreate reads back: the
     * expected total under "count" and the first photographer under "moudle".
     */
    public static void launch(Context context, int count, PhotographerMoudle mgroup) {
        Bundle domeBundle = new Bundle();
        domeBundle.putInt("count", count);
        domeBundle.putSerializable("moudle", mgroup);
        TerminalIAcitvity.show(context, PhotographerFragment.class, domeBundle);
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parentView) {
        TextView titleText = (TextView) (super.getMiddleView(context, parentView));
        titleText.setText("摄影师作品");
        return titleText;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the large-image screen returns its own result code, both profile screens are
        // flagged to refresh and this fragment is popped; any other result goes to the base class.
        if (resultCode == PhotographerLargeImgActivity.RESULT_CODE) {
            UserFragment2.needRefresh = true;
            ProfileFragment2016.needRefresh = true;
            activity.popFragment();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Needs the arguments set by launch; the first photographer is added before any view exists,
     * so the adapter always has at least that entry if the argument was present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        Bundle bundle = this.args;
        totalCount = bundle.getInt("count");
        PhotographerMoudle mGroup = (PhotographerMoudle) bundle.getSerializable("moudle");
        photographers.add(mGroup);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root fills the fields annotated with ViewMapping, which setupList then
        // uses, so inflation must come first.
        View rootView = ViewMapUtil.inflate(this, inflater, null);
        ClickMapping.bind(rootView, this);
        setupList();
        initImageLoading();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Same key the adapter constructor used, so the listener stops receiving relation changes
        // after the fragment is destroyed.
        RelationSynchManager.getInstance().removeListener("key_photo_grapher");
        super.onDestroy();
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Per-row cache: photoViews holds every thumbnail cell in row-major order and photoRows the
     * horizontal rows, so a reused row can rebind cells by photo index.
     */
    class viewHolder {
        SelectorTextView attentionButton;
        TextView descriptionText;
        TextView nameText;
        AutoAttachRecyclingImageView headImage;
        LinearLayout photoContainer;
        private ArrayList<AutoAttachRecyclingImageView> photoViews;
        private ArrayList<LinearLayout> photoRows;

        public viewHolder() {
            photoViews = new ArrayList();
            photoRows = new ArrayList();
        }
    }


    class photographerAdapter extends BaseAdapter {

        public photographerAdapter() {
            // Registers under a fixed key, so one listener per key is expected; onDestroy removes
            // it by that key.
            RelationSynchManager.getInstance().addListener("key_photo_grapher", relationListener);
        }

        private RelationSynchManager.IRelationChangedListener relationListener = new RelationSynchManager.IRelationChangedListener() {

            // Updates only the first photographer whose id matches and whose status is still the
            // old one, then stops; the refresh is posted to the UI thread because the callback
            // thread is not assumed.
            @Override
            public void onRelationChanged(long uid, RelationStatus oldStatus, final RelationStatus newStatus) {

                if (photographers != null) {
                    for (PhotographerMoudle item : photographers) {
                        if (item.userId == uid && item.relationStatus == oldStatus) {
                            item.relationStatus = newStatus;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                            return;
                        }
                    }
                }

            }
        };

        @Override
        public int getCount() {
            return photographers.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the photographer; getView reads the list directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one photographer row. A new row gets its holder and grid built from scratch; a
         * reused row shows or adds rows to fit, rebinds the first cells to this photographer's
         * thumbnails and clears the leftover cells.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View contentView;
            final viewHolder holder;
            if (inflater == null) {
                activity.getLayoutInflater();
                inflater = LayoutInflater.from(activity);
            }
            // The holder is only stored as the view's tag after the grid is built below, in both
            // the new and the reused paths.
            if (convertView == null) {
                contentView = inflater.inflate(R.layout.photographer_list_item, null);
                holder = new viewHolder();
                holder.attentionButton = (SelectorTextView) contentView.findViewById(R.id.attention_Btn);
                holder.nameText = (TextView) contentView.findViewById(R.id.name_text);
                holder.headImage = (AutoAttachRecyclingImageView) contentView
                        .findViewById(R.id.head_img);
                holder.descriptionText = (TextView) contentView.findViewById(R.id.description_text);

            } else {
                holder = (viewHolder) convertView.getTag();
                contentView = convertView;
            }
            final PhotographerMoudle moudle = photographers.get(position);
            // A new listener is set on every bind so the button acts on the photographer now shown
            // in this row.
            holder.attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs a statistics event with fixed codes; avatar and name clicks log with
                    // different codes in ToNameCardListtener.
                    StatisticsManager.logEvent("3","3");
                    switch (moudle.relationStatus) {
                        // Only a not-followed photographer can be followed from here; any other
                        // status leaves the button without effect.
                        case NO_WATCH:
                            // The loading view stays visible until the follow callback returns,
                            // whatever its outcome.
                            profile_loading.setVisibility(View.VISIBLE);
                            RelationUtils.watchSingle(moudle.userId, false,
                                    new IRelationCallback() {
                                        @Override
                                        public void onHandleRelation(final boolean success,
                                                                     final RelationStatus newStatus, JsonObject content) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (success) {
                                                        // Status is changed only on success, so a failed
                                                        // follow leaves the button as it was.
                                                        moudle.relationStatus = newStatus;
                                                        RelationUtils.updateWatchButton(holder.attentionButton,
                                                                moudle.relationStatus);
                                                    }
                                                    profile_loading.setVisibility(View.GONE);
                                                }
                                            });
                                        }
                                    }
                            );
                            break;
                        default:
                            break;

                    }
                }
            });
            RelationUtils.updateWatchButton(holder.attentionButton,
                    moudle.relationStatus);
            holder.nameText.setText(moudle.title);
            holder.nameText.setOnClickListener(new ToNameCardListtener(
                    moudle));
            holder.headImage.setOnClickListener(new ToNameCardListtener(
                    moudle));
            // Shows the placeholder first so a reused row does not show the previous
            // photographer's avatar while loading.
            holder.headImage.setImageResource(R.drawable.group_bg_album_image);
            holder.headImage.loadImage(moudle.avatarUrl, imageLoadOptions, imageLoadingListener);
            holder.descriptionText.setText(moudle.ownerName);

            int itemCount = moudle.photoUrls.size();
            // Rounds up: 7 photos give 7 / 3 = 2 with remainder 1, so rowCount becomes 3; 0 photos
            // give 0 rows.
            int rowCount = itemCount / columnCount;
            rowCount += itemCount % columnCount > 0 ? 1 : 0;
            holder.photoContainer = (LinearLayout) contentView
                    .findViewById(R.id.photographer_photo);
            // Extra bottom padding is applied only for the last photographer and only when the
            // holder already has cells, which is the case for a reused row.
            if (position == photographers.size() - 1 && holder.photoViews.size() != 0) {
                holder.photoContainer.setPadding(0, 0, 0, bottomPadding);
            }
            // 未创建过View，创建相应的View
            if (holder.photoViews.size() == 0) {
                // Runs across rows, so cells are numbered 0, 1, 2 in row 0, then 3, 4, 5 in row 1,
                // matching photo indices.
                int photoIndex = 0;
                for (int i = 0; i < rowCount; i++) {
                    int verticalSpace = Methods.dpToPx(3);
                    LinearLayout linearLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Rows after the first are separated by a 3dp top margin.
                    if (i != 0) {
                        params.topMargin = verticalSpace;
                    }
                    holder.photoContainer.addView(linearLayout, params);
                    for (int j = 0; j < columnCount; j++) {
                        int size = Methods.dpToPx(98);
                        int horizontalSpace = verticalSpace;

                        AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(activity);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                                size, size);
                        // Each cell is 98dp square with weight 1, so the three cells share any
                        // extra width; a 3dp spacer view precedes every cell except the first in a
                        // row.
                        imageViewParams.weight = 1;
                        if (j != 0) {
                            LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                                    horizontalSpace, size);
                            View space = new View(activity);
                            linearLayout.addView(space, spaceParams);

                        }
                        holder.photoViews.add(imageView);
                        linearLayout.addView(imageView, imageViewParams);
                        // Once the photos run out, the cell just added stays empty and the rest
                        // of the row is filled with empty cells. For example, 4 photos give row 0
                        // full, and row 1 holds photo 3 plus two empty cells. With a multiple of 3
                        // photos, this branch is never reached.
                        if (photoIndex >= itemCount) {
                            contentView.setTag(holder);
                            continue;
                        }
                        // The tag carries the row position and photo index, for example "2&4" for
                        // photographer 2, photo 4, which the click handler splits on "&" to find
                        // what to show.
                        imageView.setTag(position + "&" + photoIndex);
                        imageView.setImageResource(R.drawable.group_bg_album_image);
                        // This is the shared options object, so the stub and failure images set
                        // here apply to every later load that uses imageLoadOptions.
                        LoadOptions options = imageLoadOptions;
                        options.imageOnFail = R.drawable.group_bg_album_image;
                        options.stubImage = R.drawable.group_bg_album_image;
                        imageView.loadImage(moudle.thumbUrls.get(photoIndex), imageLoadOptions, imageLoadingListener);
                        imageView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                int updateNum = Integer.parseInt(view.getTag().toString().split("&")[0]);
                                int index = Integer.parseInt(view.getTag().toString().split("&")[1]);
                                Intent intent = new Intent(activity, PhotographerLargeImgActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("photographer", photographers.get(updateNum));
                                bundle.putInt("position", index);
                                intent.putExtra("data", bundle);
                                // Started for a result so onActivityResult can react when the
                                // large-image screen returns its result code.
                                activity.startActivityForResult(intent, PhotographerLargeImgActivity.REQUEST_CODE);

                            }
                        });
                        photoIndex++;
                    }
                    holder.photoRows.add(linearLayout);
                }
                contentView.setTag(holder);
            } else {
                // Enough rows already exist: the first rowCount stay visible and the rest are
                // hidden, for example 3 existing rows and 2 needed hide the third.
                if (holder.photoContainer.getChildCount() >= rowCount) {
                    for (int i = 0; i < holder.photoContainer.getChildCount(); i++) {
                        if (i < rowCount) {
                            holder.photoContainer.getChildAt(i).setVisibility(View.VISIBLE);
                        } else {
                            holder.photoContainer.getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Too few rows: the missing ones are appended with the same layout, adding
                    // three cells each to photoViews.
                    int differentNumber = rowCount - holder.photoContainer.getChildCount();
                    for (int i = 0; i < differentNumber; i++) {
                        int verticalSpace = Methods.dpToPx(3);
                        LinearLayout linearLayout = new LinearLayout(activity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (i != 0) {
                            params.topMargin = verticalSpace;
                        }
                        holder.photoContainer.addView(linearLayout, params);
                        for (int j = 0; j < columnCount; j++) {
                            int size = Methods.dpToPx(98);
                            int horizontalSpace = verticalSpace;
                            AutoAttachRecyclingImageView imageView = new AutoAttachRecyclingImageView(activity);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                                    size, size);
                            imageViewParams.weight = 1;
                            if (j != 0) {
                                LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                                        horizontalSpace, size);
                                View space = new View(activity);
                                linearLayout.addView(space, spaceParams);

                            }
                            holder.photoViews.add(imageView);

                            linearLayout.addView(imageView, imageViewParams);
                        }
                        holder.photoRows.add(linearLayout);
                    }
                    contentView.setTag(holder);
                }
                // Rebinds cells 0 to n-1 for this photographer's n photos; for example a holder
                // built for 6 photos showing 4 binds cells 0 to 3 and clears 4 and 5 below.
                for (int i = 0; i < moudle.photoUrls.size(); i++) {
                    AutoAttachRecyclingImageView imageView = holder.photoViews.get(i);
                    imageView.setTag(position + "&" + i);
                    String photoUrl = moudle.thumbUrls.get(i);
                    imageView.loadImage(photoUrl, imageLoadOptions, imageLoadingListener);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int updateNum = Integer.parseInt(view.getTag().toString().split("&")[0]);
                            int index = Integer.parseInt(view.getTag().toString().split("&")[1]);
                            PhotographerMoudle photographerMoudle = photographers.get(updateNum);
                            // The reused path opens the large-image screen through its start
                            // helper rather than startActivityForResult.
                            PhotographerLargeImgActivity.start(getActivity(), photographerMoudle, index);
                        }
                    });
                }
                // Cleared cells lose their tag and click listener, so tapping an empty cell does
                // nothing and no stale index is parsed.
                for (int i = moudle.photoUrls.size(); i < holder.photoViews.size(); i++) {
                    AutoAttachRecyclingImageView imageView = holder.photoViews.get(i);
                    imageView.setTag(null);
                    imageView.setImageDrawable(null);
                    imageView.setOnClickListener(null);
                }

            }
            return contentView;
        }
    }

    /**
     * Opens the profile of the photographer given at construction; the row sets it on both the
     * name and the avatar.
     */
    class ToNameCardListtener implements View.OnClickListener {

        PhotographerMoudle moudle;

        public ToNameCardListtener(PhotographerMoudle moudle) {
            this.moudle = moudle;
        }

        @Override
        public void onClick(View v) {
            // The view type tells which was tapped: the name is a TextView and the avatar is not,
            // so each logs its own statistics code.
            if (v instanceof TextView) {
                StatisticsManager.logEvent("3","2");
            }
            else{
                StatisticsManager.logEvent("3","1");
            }
            // Uses the application context, so it does not depend on this fragment's activity
            // still being attached.
            UserFragment2.openProfileWithHead(RenrenApplication.getContext(), moudle.userId, moudle.title, moudle.avatarUrl);
        }
    }
}
