/*
 * Shows a pull-to-refresh, paged list of hot topics. onEnterAnimationEnd starts the first load,
 * onRefresh reloads from page 1 and onMore appends the next page. loadHotList parses the reply in
 * the network callback and then posts the footer, progress bar, adapter and error-view updates to
 * the UI thread. hotItems, created in onCreate, is the single list the adapter reads, and it
 * changes only through setItems and addItems.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class HotListFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener, AdapterView.OnItemClickListener {
    private static final String TAG = "HotListFragment";
    /**
     * A reply with fewer than 9 topics is taken as the last page.
     */
    private static final int PAGE_SIZE = 9;
    private BaseActivity activity;
    private View rootView;
    private FrameLayout container;
    ScrollOverListView listView;
    HotListViewAdapter adapter;
    private List<HotModel> hotItems;
    EmptyErrorView errorView;
    /**
     * The next page to request. It starts at 1, is reset by a refresh, and advances with each
     * request sent.
     */
    private int page=1;
    /**
     * Set from the size of each successful reply, then used to show or hide the list footer.
     */
    boolean hasMoreData=false;
    private class HotViewHolder {
        AutoAttachRecyclingImageView image;
        TextView titleView;
        TextView summaryView;
    }

    private class HotModel {
        int id;
        String title;
        String suffix;
        String thumbUrl;
        String summary;
        String createTime;
    }

    /**
     * The first load passes both flags false, a pull refresh passes refreshing, and a footer load
     * passes loadMore. The flags decide whether rows replace or append and how a failure is shown.
     */
    private void loadHotList(final boolean refreshing,final boolean loadMore) {

        if(refreshing){
            page = 1;
        }

        // page++ sends the current page and then advances it: after a refresh page 1 is sent and
        // page becomes 2, so the next onMore asks for 2. A request that fails still advances it.
        ServiceProvider.getHotTopicList(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                Log.d(TAG,"loadHotListDate response = " + response.toJsonString());
                JsonObject jsonObject = (JsonObject)response;
                if(Methods.noError(request,jsonObject)){
                    JsonArray mHotsJsonArray = jsonObject.getJsonArray("topic_list");
                    // A null list, or one shorter than 9, ends paging. Exactly 9 keeps paging on.
                    if(null==mHotsJsonArray||mHotsJsonArray.size()<PAGE_SIZE){
                        hasMoreData=false;
                    }else{
                        hasMoreData=true;
                    }
                    // Parsing happens in the callback before the post, so the UI runnable only
                    // receives the finished list.
                    final List<HotModel> itemList=parseHotList(mHotsJsonArray);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // UI work is skipped once the activity is gone or finishing.
                            if(getActivity()== null||getActivity().isFinishing()){
                                return;
                            }
                            // The bar is dismissed only after it has been initialised and shown;
                            // the first load is what shows it.
                            if (HotListFragment.this.isInitProgressBar() && HotListFragment.this.isProgressBarShow()) {
                                HotListFragment.this.dismissProgressBar();
                            }

                            if(hasMoreData){
                                listView.setShowFooter();
                                listView.notifyLoadMoreComplete();
                            }else{
                                listView.setHideFooter();
                            }
                            // A refresh replaces the rows. The first load and load-more both
                            // append.
                            if(refreshing){
                               adapter.setItems(itemList);
                                listView.refreshComplete();
                            }else {
                                adapter.addItems(itemList);
                            }

                            // With rows present this hides the empty view; with none it leaves the
                            // view as it is.
                            showErrorView(false);

                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivity()== null||getActivity().isFinishing()){
                                return;
                            }
                            if (HotListFragment.this.isInitProgressBar() && HotListFragment.this.isProgressBarShow()) {
                                HotListFragment.this.dismissProgressBar();
                            }
                            listView.setHideFooter();
                            // On failure a refresh shows the error text in the list header,
                            // load-more shows a toast, and only the first load shows the
                            // no-network view.
                            if(refreshing||loadMore){
                               if(refreshing){
                                   listView.refreshError(getResources().getString(R.string.network_exception));
                               }else if(loadMore){
                                   Methods.showToastByNetworkError();
                               }
                            }else {
                                errorView.showNoNetwork();
                            }
                        }
                    });
                }
            }
        }, page++, PAGE_SIZE, false, "morelnk");
    }

    /**
     * Always returns a list, empty for a null or empty array. A null entry still adds a HotModel
     * with default fields, so the result has the same length as the array.
     */
    final List<HotModel> parseHotList(JsonArray mHotsJsonArray){
        List<HotModel> itemList=new ArrayList<HotModel>();
        if(mHotsJsonArray!=null&&mHotsJsonArray.size()>0){
            JsonObject[] json = new JsonObject[mHotsJsonArray.size()];
            // The copy assumes every element of the array is an object.
            mHotsJsonArray.copyInto(json);
            for(int i=0;i<mHotsJsonArray.size();i++){
                JsonObject jsonObject=json[i];
                HotModel item=new HotModel();
                if(jsonObject!=null){
                    item.id=(int)jsonObject.getNum("id");
                    item.title = jsonObject.getString("title");
                    item.suffix = jsonObject.getString("suffix");
                    item.thumbUrl = jsonObject.getString("summary_thumb_url");
                    // Strips every newline from the description, so "a\nb" becomes "ab".
                    item.summary = jsonObject.getString("share_description").replaceAll("[\\n]*", "");
                    item.createTime = jsonObject.getString("create_time");
                }
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * The activity must be a BaseActivity, or the cast throws ClassCastException.
     */
    public static void start(Activity activity) {
        BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.pushFragment(HotListFragment.class, null, null);
    }

    /**
     * With rows present the empty view is hidden. With none, the no-network view appears only when
     * the argument is true.
     */
    final void showErrorView(boolean is) {
        if(hotItems.size()>0){
            errorView.hideEmptyView();
        }else{
            if (is) {
                errorView.showNoNetwork();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        hotItems = new ArrayList<HotModel>();
        setFragmentFlipPage(true);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent and becomes the fragment's root view.
        rootView = LayoutInflater.from(activity).inflate(R.layout.discover_hot_list_layout, null);
        this.container = (FrameLayout)rootView.findViewById(R.id.discover_hot_container);
        listView = (ScrollOverListView) rootView.findViewById(R.id.discover_hot_list_view);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setOnPullDownListener(this);
        listView.setOnItemClickListener(this);
        adapter = new HotListViewAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListViewScrollListener(adapter));
        // The progress bar and error view attach to the container FrameLayout, which has to exist
        // before showProgressBar runs in onEnterAnimationEnd.
        initProgressBar(this.container);
        errorView = new EmptyErrorView(getActivity(), this.container, this.listView);
        return rootView;
    }
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The first request waits for the enter animation to finish.
        showProgressBar();
        loadHotList(false,false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        HotModel model = (HotModel) adapterView.getItemAtPosition(i);
        Bundle mBundle = new Bundle();
        mBundle.putString("source", "topiclst");
    }
    @Override
    public void onMore() {
        loadHotList(false,true);
    }
    @Override
    public void onRefresh() {
        loadHotList(true,false);
    }

    /**
     * Keeps no storage of its own and reads and writes the fragment's hotItems.
     */
    class HotListViewAdapter extends BaseAdapter {

        private HotListViewAdapter() {}

        public void addItems(List<HotModel> items) {
            // A null or empty list adds nothing and does not notify the list view.
            if(items!=null&&items.size()>0){
                hotItems.addAll(items);
                HotListViewAdapter.this.notifyDataSetChanged();
            }
        }
        public void setItems(List<HotModel> items){
            hotItems.clear();
            addItems(items);
        }

        @Override
        public int getCount() {
            return hotItems.size();
        }

        @Override
        public Object getItem(int i) {
            return hotItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the row position.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            HotModel news = hotItems.get(i);
            HotViewHolder holder;
            // A new row view is inflated only when nothing is recycled; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                holder = new HotViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.discover_hot_list_item, null);
                holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.discover_hot_item_image_view);
                holder.titleView = (TextView) convertView.findViewById(R.id.discover_hot_item_title);
                holder.summaryView = (TextView) convertView.findViewById(R.id.discover_hot_item_summary);
                convertView.setTag(holder);
            } else {
                holder = (HotViewHolder) convertView.getTag();
            }
            // The image loads only for a non-empty URL, with a stub drawable while loading and a
            // fallback drawable on failure.
            if (!TextUtils.isEmpty(news.thumbUrl)) {
                LoadOptions options = LoadOptions.defaultOption();
                options.stubImage = R.drawable.news_list_thumb_ddfault;
                options.imageOnFail = R.drawable.news_list_thumb_failed;
                holder.image.loadImage(news.thumbUrl, options, null);
            }
            // The title is wrapped in '#', so "abc" shows as "#abc#".
            holder.titleView.setText("#"+news.title+"#");
            holder.summaryView.setText(news.summary);

            return convertView;
        }
    }

    @Override
    public String onSetTitleString() {
        // A fixed title string used for the page header.
        return "热门话题";
    }
}
