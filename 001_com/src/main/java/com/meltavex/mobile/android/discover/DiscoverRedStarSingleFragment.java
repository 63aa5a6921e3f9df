/*
 * Shows a paged, pull-to-refresh list of recommended users for the tag stored by newInstance. Each
 * request, whether the first load, a pull-down or a load-more, builds a fresh reply listener that
 * captures whether it was a refresh, then asks ServiceProvider for the current page. A successful
 * reply is parsed into the shared friends list in the callback. The list, footer, progress bar and
 * empty view are then updated inside runOnUiThread. page advances only after a successful reply,
 * and a refresh resets it to 0 and empties friends once its reply arrives.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class DiscoverRedStarSingleFragment extends Fragment {

    private FrameLayout rootView;
    private Activity activity;
    private ScrollOverListView listView;
    public static final int PAGE_SIZE = 10;
    private RecommendFriendsAdapter adapter;
    /**
     * Page index sent with every request: starts at 0, grows by one per successful reply, and is
     * reset to 0 by a pull-down refresh.
     */
    private int page;
    /**
     * Written by the pull listener just before each request; initResponseListener copies it, so a
     * later pull cannot change how an earlier reply is handled.
     */
    private boolean isRefresh = false;
    private ListViewScrollListener scrollListener;
    private EmptyErrorView emptyErrorView;
    /**
     * Rows gathered across pages; the adapter is handed this same list after every successful
     * reply.
     */
    private List<RecommendFriend> friends = new ArrayList<RecommendFriend>();
    /**
     * Replaced on each request, since requestFriends rebuilds it before calling the service.
     */
    private INetResponse responseListener;
    private String tagName;
    /**
     * Bundle key that newInstance writes the tag under and onCreate reads it back from.
     */
    private static final String argTagNameKey = "arg_ctag_name";
    private ProgressBar progressBar;

    private void initResponseListener() {
        // Local copy taken when the listener is built, so the callbacks below see the value for
        // this request, not the field's value when the reply lands.
        final boolean refresh = isRefresh;
        responseListener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {

                //服务器错误
                if (!(jsonValue instanceof JsonObject)) {
                    // A reply that is not a JSON object is dropped with no view change, so the
                    // progress bar and any refresh indicator stay as they are.
                    return;
                }
                final JsonObject object = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, object)) {
                    boolean hasMore = object.getBool("has_more");
                    // refresh is captured when this listener is created for the request, so it
                    // reflects the pull action that started this request.
                    addFriends(object.getJsonArray("friends"), refresh);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar();
                            // Incremented only on success, so after a failed reply the next
                            // load-more asks for the same page again.
                            page++;
                            if (refresh) {
                                listView.refreshComplete();
                            }
                            adapter.setData(friends);

                            // has_more decides the footer: true keeps auto-fetch on with a loading
                            // footer, false turns it off and shows the no-more footer.
                            if (hasMore) {
                                listView.enableAutoFetchMore(true, 1);
                                listView.setShowFooter();
                            } else {
                                listView.enableAutoFetchMore(false, 1);
                                listView.setShowFooterNoMoreComments();
                            }
                            listView.notifyLoadMoreComplete();

                            // false means a successful reply with no rows at all shows the
                            // empty-recommendation view, not the network error.
                            updateEmptyView(false, refresh);
                        }
                    });

                } else {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar();
                            if (refresh) {
                                listView.refreshComplete();
                            }
                            listView.notifyLoadMoreComplete();
                            // On an error reply the no-network view appears only when friends is
                            // still empty; rows already shown stay and the empty view is hidden.
                            updateEmptyView(true, refresh);
                            // The network toast is shown only for a pull-down refresh, and only
                            // when Methods.isNetworkError reports the reply as a network failure.
                            if (refresh) {
                                if (Methods.isNetworkError(object)) {
                                    Methods.showToast(activity.getResources().getString(R.string.network_exception), false);
                                }
                            }
                        }
                    });
                }
            }
        };
    }

    /**
     * onCreate reads the tag from getArguments, which is null unless setArguments was called, so
     * this fragment must be created through this method.
     */
    public static DiscoverRedStarSingleFragment newInstance(String tagName){
        DiscoverRedStarSingleFragment fragment = new DiscoverRedStarSingleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(argTagNameKey,tagName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void addFriends(JsonArray jsonArray, boolean isRefresh) {
        // Clearing happens before the empty check, so a refresh that returns no friends still
        // empties the list and leads to the empty view.
        if (isRefresh) {
            friends.clear();
        }
        if (jsonArray == null || jsonArray.size() <= 0) {
            return;
        }

        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            JsonArray photoInfo = null;
            RecommendFriend friend = new RecommendFriend();
            // Every element is cast to JsonObject; user_id, user_name, gender, head_url, reason
            // and personal_info are read without a presence check.
            JsonObject jsoFriend = (JsonObject) jsonArray.get(i);
            friend.userId = jsoFriend.getNum("user_id");
            friend.nickname = jsoFriend.getString("user_name");
            friend.gender = (int) jsoFriend.getNum("gender");
            friend.avatarUrl = jsoFriend.getString("head_url");
            friend.reason = jsoFriend.getString("reason");
            friend.personalInfo = jsoFriend.getString("personal_info");
            // Optional counts: when the key is missing the field keeps whatever value
            // RecommendFriend starts with.
            if (jsoFriend.containsKey("photo_count")) {
                friend.photoCount = (int)jsoFriend.getNum("photo_count");
            }

            if (jsoFriend.containsKey("all_latest_photo_count")) {
                friend.allLatestPhotoCount = (int)jsoFriend.getNum("all_latest_photo_count");
            }

            if (jsoFriend.containsKey("photo_list")) {
                photoInfo = jsoFriend.getJsonArray("photo_list");
            }

            if (jsoFriend.containsKey("userRedAndVipInfoResponse")) {
                // Both flags fall back to 0 when the nested object lacks them.
                friend.starIconFlag = jsoFriend.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
                friend.redHostFlag = (int) jsoFriend.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag", 0L);
            }

            // Photos are built only when both conditions hold: photo_count 3 with a photo_list of
            // 3 entries gives itemType 1 and three PhotoInfo items, while photo_count 0 skips the
            // list even if photo_list is present.
            if (friend.photoCount > 0&&photoInfo!=null) {
                friend.itemType = 1;
                friend.photos = new ArrayList<RecommendFriend.PhotoInfo>();
                for (int j = 0; j < photoInfo.size(); j++) {
                    JsonObject photoObject = (JsonObject)photoInfo.get(j);
                    RecommendFriend.PhotoInfo photo = new RecommendFriend.PhotoInfo();
                    photo.albumId = photoObject.getNum("album_id");
                    photo.photoId = photoObject.getNum("id");
                    photo.url = photoObject.getString("img_main");
                    friend.photos.add(photo);
                }
            }
            friends.add(friend);
        }

    }

    /**
     * The empty state depends only on friends being empty: showNetError picks between the
     * no-network view and the no-recommendation view, and both hide the list footer.
     */
    private void updateEmptyView(boolean showNetError,boolean isRefresh) {
        if (friends.size() == 0) {
            if (showNetError) {
                emptyErrorView.showNoNetwork();
                listView.setHideFooter();
            } else {
                emptyErrorView.showEmptyView(R.drawable.common_ic_wuhaoyou_tuijian, R.string.no_recommend_redstar);
                listView.setHideFooter();
            }
        } else {
            emptyErrorView.hideEmptyView();
        }
    }

    private void hideProgressBar() {
        // The visibility check runs on the calling thread, and the actual hide is posted to the UI
        // thread.
        if (progressBar.getVisibility() != View.GONE) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private void requestFriends() {
        initResponseListener();
        // Rebuilding the listener first makes it capture the current isRefresh; the current page
        // and tagName are sent with the request.
        ServiceProvider.getRecommendFriendsByTag(responseListener, 1, 1, 5,page, 10, tagName, false);
    }

    private void initEmptyErrorView() {
        emptyErrorView = new EmptyErrorView(getActivity(), rootView);
    }

    private void initListView() {
        adapter = new RecommendFriendsAdapter(activity, 4);
        listView = (ScrollOverListView) rootView.findViewById(R.id.news_friend_list);
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(pullDownListener);
        scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.load_progressbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        tagName = getArguments().getString(argTagNameKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.discover_hot_stars_pager_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list view, adapter and empty view must exist before requesting, because the reply
        // callbacks use them.
        initListView();
        initEmptyErrorView();
        initResponseListener();
        requestFriends();
        initProgressBar();
    }

    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onMore() {
            isRefresh = false;
            requestFriends();
        }

        @Override
        public void onRefresh() {
            isRefresh = true;
            page = 0;
            requestFriends();
        }
    };
}
