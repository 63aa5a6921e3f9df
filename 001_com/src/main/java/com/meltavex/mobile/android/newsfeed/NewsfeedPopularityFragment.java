/*
 * Requests pages of discover entries through ServiceProvider.getDiscoverContent and turns each
 * JSON item into a PopularityPopStarModel, with bindData driving and parseModel reading one item.
 * The accumulated popStars list goes to the adapter in finishLoading. loadFirstPage and
 * loadNextPage share the netResponse callback, and the refreshing and loadingMore flags tell
 * bindData whether to replace or append and tell netResponse whether to cache the response. A
 * failed first-page request falls back to a JSON cache keyed by user id. The pull-down list starts
 * a refresh or a load-more, and a tap on the header row opens another screen.
 */
package com.meltavex.mobile.android.newsfeed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.discover.DiscoverRelationshipFragment;
import com.meltavex.mobile.android.newsfeed.model.PopularityPopStarModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.JasonFileUtil.JASONCACHETYPE;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

@BackTop(method = "returnTop")
public class NewsfeedPopularityFragment extends BaseFragment {
    private static String TAG = "NewsfeedPopularityFragment";
    protected List<PopularityPopStarModel> popStars;
    protected NewsfeedPopularityListAdapter adapter;
    protected ScrollOverListView mListView;
    private ViewGroup contentView;
    private ViewGroup headerView;
    private LayoutInflater mInflater;
    private RelativeLayout headerLayout;
    protected EmptyErrorView emptyErrorView;

    /**
     * Set by loadFirstPage and loadNextPage and cleared in finishLoading; bindData reads
     * refreshing to choose between replacing and appending, and netResponse reads loadingMore for
     * caching and page rollback.
     */
    protected boolean refreshing;
    protected boolean loadingMore;
    protected boolean hasMore;
    /**
     * Number of pages requested so far; each request uses pageSize * pageIndex as its offset and
     * then increments it.
     */
    private int pageIndex;
    private static int pageSize = 16;

    public NewsfeedPopularityFragment() {
        popStars = new ArrayList<PopularityPopStarModel>();
    }

