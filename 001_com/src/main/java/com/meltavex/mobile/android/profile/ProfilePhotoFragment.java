/*
 * Shows one user's photo posts as a list that supports pull-to-refresh and load-more. loadPhotos
 * asks ServiceProvider.getPhotoFeeds for page `page + 1` and parses the response's feed_list into
 * NewsfeedItems. It appends them to feedList, clearing the list first when page 1 was requested,
 * then pushes the list to the adapter and updates the footer and refresh state on the UI thread.
 * The first load starts in onEnterAnimationEnd, and later loads come from the ScrollOverListView
 * callbacks onRefresh and onMore. The inner adapter draws each post as a title, a date and either
 * one photo or a grid of up to nine, placed with FrameLayout margins.
 */
package com.meltavex.mobile.android.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.ThumbnailServiceutil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Date;

public class ProfilePhotoFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {

    /**
     * Created in initViews; the adapter's onScroll drives its load-more checks and the response
     * handler drives its footer and refresh state.
     */
    ScrollOverListView listView;
    ProgressDialog progressDialog;
    BaseActivity activity;
    ProfileNewVersionPhotoAdapter adapter;
    /**
     * Accumulates every page loaded since the last refresh; the adapter never shares it and only
     * receives its contents through setData.
     */
    ArrayList<NewsfeedItem> feedList = new ArrayList<NewsfeedItem>();
    EmptyErrorView emptyErrorView;
    private LayoutInflater inflater;
    /**
     * Defaults to the values held in Variables, but the constructor always overwrites both fields.
     */
    private long userId = Variables.user_id;
    private String userName = Variables.user_name;
    /**
     * Set in onDestroy and checked first in the response callback, so a reply that arrives after
     * destruction touches no views.
     */
    boolean destroyed = false;
    /**
     * Counts successful responses since the last refresh; the request asks for page + 1, so after
     * two successes the next onMore requests page 3.
     */
    int page = 0;
    private boolean refreshing = false;
    private ViewGroup rootView;
    /**
     * Stays true until a first response (success or error) is handled; it limits the progress
     * dialog to the first refresh and keeps the network-exception message from showing on the
     * first error.
     */
    boolean firstLoad = true;


    public ProfilePhotoFragment(long accountId, String accountName){
        userId = accountId;
        userName = accountName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the adapter, the click listeners and the network callback all post
        // work through this activity.
        activity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        this.inflater = inflater;
        titleBarEnable = false;
        rootView = (ViewGroup) inflater.inflate(R.layout.profile_album_fragment_layout, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView, because initViews looks up the list inside rootView.
        initViews();
    }

    private void initViews() {
        listView = (ScrollOverListView) rootView.findViewById(R.id.profile_album_list_view);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setSelector(R.color.transparent);
        adapter = new ProfileNewVersionPhotoAdapter(activity);
        listView.setAdapter(adapter);
        // The adapter doubles as the scroll listener so it can trigger load-more and pause image
        // loading while scrolling.
        listView.setOnScrollListener(adapter);
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getResources().getString(R.string.lbsgroup_sys_msg_loading));
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
    }

