/*
 * Shows a user's recent photos in a multi-column list beneath a header that opens the album screen
 * when tapped. onCreateView inflates the root and header once and keeps them; onViewCreated builds
 * a new adapter and configures the list. onEnterAnimationEnd sends the first page request unless
 * the profile model already marks the user with status 6 or 7. The callback in loadPhotos merges
 * results into photoInfo.photoList, updates offset, hasMore and errorCode, and calls
 * operationView. On the UI thread, operationView settles the footer, picks an empty or error state
 * and hands the list to the adapter; further pages load when the list calls onMore.
 */
package com.meltavex.mobile.android.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.discover.DiscoverContentListScrollListener;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

@BackTop(method = "returnTop")
public class ProfileSubPhotoFragment extends BaseFragment implements
        OnPullDownListener {
    /**
     * Owner whose photos are requested; it stays 0 when the public constructor is used.
     */
    long userId = 0;
    ProfileSubPhotoAdapter photoAdapter;
    MultiColumnListView listView;
    View headerView;
    private FrameLayout rootView;
    /**
     * Starts at 1 and is set from the server's error_code on a failed response; the value 200
     * switches operationView to the not-visible-to-non-friends state.
     */
    int errorCode = 1;
    EmptyErrorView emptyView;
    ProfileModel mModel;
    private DiscoverContentListScrollListener scrollListener;
    /**
     * Only reset here by operationView; loadPhotos uses its own parameter of the same name.
     */
    boolean isRefresh = false;
    boolean hasMore = false;
    /**
     * Paging position sent with each request, replaced by the offset the server returns.
     */
    int offset = 0;
    /**
     * After each successful response this points at photoInfo.photoList itself, not at a copy.
     */
    ArrayList<Profile2015NewPhoto> photoList = new ArrayList<Profile2015NewPhoto>();
    /**
     * Entries here are moved into the list in reverse order ahead of the next parsed page, then
     * cleared.
     */
    ArrayList<Profile2015NewPhoto> pendingPhotos = new ArrayList<>();
    Profile2015NewPhotoInfo photoInfo;

    public ProfileSubPhotoFragment() {
        photoInfo = new Profile2015NewPhotoInfo();
    }

    private ProfileSubPhotoFragment(long userId) {
        photoInfo = new Profile2015NewPhotoInfo();
        this.userId = userId;
    }

    /**
     * Starts again from the first page; the existing list is cleared once the response arrives.
     */
    private void refreshPhotos() {
        offset = 0;
        loadPhotos(true);
    }

    /**
     * Requests 36 entries starting at offset. With isRefresh true the list built so far is
     * discarded before the new page is added; otherwise the page is appended.
     */
    private void loadPhotos(final boolean isRefresh) {
        INetResponse response = new INetResponse() {
            public void response(INetRequest request, JsonValue response,
                                 Throwable throwable) {
                JsonObject json = (JsonObject) response;
                if (Methods.noError(request, json, false)) {
                    final long count = json.getNum("count");
                    long offsetResult = json.getNum("offset");
                    boolean hasMoreResult = json.getBool("has_more");
                    JsonArray jphotos = json.getJsonArray("photo_list");

                    // Clearing happens in the callback, so the old entries stay shown until the
                    // response arrives.
                    if(photoInfo.photoList != null && isRefresh){
                        photoInfo.photoList.clear();
                        pendingPhotos.clear();
                    }
                    if(pendingPhotos.size() > 0){
                        // Walks backwards, so the last pending entry ends up first.
                        for(int i = pendingPhotos.size() - 1; i >= 0; i--){
                            photoInfo.photoList.add(pendingPhotos.get(i));
                        }
                        pendingPhotos.clear();
                    }
                    photoInfo.parsePhotos(jphotos);
                    photoList = photoInfo.photoList;
                    offset = (int)offsetResult;
                    // More pages are offered only when the server reports has_more and the total
                    // count exceeds 21, e.g. count 21 with has_more true still gives hasMore
                    // false.
                    hasMore = (hasMoreResult && count > 21L) ? true : false;

                } else {
                    // On failure, offset and the list stay as they were, and hasMore is cleared so
                    // no further paging is offered.
                    int error_code = (int)json.getNum("error_code");
                    errorCode = error_code;
                    hasMore = false;
                }

                // Runs for success and failure alike, so the progress bar and footer always
                // settle.
                operationView();
            }
        };

        ServiceProvider.getRecentlyPhotos(userId, 36, offset, response, false);

    }

    /**
     * Builds a new adapter and wires it and a scroll listener into the list; the empty view is
     * made last because it takes the configured list.
     */
    private void initView() {

        photoAdapter = new ProfileSubPhotoAdapter(getActivity());

        listView = (MultiColumnListView) rootView.findViewById(R.id.multi_photo);

        listView.addHeaderView(headerView);

        listView.setOffset(Methods.dpToPx(-2));
        listView.setOnPullDownListener(this);
        listView.setAdapter(photoAdapter);
        listView.setRefreshable(false);
        listView.setSelector(R.drawable.discover_list_view_selector);
        scrollListener = new DiscoverContentListScrollListener(photoAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);
        emptyView = new EmptyErrorView(getActivity(), rootView, listView);
    }

    /**
     * Decides what the screen shows after a response or a model change. Checks run in this order:
     * blocked user (status 6), deactivated user (status 7), error code 200, no network, then empty
     * list. The first three return before the adapter receives any data.
     */
    final void operationView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any finished load ends the spinner and both the pull-down and load-more
                // indicators.
                if (isProgressBarShow()) {
                    dismissProgressBar();
                }
                listView.refreshComplete();
                listView.notifyLoadMoreComplete();
                if (isRefresh == true) {
                    isRefresh = false;
                }
                if (hasMore) {
                    listView.setShowFooter();
                } else {
                    listView.setShowFooterNoMoreComments();
                }
                // Read before the header is shown, so the negative top padding below can pull it
                // fully out of view.
                int h = headerView.getHeight();
                headerView.setVisibility(View.VISIBLE);
                headerView.setPadding(0, 0, 0, 0);
                if (mModel != null && mModel.userStatus == 6) {
                    emptyView.show(R.drawable.base_empty_icon_empty_user,
                            R.string.profile_has_blocked);
                    headerView.setVisibility(View.GONE);
                    headerView.setPadding(0, -h, 0, 0);
                    listView.setHideFooter();
                    return;
                }
                if (mModel != null && mModel.userStatus == 7) {
                    emptyView.show(R.drawable.base_empty_icon_empty_user,
                            R.string.profile_desactivated);
                    headerView.setVisibility(View.GONE);
                    headerView.setPadding(0, -h, 0, 0);
                    listView.setHideFooter();
                    return;
                }
                if (errorCode == 200) {
                    emptyView.show(R.drawable.no_ablum,
                            R.string.profile_no_friend_cant_see);
                    headerView.setVisibility(View.GONE);
                    headerView.setPadding(0, -h, 0, 0);
                    listView.setHideFooter();
                    return;
                }
                getActivity();
                // When offline, the list still gets the entries loaded so far, but the network
                // error view is shown.
                if (!Methods.isNetworkAvailable()) {
                    photoAdapter.setData(photoList);
                    listView.setHideFooter();
                    /*
                     * 第一个参数：加载图片 第二个参数:显示信息
                     */
                    emptyView.show(R.drawable.ic_empty_page_net_error,
                            R.string.profile_network_exception_text);
                } else {
                    if (photoAdapter != null) {
                        photoAdapter.setData(photoList);
                        // An empty list gets a different message when the profile is the signed-in
                        // user's own, i.e. its uid equals Variables.user_id.
                        if (photoList.size() == 0
                                && mModel != null && mModel.uid == Variables.user_id) {
                            emptyView.show(R.drawable.no_photo,
                                    R.string.profile_img_no_upload);
                            listView.setHideFooter();
                            return;
                        }
                        if (photoList.size() == 0) {

                            emptyView.show(R.drawable.no_photo,
                                    R.string.profile_img_no_uploaded);

                            listView.setHideFooter();
                            return;
                        }

                        // Only a non-empty list hides the empty view.
                        emptyView.hide();
                    } else {
                        emptyView.hide();
                    }
                }

            }
        });
    }

    /**
     * For status 6 or 7 the screen is updated at once, so those states appear without waiting for
     * a photo response.
     */
    private void setModel(ProfileModel model) {
        mModel = model;
        if (mModel != null && (mModel.userStatus == 6
                || mModel.userStatus == 7)) {
            operationView();
        }
    }

    /**
     * Pull-to-refresh is switched off with setRefreshable(false), so this callback has no work.
     */
    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onMore() {
        // Loads from the current offset with isRefresh false, so the new page is appended.
        loadPhotos(false);
    }

    /**
     * Returns -1 until onViewCreated has installed the scroll listener.
     */
    public final int getScrollOffset() {
        if (scrollListener != null) {
            return scrollListener.scrollOffset;
        }
        return -1;
    }

    /**
     * Reused by isHeaderVisible, so every call fills the same array.
     */
    private int[] headerLocation = new int[2];

    public final boolean isHeaderVisible() {

        headerView.getLocationInWindow(headerLocation);
        // True when the header's top is below 84dp plus the status bar, e.g. at 3 pixels per dp
        // with a 72-pixel status bar the header must sit lower than 252 + 72 = 324 pixels.
        return headerLocation[1] > (Methods.dpToPx(84) + Variables.statusBarHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept across view recreation, so the same root is returned when the fragment's view is
        // rebuilt.
        if (rootView == null) {
            rootView = (FrameLayout) inflater.inflate(
                    R.layout.profile_sub_photo_fragment, container, false);
        }
        // The header is inflated once and kept, like rootView.
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.new_profile_albums_2015_adapter, null);
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileAlbumFragmentV2.show(getActivity(), userId);
                }
            });
        }
        initProgressBar(rootView);
        if (isInitProgressBar()) {
            showProgressBar();
        }
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        if (mModel != null && (mModel.userStatus == 6
                || mModel.userStatus == 7)) {
            operationView();
            return;

        }
        // The first load uses offset as it stands, which is 0 unless earlier pages were loaded.
        loadPhotos(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is created on every view creation and set on the list below, replacing any
        // previous one.
        photoAdapter = new ProfileSubPhotoAdapter(getActivity());
        // The list and header are kept between view creations, so the header is added only when
        // the list is first looked up.
        if (listView == null) {
            listView = (MultiColumnListView) rootView.findViewById(R.id.multi_photo);

            listView.addHeaderView(headerView);
        }

        listView.setOffset(Methods.dpToPx(-2));
        listView.setOnPullDownListener(this);
        listView.setAdapter(photoAdapter);
        listView.setRefreshable(false);
        listView.setSelector(R.drawable.discover_list_view_selector);
        scrollListener = new DiscoverContentListScrollListener(photoAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        listView.setDivider(null);
        // Built after the list is configured because it takes the list view.
        emptyView = new EmptyErrorView(getActivity(), rootView, listView);
    }

    @ProguardKeep
    public void returnTop() {
        if (listView != null) {
            listView.setAdapter(photoAdapter);
            listView.setSelection(0);
            return;
        }
    }

}