    /**
     * Uses mInflater and contentView, which onCreateView sets, so it can only run after that; the
     * header is added before setAdapter is called.
     */
    private void initViews() {
        mListView = (ScrollOverListView) view.findViewById(2131299494);
        headerView = (ViewGroup) mInflater.inflate(2131428133, null, false);
        headerLayout = (RelativeLayout) headerView.findViewById(2131301767);
        headerLayout.setOnClickListener(headerClickListener);
        mListView.addHeaderView(headerView);
        adapter = new NewsfeedPopularityListAdapter(getActivity());
        mListView.setAdapter(adapter);
        mListView.setOnPullDownListener(pullDownListener);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter, 3));
        emptyErrorView = new EmptyErrorView(getActivity(), contentView, mListView);
    }

    protected final void loadFirstPage() {
        refreshing = true;
        pageIndex = 0;
        // pageIndex is reset to 0, so the offset is 16 * 0 = 0 and pageIndex becomes 1; the next
        // loadNextPage then asks for offset 16.
        ServiceProvider.getDiscoverContent(pageSize, pageSize * pageIndex++, Variables.user_id, netResponse, false, 0,
                0,
                0, true);
    }

    protected final void loadNextPage() {
        loadingMore = true;
        // pageIndex is not reset here: with pageIndex at 2 this asks for offset 32 and leaves
        // pageIndex at 3.
        ServiceProvider.getDiscoverContent(pageSize, pageSize * pageIndex++, Variables.user_id, netResponse, false, 0,
                0,
                0, true);
    }

    protected final void finishLoading() {
        // View updates are posted to the UI thread; netResponse calls this after both success and
        // failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The footer offers more loading only while the last response reported has_more as
                // 1.
                if (hasMore) {
                    mListView.setShowFooter();
                } else {
                    mListView.setShowFooterNoMoreComments();
                }
                mListView.refreshComplete();
                mListView.notifyLoadMoreComplete();
                if (refreshing) {
                    refreshing = false;
                }
                if (loadingMore) {
                    loadingMore = false;
                }
                // setData copies the whole list into the adapter each time, not just the newest
                // page.
                if (popStars != null && popStars.size() > 0) {
                    adapter.setData(popStars);
                } else {
                    adapter.clearData();
                }
                // An empty list gets one of two empty states, one when the network is unavailable
                // and another when the server returned nothing; both hide the footer.
                if (popStars.size() == 0 && !Methods.isNetworkAvailable()) {
                    mListView.setHideFooter();
                    emptyErrorView.show(2131231327, 2131755552);
                } else {
                    if (popStars.size() == 0) {
                        emptyErrorView.show(2131231315, 2131755681);
                        mListView.setHideFooter();
                    } else {
                        emptyErrorView.hide();
                    }
                }
            }
        });
    }

    /**
     * This is the fallback for a failed request when no load-more is in progress; the progress bar
     * is dismissed here only when a cached response exists.
     */
    protected final void loadFromCache() {
        JsonObject jsonRoot = (JsonObject) JasonFileUtil.readJsonCache(JasonFileUtil.JASONCACHETYPE.NEWSFEED_POPULARITY,
                String.valueOf(Variables.user_id));
        bindData(jsonRoot);
        if (jsonRoot != null) {
            dismissProgressBar();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflater is kept so that initViews can inflate the header with it.
        mInflater = layoutInflater;
        contentView = (ViewGroup) layoutInflater.inflate(2131427690, viewGroup, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        initViews();
        // The first request starts as soon as the views exist; the list fills when netResponse
        // runs.
        loadFirstPage();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (mListView != null) {
            mListView.update2RefreshStatus();
        }
    }

    /**
     * Returns null for a null item, and bindData drops such items. Flags read with a default of 0
     * become true only when they equal exactly 1.
     */
    private static PopularityPopStarModel parseModel(JsonObject item, int position) {
        if (item == null) {
            return null;
        }
        PopularityPopStarModel model = new PopularityPopStarModel();
        // ugcType picks the branch below: 1 reads the photo object, 2 the blog and 3 the video;
        // any other type keeps only the "from" fields and the flags.
        model.type = (int) item.getNum("ugcType");
        JsonObject from = item.getJsonObject("from");
        if (from != null) {
            // "from" fields go into model fields with other names: id into endTime, name into
            // actionUrl and tinyUrl into description. Code that reads the model depends on this
            // mapping.
            model.endTime = from.getNum("id");
            model.actionUrl = from.getString("name");
            model.description = from.getString("tinyUrl");
        }
        long isPopular = item.getNum("isPopular", 0);
        model.isPopular = (isPopular == 1 ? true : false);
        long isRedHost = item.getNum("redHostFlag", 0);
        model.isRedHost = (isRedHost == 1 ? true : false);
        switch (model.type) {
            case 1:
                JsonObject photo = item.getJsonObject("photo");
                if (photo != null) {
                    // For photos, lUrl fills name, title fills headUrl, and lWidth and lHeight
                    // fill fansCount and popularity.
                    model.name = photo.getString("lUrl");
                    model.startTime = photo.getNum("id");
                    model.headUrl = photo.getString("title");
                    model.fansCount = (int) photo.getNum("lWidth");
                    model.popularity = (int) photo.getNum("lHeight");
                    // Only the photo title is trimmed; blog and video titles are stored as
                    // received.
                    if (!TextUtils.isEmpty(model.headUrl)) {
                        model.headUrl = model.headUrl.trim();
                    }
                    photo.getNum("isVoice");
                }
                break;
            case 2:
                JsonObject blog = item.getJsonObject("blog");
                if (blog != null) {
                    model.startTime = blog.getNum("id");
                    model.headUrl = blog.getString("title");
                    model.name = blog.getString("pic");
                }
                break;
            case 3:
                JsonObject video = item.getJsonObject("video");
                if (video != null) {
                    model.startTime = video.getNum("id");
                    model.headUrl = video.getString("title");
                    model.name = video.getString("lUrl");
                }
                break;
        }

        JsonObject championBean = item.getJsonObject("championBean");
        if (championBean != null) {
            championBean.getString("mainUrl");
            championBean.getString("userName");
            championBean.getNum("userId", 0);
            championBean.getNum("star", 0);
            // giftPeopleCount is the one championBean value stored on the model, and it defaults
            // to 0.
            model.giftPeopleCount = (int) championBean.getNum("giftPeopleCount", 0);
            JsonObject userRedAndVipBean = championBean.getJsonObject("userRedAndVipBean");
            if (userRedAndVipBean != null) {
                userRedAndVipBean.getNum("star_icon_flag", 0);
                userRedAndVipBean.getNum("red_host_flag", 0);
            }
        }

        item.getNumDouble("hotValue");
        return model;
    }

    private View.OnClickListener headerClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping the header opens DiscoverRelationshipFragment through TerminalIAcitvity.
            TerminalIAcitvity.show(getActivity(), DiscoverRelationshipFragment.class, null);
        }
    };

    private INetResponse netResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
            JsonObject jsonRoot = (JsonObject) jsonValue;
            if (Methods.noError(request, jsonRoot)) {
                bindData(jsonRoot);
                dismissProgressBar();
                finishLoading();
                // Responses to load-more requests are not written to the cache, so the cache holds
                // a first page and not a later one.
                if (!loadingMore) {
                    JasonFileUtil.saveJsonCache(JasonFileUtil.JASONCACHETYPE.NEWSFEED_POPULARITY, String
                            .valueOf(Variables.user_id), jsonRoot);
                }
            } else {
                // A failed load-more steps the index back so the same page is asked for again.
                if (loadingMore) {
                    pageIndex--;
                }
                // Falls back to the cache only when no load-more is in progress.
                if (!loadingMore) {
                    loadFromCache();
                }
                dismissProgressBar();
                finishLoading();
            }
        }
    };

    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {

        @Override
        public void onMore() {
            loadNextPage();
        }

        @Override
        public void onRefresh() {
            loadFirstPage();
        }
    };

    /**
     * Replaces popStars when refreshing and appends otherwise. The clear comes before the list
     * check, so a refresh whose discovery_list is empty or absent leaves popStars empty, while an
     * empty page during load-more leaves the list unchanged. hasMore is true only when has_more
     * equals 1.
     */
    protected final void bindData(JsonObject jsonRoot) {
        if (jsonRoot == null) {
            return;
        }
        JsonArray discoverList = jsonRoot.getJsonArray("discovery_list");
        hasMore = (jsonRoot.getNum("has_more") == 1 ? true : false);
        if (this.popStars == null) {
            this.popStars = new ArrayList<PopularityPopStarModel>();
        }
        if (refreshing) {
            this.popStars.clear();
        }
        JsonObject item = null;
        PopularityPopStarModel model = null;
        if (discoverList != null) {
            if (discoverList.size() == 0) {
                return;
            }
            // Items are copied into an array before parsing; null models are skipped, so popStars
            // can grow by less than the page size.
            JsonObject[] objects = new JsonObject[discoverList.size()];
            discoverList.copyInto(objects);
            if (refreshing) {
                for (int i = 0; i < objects.length; i++) {
                    item = objects[i];
                    model = parseModel(item, i);
                    if (model != null) {
                        this.popStars.add(model);
                    }
                }
            } else {
                int last = popStars.size();
                int offset = last + 2;
                for (int i = 0; i < objects.length; i++) {
                    item = objects[i];
                    model = parseModel(item, offset + i);
                    if (model != null) {
                        this.popStars.add(model);
                    }

                }
            }
        }
    }

    @ProguardKeep
    public void returnTop() {
        if (mListView != null) {
            mListView.update2RefreshStatus();
        }
    }
}