    /**
     * Posted through runOnUiThread so the network callback can call it from a background thread.
     */
    final void hideEmptyView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.hideEmptyView();
            }
        });
    }

    /**
     * Same threading rule as hideEmptyView; it shows the no-network state of the shared
     * EmptyErrorView.
     */
    final void showErrorView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emptyErrorView.showNoNetwork();
            }
        });
    }

    // 加载照片动态，refresh 为 true 时从第一页重新加载
    private void loadPhotos(boolean refresh) {
        // Clears any empty or error view before the request, so a retry after an error starts from
        // the list itself.
        hideEmptyView();
        if (refresh && !progressDialog.isShowing()) {
            // The dialog appears only for a refresh before any response has been handled; later
            // pull-to-refresh uses the list's own header instead.
            if (firstLoad) {
                progressDialog.show();
            }
        }
        INetResponse iNetResponse = new INetResponse() {
            boolean hasError = false;

            @Override
            public void response(final INetRequest req, final JsonValue json, Throwable ex) {
                // Runs on the network callback thread; returning here avoids touching views or the
                // nulled feedList after onDestroy.
                if (destroyed) {
                    Log.i("changxin", "handle response of getParticipantsFromNetwork ------- return directly");
                    return;
                }
                // A reply that is not a JsonObject, or that has no request, is dropped without any
                // UI change.
                if (json instanceof JsonObject && req != null) {
                    Bundle bundle = (Bundle) req.getExtraData();
                    boolean refresh = true;
                    // Whether this reply belongs to a refresh is taken from the page stored in the
                    // request's extras, not from the caller's flag; a missing bundle or page 1
                    // counts as a refresh.
                    if ((bundle != null) && bundle.getInt("requst_page") > 1) {
                        refresh = false;
                    }
                    final boolean refreshFinal = refresh;
                    JsonObject jsonObject = (JsonObject) json;
                    if (Methods.noError(req, jsonObject, false)) {// 正常处理
                        Log.i("changxin", "正常处理");
                        hasError = false;
                        JsonArray jsonArray = jsonObject.getJsonArray("feed_list");
                        // A success without feed_list returns before page is incremented, so the
                        // same page would be requested again.
                        if (null == jsonArray) {
                            return;
                        }
                        int hasMore = (int) jsonObject.getNum("has_more");
                        page++;
                        boolean showFooter = false;
                        // The footer is shown only when the server reports has_more == 1 and this
                        // batch is non-empty; for example has_more 1 with zero items hides it.
                        if (hasMore == 1 && jsonArray.size() > 0) {
                            showFooter = true;
                        }
                        final boolean showFooterFinal = showFooter;

                        ArrayList<NewsfeedItem> list = new ArrayList<>();
                        int len = jsonArray.size();
                        // Each JSON entry is parsed by NewsfeedFactory into one NewsfeedItem,
                        // keeping server order.
                        JsonObject[] values = new JsonObject[len];
                        jsonArray.copyInto(values);

                        for (int i = 0; i < len; i++) {
                            NewsfeedItem item = NewsfeedFactory.parseFeed(values[i]);
                            list.add(item);
                        }
                        // A refresh replaces the earlier pages; a load-more appends after them.
                        if (refreshFinal) {
                            feedList.clear();
                        }
                        feedList.addAll(list);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // setData copies the items into the adapter's own list, so it must
                                // be called again after each change to feedList.
                                adapter.setData(feedList);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    Log.i("changxin", "dismissProgressBar");
                                }
                                // With more data the footer switches to auto-load mode; without it
                                // the footer hides, and only a load-more (not a refresh) shows the
                                // "no more" toast.
                                if (showFooterFinal) {
                                    listView.setFooterViewBackground(0);
                                    listView.setAutoLoadMore(true, 1);
                                    listView.updateFooterState();
                                    Log.i("changxin", "setShowFooter");
                                } else {
                                    listView.setHideFooter();
                                    if (!refreshFinal) {
                                        Methods.showToast("没有更多啦", false);
                                    }
                                    Log.i("changxin", "setHideFooter");
                                }
                                // The list must be told which operation finished, so its header or
                                // footer leaves the loading state.
                                if (refreshFinal) {
                                    listView.refreshComplete();
                                    Log.i("changxin", "refreshComplete");
                                } else {
                                    listView.notifyLoadMoreComplete();
                                    Log.i("changxin", "notifyLoadMoreComplete");
                                }
                                // An empty result after this response hides the footer and shows
                                // the no-photos empty view instead of a blank list.
                                if (feedList == null || feedList.size() == 0) {
                                    listView.setHideFooter();
                                    emptyErrorView.showEmptyView(R.drawable.common_ic_wuzhaopian, R.string.common_no_pics);
                                    Log.i("changxin", "setHideFooter");
                                }
                            }
                        });
                        // Written on the callback thread right after posting the UI work, so the
                        // posted Runnable already sees false when it runs.
                        firstLoad = false;
                    } else {// 出错处理
                        Log.i("changxin", "出错处理");
                        // The error code picks both the message passed to refreshError and which
                        // empty view is shown below.
                        final int error_code = (int) jsonObject.getNum("error_code");
                        hasError = true;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    Log.i("changxin", "dismissProgressBar");
                                }
                                adapter.setData(feedList);
                                // Codes 200 and 20006 always reach refreshError with an empty
                                // message; any other code reaches it only after the first load,
                                // with the network-exception text.
                                if (error_code == 200 || error_code == 20006) {
                                    listView.refreshError(error_code,"");
                                }
                                else if (hasError && !firstLoad){

                                    listView.refreshError(
                                            error_code,
                                            getActivity().getResources().getString(R.string.network_exception));
                                    Log.i("changxin", "refreshError");
                                }
                                // Called for every error so that a pending load-more footer always
                                // stops spinning.
                                listView.notifyLoadMoreComplete();
                                // With nothing loaded, codes 200 and 20006 get their own empty
                                // view and any other code shows the no-network view. With items
                                // already shown, those items stay and the footer remains, so the
                                // user can retry by scrolling.
                                if (feedList != null && feedList.size() == 0) {
                                    if ((error_code == 200 || error_code == 20006)) {
                                        emptyErrorView.showEmptyView(R.drawable.common_ic_wuquanxian,
                                                R.string.NewsfeedAdapter_java_4);
                                    } else {
                                        showErrorView();
                                    }
                                    listView.setHideFooter();
                                    Log.i("changxin", "setHideFooter");
                                } else {
                                    hideEmptyView();
                                    listView.setShowFooter();
                                    listView.updateFooterState();
                                    Log.i("changxin", "setShowFooter");
                                }
                                firstLoad = false;
                            }
                        });

                    }
                }
            }
        };
        // 网络访问
        if (refresh) {
            // A refresh resets the counter so that the request below asks for page 1.
            page = 0;
        }
        int loadPageIndex = page;
        // Sends the page number as loadPageIndex + 1, passing 10 as the last argument; the reply
        // is handled by iNetResponse above.
        ServiceProvider.getPhotoFeeds(userId, loadPageIndex + 1, iNetResponse, 10);
    }

    /**
     * Renders each NewsfeedItem as one row and, as the list's scroll listener, triggers load-more
     * and pauses image loading during scrolls.
     */
    class ProfileNewVersionPhotoAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

        Handler handler = new Handler(Looper.getMainLooper());

        private Context context = null;
        private LayoutInflater inflater = null;
        /**
         * Hold the previous onScroll values, so load-more fires once per arrival at the end rather
         * than on every scroll event.
         */
        int lastVisibleEnd = -1;
        int lastTotalCount = -1;
        /**
         * Zero means load-more is considered only when the last visible row is the last item.
         */
        protected int loadThreshold = 0;
        private ArrayList<NewsfeedItem> items = new ArrayList<NewsfeedItem>();//图像数据
        /**
         * Pixel sizes converted from dp: the height of a full-width photo, the height of a
         * half-width grid cell, and the gap between cells.
         */
        private int singleHeight = DisplayUtil.dpToPx(192.0F);
        private int gridHeight = DisplayUtil.dpToPx(159.0F);
        private int spacing = DisplayUtil.dpToPx(2.0F);
        private int screenWidth;
        int photoWidth;

        private int currentYear;

        public ProfileNewVersionPhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;

            // Two columns share the width minus one gap; for example, a 1080 px screen with 6 px
            // spacing gives (1080 − 6) / 2 = 537 px per photo.
            photoWidth = (screenWidth - spacing) / 2;

            long currentTime = System.currentTimeMillis();
            Date dateCurrentTime = new Date(currentTime);
            // Date.getYear counts from 1900, so 1900 is added to get the calendar year. Only the
            // year is kept, to decide later whether a post's date shows its year.
            int year = dateCurrentTime.getYear() + 1900;
            currentYear = year;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Out-of-range positions return no view instead of throwing.
            if (position < 0 || position >= items.size()) {
                return null;
            }
            DataHolder holder = null;
            final NewsfeedItem newsfeedItem = items.get(position);

            // New rows are inflated and their child views cached in a DataHolder tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.profile_new_album_photo_adapter_layout, null);
                holder = new DataHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.profile_new_photo_title);
                holder.dayView = (TextView) convertView.findViewById(R.id.profile_new_photo_time_day);
                holder.yearMonthView = (TextView) convertView.findViewById(R.id.profile_new_photo_time_year_month);
                holder.photoGridLayout = (FrameLayout) convertView.findViewById(R.id.profile_photo_layout);
                holder.singlePhotoLayout = (FrameLayout) convertView.findViewById(R.id.profile_album_photo_adapter_one_photo_layout);
                convertView.setTag(holder);
            } else {
                holder = (DataHolder) convertView.getTag();
            }

            String digests[] = newsfeedItem.getDigests();
            String title = "";
            if (digests != null && digests.length > 0){
                title = digests[0];
            }

            // The title falls back from the first digest to the display title. Both empty and the
            // literal "&nbsp" count as missing.
            if (TextUtils.isEmpty(title) || "&nbsp".equals(title)){
                title = newsfeedItem.getDisplayTitle();
            }

            // When neither the digest nor the display title gives text, types 501 and 2015 get one
            // fixed caption and every other type gets the other.
            if (TextUtils.isEmpty(title) || "&nbsp".equals(title)) {
                if (newsfeedItem.getType() == 501 || newsfeedItem.getType() == 2015) {
                    title = "更新头像";
                } else {
                    title = "手机相册";
                }
            }

            // The title is parsed into spans, and LinkMovementMethod makes any links in it
            // clickable.
            SpannableStringBuilder titleRichAbles = RichTextParser.getInstance().parse(getActivity(), title);
            holder.titleView.setText(titleRichAbles, TextView.BufferType.SPANNABLE);

            holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());

            // Date.getMonth is zero-based, hence +1. A post from March 2021 viewed in 2023 shows
            // "2021/3"; one from March of the current year shows only "/3".
            long time = newsfeedItem.getTime();
            Date dateTime = new Date(time);
            int day = dateTime.getDate();
            int month = dateTime.getMonth() + 1;
            int year = dateTime.getYear() + 1900;

            holder.dayView.setText(String.valueOf(day));
            if (currentYear != year) {
                holder.yearMonthView.setText(year + "/" + month);
            } else {
                holder.yearMonthView.setText("/" + month);
            }

            // Every thumbnail, single or grid, is requested at singleHeight × singleHeight with
            // the same placeholder and failure image.
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.group_bg_album_image;
            options.imageOnFail = R.drawable.group_bg_album_image;
            options.setSize(singleHeight, singleHeight);
            // Falls back from large to main to plain URLs, taking the first array with at least
            // one non-empty entry; if none has one, the plain array is used as it is.
            String[] urls = newsfeedItem.getLargeUrls();
            if (!hasNonEmptyUrl(urls)) urls = newsfeedItem.getMainUrls();
            if (!hasNonEmptyUrl(urls)) urls = newsfeedItem.getUrls();
            final long photoCount = newsfeedItem.getPhotoCount();

            // A null URL array skips all photo handling for the row.
            if (urls != null){
                if (urls.length == 1) {
                    holder.photoGridLayout.setVisibility(View.GONE);
                    holder.singlePhotoLayout.setVisibility(View.VISIBLE);
                    IconImageView iconImageView = (IconImageView) holder.singlePhotoLayout.findViewById(R.id.profile_single_photo_img);
                    // The GIF icon shows when the item's first gif flag is 1 or the first URL ends
                    // in ".gif", ignoring case.
                    if ((newsfeedItem.getGifs() != null && newsfeedItem.getGifs().length > 0 && newsfeedItem.getGifs()[0] == 1)
                            || (urls[0] != null && urls[0].toLowerCase().endsWith(".gif"))) {
                        iconImageView.setIconType(IconImageView.IconType.GIF_ICON);
                        iconImageView.setVisibility(View.VISIBLE);
                    } else {
                        iconImageView.setIconType(IconImageView.IconType.NO_ICON);
                    }
                } else {
                    holder.photoGridLayout.setVisibility(View.VISIBLE);
                    holder.singlePhotoLayout.setVisibility(View.GONE);
                    layoutPhotos(holder.photoGridLayout, urls);
                }

                // The loop covers at most as many children as the grid holds. With a single URL it
                // runs once, taking grid child 0 only for the type checks while the image comes
                // from the single-photo layout.
                int len = Math.min(holder.photoGridLayout.getChildCount(), urls.length);
                for (int i = 0; i < len; i++) {
                    View view = holder.photoGridLayout.getChildAt(i);
                    // For posts with nine or more photos, each FrameLayout cell's overlay text is
                    // hidden at exactly nine and shown above nine.
                    if (photoCount >= 9 && view instanceof FrameLayout) {
                        TextView textView = (TextView) view.findViewById(R.id.profile_photo_img_mask_tv);
                        if (photoCount == 9) {
                            textView.setVisibility(View.GONE);
                        } else {
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                    AutoAttachRecyclingImageView imageView;
                    View.OnClickListener clickListener;
                    // A single photo, a plain image cell, or a FrameLayout cell when the count is
                    // exactly nine opens that photo. A FrameLayout cell with any other count falls
                    // to the else branch and opens the album instead.
                    if (urls.length == 1 || view instanceof AutoAttachRecyclingImageView || (photoCount == 9 && view instanceof FrameLayout)) {
                        if (urls.length == 1) {
                            imageView = (AutoAttachRecyclingImageView) holder.singlePhotoLayout.findViewById(R.id.profile_single_photo_img);
                        } else if (photoCount == 9 && view instanceof FrameLayout) {
                            imageView = (AutoAttachRecyclingImageView) view.findViewById(R.id.profile_photo_img_8);
                        } else {
                            imageView = (AutoAttachRecyclingImageView) view;
                        }
                        final int photoIndex = i;
                        clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opening one photo needs a non-zero first media id. The owner is
                                // fromId, or actorId when fromId is 0, and the photo is
                                // mediaIds[photoIndex], so the array needs an entry for every
                                // shown cell index.
                                if (newsfeedItem.getMediaIds()!=null&&newsfeedItem.getMediaIds().length>0&&newsfeedItem.getMediaIds()[0]!=0) {
                                    Log.i("changxin", "show photo content");
                                    if (v instanceof AutoAttachRecyclingImageView) {
                                        // The tapped image's bitmap is stored on the application
                                        // object before launch, presumably for the viewer's
                                        // opening transition.
                                        RenrenApplication renRenApplication = (RenrenApplication)VarComponent.getCurrentActivity().getApplication();
                                        renRenApplication.setSharedImage(Methods.getViewImage(v));
                                    }
                                    RenrenPhotoActivity.launchAlbumPhoto(activity, newsfeedItem.getFromId() != 0 ? newsfeedItem.getFromId() : newsfeedItem.getActorId(), TextUtils.isEmpty(newsfeedItem.getFromName()) ? newsfeedItem.getActorName() : newsfeedItem.getFromName(), newsfeedItem.getSourceId(), newsfeedItem.getDisplayTitle(), newsfeedItem.getMediaIds()[photoIndex], 0 , v);
                                }
                                else {
                                    Log.i("changxin", "there are no attachment");
                                    // Without media ids the album is opened by getSourceIdByShare,
                                    // using fromId and fromName with no actor fallback.
                                    PhotosNew.showAlbum(activity, newsfeedItem.getFromId(), newsfeedItem.getFromName(), newsfeedItem.getSourceIdByShare(),
                                            0L, newsfeedItem.getDisplayTitle(), null, null, null, null, null, null, null, 0, null, 0, 0, -100, newsfeedItem.getFlagValue());
                                }
                            }
                        };
                    } else {
                        // The image sits inside the FrameLayout cell; tapping the cell opens the
                        // whole album with the same owner fallback as above.
                        imageView = (AutoAttachRecyclingImageView) view.findViewById(R.id.profile_photo_img_8);
                        clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof FrameLayout) {
                                    AutoAttachRecyclingImageView autoAttachRecyclingImageView = (AutoAttachRecyclingImageView) v.findViewById(R.id.profile_photo_img_8);
                                    RenrenApplication renRenApplication = ((RenrenApplication) VarComponent.getCurrentActivity().getApplication());
                                    renRenApplication.setSharedImage(Methods.getViewImage(autoAttachRecyclingImageView));
                                }
                                PhotosNew.showAlbum(activity, newsfeedItem.getFromId() != 0 ? newsfeedItem.getFromId() : newsfeedItem.getActorId(),
                                        TextUtils.isEmpty(newsfeedItem.getFromName()) ? newsfeedItem.getActorName() : newsfeedItem.getFromName(),
                                        newsfeedItem.getSourceId(), 0L,newsfeedItem.getDisplayTitle(),null,null,null,null,null,null,null,1,null,0,0,-100,newsfeedItem.getFlagValue());
                            }
                        };
                    }
                    // The single photo takes the listener on the image itself, while grid cells
                    // take it on the cell view. Each image loads through ThumbnailServiceutil's
                    // thumbnail form of its URL.
                    if (imageView!=null) {
                        if (urls.length == 1) {
                            imageView.setOnClickListener(clickListener);
                        } else {
                            view.setOnClickListener(clickListener);
                        }
                        imageView.loadImage(ThumbnailServiceutil.toThumbnailUrl(urls[i]), options, null);
                    }
                    else{
                        Log.i("changxin","photo "+i+" is null");
                    }
                }
            }
            return convertView;
        }

        /**
         * Shows the first min(urls, children) cells and hides the rest. It then sets the grid
         * height and places each cell by top margin: pairs of half-width cells, plus full-width
         * cells for counts 1, 3, 5, 7 and 9. A count outside 1..9 changes no sizes.
         */
        private void layoutPhotos(FrameLayout gridLayout, String[] urls) {
            if (gridLayout == null || urls == null || urls.length == 0) return;
            final int totalCount = gridLayout.getChildCount();
            final int len = Math.min(urls.length, totalCount);
            for (int i = 0; i < len; i++) {
                View view = gridLayout.getChildAt(i);
                view.setVisibility(View.VISIBLE);
            }
            for (int i = len; i < totalCount; i++) {
                View view = gridLayout.getChildAt(i);
                view.setVisibility(View.GONE);
            }

            // The cast requires the grid's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridLayout.getLayoutParams();
            if (len == 1) {
                layoutParams.height = singleHeight;
                gridLayout.setLayoutParams(layoutParams);
                layoutFullWidth(gridLayout, 0, 0);
            } else if (len == 2) {
                layoutParams.height = gridHeight;
                gridLayout.setLayoutParams(layoutParams);
                layoutPhotoPair(gridLayout, 0, 0);
            } else if (len == 3) {
                // With density 3 (singleHeight 576, gridHeight 477, spacing 6), three photos need
                // 576 + 6 + 477 = 1059 px.
                layoutParams.height = singleHeight + spacing + gridHeight;
                gridLayout.setLayoutParams(layoutParams);
                layoutSinglePlusPair(gridLayout, 0, 0);
            } else if (len == 4) {
                layoutParams.height = spacing + 2 * gridHeight;
                gridLayout.setLayoutParams(layoutParams);
                layoutPhotoPair(gridLayout, 0, 0);
                layoutPhotoPair(gridLayout, 2, spacing + gridHeight);
            } else if (len == 5) {
                // Five photos: a pair at 0, a full-width cell at spacing + gridHeight, and the
                // last pair below it at 2·spacing + gridHeight + singleHeight.
                layoutParams.height = spacing * 2 + singleHeight + gridHeight * 2;
                gridLayout.setLayoutParams(layoutParams);
                layoutPhotoPair(gridLayout, 0, 0);
                layoutSinglePlusPair(gridLayout, 2, spacing + gridHeight);
            } else if (len == 6) {
                layoutParams.height = spacing * 2 + gridHeight * 3;
                gridLayout.setLayoutParams(layoutParams);
                layoutPhotoPair(gridLayout, 0, 0);
                layoutPhotoPair(gridLayout, 2, spacing + gridHeight);
                layoutPhotoPair(gridLayout, 4, spacing * 2 + gridHeight * 2);
            } else if (len == 7) {
                layoutParams.height = spacing * 3 + singleHeight + gridHeight * 3;
                gridLayout.setLayoutParams(layoutParams);
                layoutPhotoPair(gridLayout, 0, 0);
                layoutSinglePlusPair(gridLayout, 2, spacing + gridHeight);
                layoutPhotoPair(gridLayout, 5, spacing * 3 + singleHeight + gridHeight * 2);
            } else if (len == 8) {
                layoutParams.height = spacing * 3 + gridHeight * 4;
                gridLayout.setLayoutParams(layoutParams);
                layoutPhotoPair(gridLayout, 0, 0);
                layoutPhotoPair(gridLayout, 2, spacing + gridHeight);
                layoutPhotoPair(gridLayout, 4, spacing * 2 + gridHeight * 2);
                layoutPhotoPair(gridLayout, 6, spacing * 3 + gridHeight * 3);
            } else if (len == 9) {
                layoutParams.height = spacing * 4 + singleHeight + gridHeight * 4;
                gridLayout.setLayoutParams(layoutParams);
                layoutPhotoPair(gridLayout, 0, 0);
                layoutPhotoPair(gridLayout, 2, spacing + gridHeight);
                layoutSinglePlusPair(gridLayout, 4, spacing * 2 + gridHeight * 2);
                layoutPhotoPair(gridLayout, 7, spacing * 4 + singleHeight + gridHeight * 3);
            }
            gridLayout.requestLayout();
        }

        /**
         * Places one child across the full width at singleHeight tall, offset down by marginTop.
         */
        private void layoutFullWidth(FrameLayout gridLayout, int index, int marginTop) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, singleHeight);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams.topMargin = marginTop;
            gridLayout.getChildAt(index).setLayoutParams(layoutParams);
        }

        /**
         * Uses three children from index: a full-width one at marginTop and a pair one gap below
         * it.
         */
        private void layoutSinglePlusPair(FrameLayout gridLayout, int index, int marginTop) {
            layoutFullWidth(gridLayout , index + 0, marginTop);
            layoutPhotoPair(gridLayout, index + 1, marginTop + singleHeight + spacing);
        }

        /**
         * Places children index and index+1 at the same top, pinned left and right at photoWidth
         * each. If the grid spans the screen, the gap between them is at least spacing (exactly 6
         * px in the 1080 px example).
         */
        private void layoutPhotoPair(FrameLayout gridLayout, int index, int marginTop) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(photoWidth, gridHeight);
            layoutParams.topMargin = marginTop;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            gridLayout.getChildAt(index).setLayoutParams(layoutParams);

            layoutParams = new FrameLayout.LayoutParams(photoWidth, gridHeight);
            layoutParams.topMargin = marginTop;
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            gridLayout.getChildAt(index + 1).setLayoutParams(layoutParams);
        }

        /**
         * True as soon as any entry is non-empty, so an array of only empty strings counts as
         * missing.
         */
        private boolean hasNonEmptyUrl(String[] urls) {
            if (urls == null || urls.length == 0) return false;
            boolean res = false;
            for (int i = 0; i < urls.length; i++) {
                if (!TextUtils.isEmpty(urls[i])) {
                    res = true;
                    break;
                }
            }
            return res;
        }

        /**
         * Nulls the item list; getCount and getItem treat null as empty, and setData recreates the
         * list if called later.
         */
        public void release(){
            if (items != null) {
                items.clear();
                items = null;
            }
            context = null;
        }

        /**
         * Copies the caller's references into the adapter's own list, so later changes to that
         * list show only after the next call.
         */
        public void setData(ArrayList<NewsfeedItem> data) {
            if (items == null){
                items = new ArrayList<>();
            }
            items.clear();
            if (data != null){
                items.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when items shift.
            return position;
        }

        /**
         * Load-more fires when the last visible row reaches the total and that end position
         * differs from the previous call. For example, with total 20 and rows 15 to 19 visible,
         * lastVisible 20 triggers once; the next event with the same values triggers neither
         * branch, since 20 equals lastVisibleEnd and 20 < 20 is false.
         */
        @Override
        public void onScroll(AbsListView listView, int first, int visible, int total) {
            if (listView instanceof ScrollOverListView) {
                ScrollOverListView listView1 = (ScrollOverListView) listView;
                // Passes the first visible row to the list on every scroll event, before the
                // load-more check.
                listView1.setFirstItemIndex(first);
                int lastVisible = first + visible;
                if (lastVisible == total && lastVisible != lastVisibleEnd) {
                    listView1.checkLoadMore(0);
                } else if (lastVisible + loadThreshold >= total && lastVisibleEnd + loadThreshold < lastTotalCount) {
                    listView1.checkLoadMore(0);
                }
                lastVisibleEnd = lastVisible;
                lastTotalCount = total;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView listView, int scrollState) {
            // ImageLoader.loadEnabled is a static flag, so pausing during touch scrolls and flings
            // affects image loading across the app until the list goes idle.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    ImageLoader.loadEnabled = false;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    ImageLoader.loadEnabled = true;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    ImageLoader.loadEnabled = false;
                    break;
            }
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById on the title, date and
         * photo layouts.
         */
        private class DataHolder {
            public TextView titleView;
            public TextView dayView;
            public TextView yearMonthView;
            public FrameLayout photoGridLayout;
            public FrameLayout singlePhotoLayout;
        }
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        Log.i("changxin", "ProfileAlbumFragmentV2::onEnterAnimationEnd()");
        loadPhotos(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before anything else is released, so a callback already in flight sees the flag and
        // returns.
        destroyed = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (feedList != null) {
            feedList.clear();
            feedList = null;
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // The list enters its refresh state before the request, and the response later ends it
        // with refreshComplete or refreshError.
        listView.prepareRefresh();
        loadPhotos(true);
    }

    @Override
    public void onMore() {
        refreshing = false;
        // Requests page + 1 without clearing feedList; the footer is then shown on the UI thread
        // while the request runs.
        loadPhotos(false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.setShowFooter();
            }
        });
    }
}
