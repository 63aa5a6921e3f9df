/*
 * Builds a discovery screen: a pull-to-refresh list whose two header views hold a title and a
 * stack of horizontally scrolling stamp groups, followed by adapter rows for a topic title and hot
 * topics. requestHotList sends two requests in one batch. The stamp-group response is parsed by
 * parseStampModels into stampModels and drawn by addStampGroupView. The topic response goes
 * through the synchronized handleListResponse into the static hotModels list and then into
 * DiscoverTagHotAdapter. A successful non-empty response is written to a per-user JSON cache, and
 * a failed one falls back to that cache when nothing is loaded yet. Every view change made from a
 * response is posted with runOnUiThread, so onCreateView must already have set up the inflater,
 * headers, list and error view.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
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
import java.util.LinkedList;
import java.util.List;

/**
 * The class-level BackTop annotation names returnTop by string, so that method must keep its exact
 * name. Both request callbacks write the shared fields below, and views are only touched inside
 * runnables posted to the UI thread.
 */
@BackTop(method = "returnTop")
public class DiscoverTagHotGatherFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener, AdapterView.OnItemClickListener {

    /**
     * Row types must stay 0..3 with no gaps, because getViewTypeCount returns 4 and
     * getItemViewType returns itemType unchanged. TagHotModel.itemType defaults to 0, so a model
     * whose type is never set is drawn as the stamp title row.
     */
    private static final int TYPE_HEADER = 0;  // 贴纸标题
    private static final int TYPE_TAG = 1;  // 贴纸集合
    private static final int TYPE_HOT_TITLE = 2;  // 话题标题
    private static final int TYPE_HOT = 3;  // 话题项

    /**
     * Tag for the debug logs written when a batch starts and when each list response is handled.
     */
    private static String logTag = "DiscoverTagHotGatherFragment";
    /**
     * 用于动态拼接
     */
    private static final String thumbSuffix = "/p/m2w300hq85lt_";

    /**
     * 构成的数据源
     */
    List<HorizontalStampModel> stampModels = new LinkedList<HorizontalStampModel>();

    /**
     * Built with a null argument; parseStamps passes each raw stamp JSON object through it.
     */
    private StampPaser stampParser = new StampPaser(null);

    /**
     * Backing list of DiscoverTagHotAdapter. setData clears it and copies references from the list
     * it is given, so later changes to hotModels only show up after the next setData call.
     */
    private List<TagHotModel> displayItems = new ArrayList<TagHotModel>();


    /**
     * Set when a tag or topic response has been parsed, and both cleared once merged rows reach
     * the adapter. The tag branch of handleListResponse merges its rows with hotModels only when
     * hasHotData is already true.
     */
    private boolean hasTagData = false;
    private boolean hasHotData = false;

    private View rootView;
    private FrameLayout container;
    ScrollOverListView listView;
    EmptyErrorView emptyErrorView;
    private DiscoverTagHotAdapter adapter;
    /**
     * Captured in onCreate; the adapter inflates rows from it and item clicks pass it as the
     * launching context.
     */
    private BaseActivity activity;
    private LayoutInflater inflater;
    private ImageView leftImageView;

    /**
     * 短期缓存
     */
    static List<TagHotModel> hotModels = new ArrayList<TagHotModel>();
    /**
     * Sits inside stampHeaderLayout; each stamp group view is appended here, and it is emptied
     * before every rebuild so a refresh does not duplicate groups.
     */
    LinearLayout stampListLayout;
    /**
     * First list header, created hidden and shown only once at least one stamp group has been
     * parsed.
     */
    FrameLayout tagTitleHeader;
    private FrameLayout stampHeaderLayout;

    /**
     * Can be called from a response callback: the check and the dismissal are both posted to the
     * UI thread, so they run in one step there.
     */
    final void dismissProgressOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DiscoverTagHotGatherFragment.this.isProgressBarShow()) {
                    DiscoverTagHotGatherFragment.this.dismissProgressBar();
                }
            }
        });
    }

    /**
     * One horizontal stamp group, filled from photo_chart_detail_info plus its
     * photo_chartinfo_list entries. The fields read by addStampGroupView become that group's
     * title, count, description, publish button and thumbnails.
     */
    class HorizontalStampModel{
        int photoCount;
        int normalId;
        int type;
        String name;
        String showUrl;
        String showTitle;
        String showDesc;
        Stamp stamp;
        boolean addTag;
        List<HorizontalStampItem> items;

        private HorizontalStampModel() {}
    }
    /**
     * One thumbnail in a stamp group. Only imageUrl is read when drawing; the other fields are
     * parsed and kept.
     */
    private class HorizontalStampItem{
        int normalId;
        int type;
        String name;
        long photoId;
        long photoOwnerId;
        String imageUrl;
        int imageWidth;
        int imageHeight;
        long createTime;
    }

    /**
     * Puts thumbSuffix in front of the last path segment. For example ".../dir/img.jpg" becomes
     * ".../dir" + thumbSuffix + "img.jpg". An empty or null input gives "". A non-empty input
     * needs at least one '/', because with none lastIndexOf returns -1 and substring(0, -1)
     * throws.
     */
    private String buildThumbUrl(String imgUrl){
        String url = "";
        if (!TextUtils.isEmpty(imgUrl)) {
            int lastSlashIndex = imgUrl.lastIndexOf('/');
            String urlPrefix = imgUrl.substring(0, lastSlashIndex);
            url = urlPrefix + thumbSuffix + imgUrl.substring(lastSlashIndex + 1, imgUrl.length());
        }
        return url;
    }


    /**
     * Cached child views of one StampHorizontalAdapter cell, kept as the cell view's tag. maskView
     * overlays the last cell with the group's photo count.
     */
    public final class StampHorizontalViewHolder {
        public AutoAttachRecyclingImageView imageView;
        public RelativeLayout maskView;
        // 剩余贴纸的数目
        public TextView countText;
        public View dividerView;
    }


    /**
     * 查找到对应id的stamp，找不到时返回第一个
     * @param normalId
     * @param list
     * @return
     */
    private Stamp findStampById(int normalId,List<Stamp> list){
        // The new Stamp is only a placeholder: a non-empty list always replaces it with a match or
        // the first entry, and an empty or null list returns null. For example, with stamp ids [5,
        // 7], normalId 7 returns the second stamp and normalId 9 returns the first.
        Stamp stamp = new Stamp();
        if (list != null && list.size() > 0) {
            int i = 0;
            for (; i < list.size(); i++) {
                Stamp innerStamp = list.get(i);
                // stampId is converted through Integer.valueOf before being compared with
                // normalId.
                if (Integer.valueOf(innerStamp.stampId).intValue() == normalId) { // 根据normalId匹配
                    stamp = innerStamp;
                    break;
                }
            }

            // Reaching i == size means the loop ran to the end without a break, so no id matched
            // and the first stamp is the fallback.
            if (i == list.size()) {
                stamp = list.get(0);
            }
        }else{
            // A null result leaves the group without a stamp, and the publish click then sends an
            // empty bundle.
            return null;
        }

        return stamp;
    }

    /**
     * Holds either a stamp row (normalId to images) or a topic row (id to createTime); itemType
     * says which set of fields is filled. Title rows use only itemType.
     */
    private class TagHotModel {

        int itemType; //[Hot | Tag]

        int normalId;
        String name;
        int type;
        int photoCount;
        String showUrl;
        String showDesc;
        /**
         * Sized 3 to match the three image views in a stamp row. Unfilled slots stay null and are
         * drawn as invisible images.
         */
        TagImage[] images = new TagImage[3];

        int id;
        String title;
        String suffix;
        String summaryThumbUrl;
        String shareDescription;
        String createTime;

        /**
         * One preview photo of a stamp row. Its buildThumbUrl rewrites imageUrl the same way as
         * the outer buildThumbUrl, with the same empty and no-slash cases.
         */
        private class TagImage {
            private static final String thumbSuffix = "/p/m2w300hq85lt_";

            long photoId;
            long photoOwnerId;
            String imageUrl;
            int imageWidth;
            int imageHeight;

            String buildThumbUrl(){
                String url = "";
                if (!TextUtils.isEmpty(imageUrl)) {
                    int lastSlashIndex = imageUrl.lastIndexOf('/');
                    String urlPrefix = imageUrl.substring(0, lastSlashIndex);
                    url = urlPrefix + thumbSuffix + imageUrl.substring(lastSlashIndex + 1, imageUrl.length());

                }
                return url;
            }

        }

    }

    /**
     * 添加一组横向贴纸列表视图
     */
    void addStampGroupView(final int normalId, final String name, final int type, final int photoCount, final String showDesc, final List<HorizontalStampItem> items, final Stamp stamp, final boolean addTag, int position){
        // Inflated with no parent, then added to stampListLayout at the end. The title block and
        // every thumbnail open the same PhotoStampOrTagGatherFragment for this group's normalId,
        // name and type.
        LinearLayout stampGroupLayout = (LinearLayout) inflater.inflate(R.layout.discover_more_horizontal_list_and_list_title_layout, null);
        RelativeLayout discoverMoreHListTitle = (RelativeLayout) stampGroupLayout.findViewById(R.id.stamp_info_layout);
        discoverMoreHListTitle.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                PhotoStampOrTagGatherFragment.start(getActivity(), normalId, name, type);
            }
        });

        TextView stampNameText = (TextView) stampGroupLayout.findViewById(R.id.stamp_name);
        if (!TextUtils.isEmpty(name)) {
            stampNameText.setText(name);
            stampNameText.setVisibility(View.VISIBLE);
        }else{
            stampNameText.setVisibility(View.GONE);
        }

        TextView stampCountText = (TextView) stampGroupLayout.findViewById(R.id.stamp_count);
        if (photoCount > 0) {
            // Text reads "共N张", e.g. 12 photos gives "共12张". A count of 0 or less hides the view.
            stampCountText.setText("共" + photoCount + "张");
            stampCountText.setVisibility(View.VISIBLE);
        }else{
            stampCountText.setVisibility(View.GONE);
        }

        // 前往发布按钮
        TextView textView = (TextView) stampGroupLayout.findViewById(R.id.goto_publish_btn);
        // The publish button appears only when the group has thumbnails. parseStampModels only
        // keeps groups with a non-empty list, so it is shown for every group it builds.
        if (items != null && items.size() > 0) {
            textView.setVisibility(View.VISIBLE);
            // On click, the stored tag name is removed first, so a name left by an earlier click
            // cannot reach this publish. Then the group's stamp, if any, goes in a one-item list,
            // and the publisher starts.
            textView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // 跳转到拍照界面
                    getActivity().removeTransferValue("tag_gather_fragment_tag_name");
                    Bundle bundle = new Bundle();
                    if (stamp != null) {
                        Log.i("yj", "mStampList is not null");
                        ArrayList<Stamp> innerStamps = new ArrayList<Stamp>();
                        innerStamps.add(stamp);
                        bundle.putParcelableArrayList("stamp_list", innerStamps);
                    }

                    // Takes PhotoManager's default option flags with value 16 removed and passes
                    // the result to startPhotoPublisher.
                    int removeFlags = PhotoManager.removeOption(PhotoManager.getDefaultOption(), 16);

                    // The tag name is handed over only for type 3 groups whose add_tag was 1.
                    if (type == 3 && addTag) {
                        getActivity().putTransferValue("tag_gather_fragment_tag_name", name);
                    }

                    getActivity().startPhotoPublisher(removeFlags, bundle, 0);
                }
            });
        }else{
            textView.setVisibility(View.GONE);
        }

        TextView stampDescText = (TextView) stampGroupLayout.findViewById(R.id.stamp_descrption);
        if (!TextUtils.isEmpty(showDesc)) {
            stampDescText.setText(showDesc);
            stampDescText.setVisibility(View.VISIBLE);
        }else{
            stampDescText.setVisibility(View.GONE);
        }

        HListView horizontalListView = (HListView) stampGroupLayout.findViewById(R.id.stamp_horizontal_list);
        // The group index lets the last thumbnail look up this group's photoCount in stampModels.
        // It stays correct only while stampModels is in the same order as the groups added here.
        StampHorizontalAdapter adapter = new StampHorizontalAdapter(getActivity(), items, position);
        horizontalListView.setAdapter(adapter);
        horizontalListView.setCacheColorHint(0);
        horizontalListView.setVerticalFadingEdgeEnabled(false);
        horizontalListView.setItemsCanFocus(true);
        horizontalListView.setFooterDividersEnabled(false);
        horizontalListView.setDivider(null);
        horizontalListView.setOnItemClickListener(new com.meltavex.mobile.android.friends.at.view.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(com.meltavex.mobile.android.friends.at.view.AdapterView<?> adapterView, View view, int i, long l) {
                PhotoStampOrTagGatherFragment.start(getActivity(), normalId, name, type);
            }
        });

        // Groups are appended in call order, so on-screen order follows stampModels.
        stampListLayout.addView(stampGroupLayout);
    }


    /**
     * Builds the stamp-group request without sending it; requestHotList batches it with the topic
     * request. The response handler replaces stampModels, rebuilds the header groups, and updates
     * the title header, refresh state and empty view.
     */
    private INetRequest createStampRequest(boolean onCurrentThread, final boolean isRefresh){
        final INetResponse iNetResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                final JsonObject resultData =  (JsonObject) jsonValue;
                // The progress bar is dismissed on every outcome, before any parsing.
                dismissProgressOnUi();
                if(Methods.noError(iNetRequest, resultData)) {
                    if (stampModels != null) {
                        stampModels.clear();
                    }
                    // parseStampModels returns null when photo_chartextinfo_list is missing or
                    // empty, so stampModels may be null from here on. Every later read checks for
                    // that.
                    stampModels = parseStampModels(resultData);
                    // add header with( tag title  stamp)
                    if (stampModels != null && stampModels.size() > 0) {
                        // Only a response that produced at least one group replaces the cached
                        // copy used by the failure branch below.
                        JasonFileUtil.saveJsonCache(JasonFileUtil.JASONCACHETYPE.DISCOVER_STAMP_LIST, String.valueOf(Variables.user_id), resultData);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tagTitleHeader.setVisibility(View.VISIBLE);
                                // Old group views are removed before re-adding, otherwise each
                                // refresh would stack another copy of every group.
                                stampListLayout.removeAllViews();
                                // 加载数据
                                for (int j = 0; j < stampModels.size(); j++) {
                                    // 添加到 listview header 中去
                                    addStampGroupView(stampModels.get(j).normalId, stampModels.get(j).name, stampModels.get(j).type, stampModels.get(j).photoCount, stampModels.get(j).showDesc, stampModels.get(j).items, stampModels.get(j).stamp, stampModels.get(j).addTag, j);

                                }
                                // Refresh completion and the empty view are only touched while the
                                // hosting activity exists and is not finishing.
                                if (DiscoverTagHotGatherFragment.this.getActivity() != null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                                    if (isRefresh) {
                                        listView.refreshComplete();
                                    }
                                    emptyErrorView.hideEmptyView();
                                }
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reached when the response parsed to no groups, so the title
                                // header is hidden here.
                                if (stampModels != null && stampModels.size() > 0) {
                                    tagTitleHeader.setVisibility(View.VISIBLE);
                                } else {
                                    tagTitleHeader.setVisibility(View.GONE);
                                }
                                if (DiscoverTagHotGatherFragment.this.getActivity() != null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                                    if (isRefresh) {
                                        listView.refreshComplete();
                                    }
                                    // The no-network view appears only when neither the stamp
                                    // groups nor the static topic rows hold anything. With topics
                                    // still cached in memory, the list stays visible.
                                    if ((stampModels == null || stampModels.size() == 0) && (hotModels == null || hotModels.size() == 0)) {
                                        emptyErrorView.showNoNetwork();
                                    } else {
                                        emptyErrorView.hideEmptyView();
                                    }
                                }
                            }
                        });
                    }
                }else {
                    // 网络错误时从缓存中取贴纸数据
                    if (stampModels != null && stampModels.size() == 0) {
                        // The cache is consulted only when stampModels is non-null and empty. An
                        // already filled list is kept, and a null one skips to the last branch.
                        JsonObject jsonObject = (JsonObject) JasonFileUtil.loadJsonCache(JasonFileUtil.JASONCACHETYPE.DISCOVER_STAMP_LIST, String.valueOf(Variables.user_id));
                        Log.i("yj", "resultData" + (jsonObject == null ? null : Integer.valueOf(jsonObject.size())));
                        if (jsonObject != null && jsonObject.size() > 0) {
                            // The cached response is parsed into the existing list object, and the
                            // groups are rebuilt exactly as on success.
                            stampModels.clear();
                            stampModels.addAll(parseStampModels(jsonObject));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tagTitleHeader.setVisibility(View.VISIBLE);
                                    stampListLayout.removeAllViews();
                                    // 加载数据
                                    for (int j = 0; j < stampModels.size(); j++) {
                                        // 添加到 listview header 中去
                                        addStampGroupView(stampModels.get(j).normalId, stampModels.get(j).name, stampModels.get(j).type, stampModels.get(j).photoCount, stampModels.get(j).showDesc, stampModels.get(j).items, stampModels.get(j).stamp, stampModels.get(j).addTag, j);
                                    }
                                    if (DiscoverTagHotGatherFragment.this.getActivity() != null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                                        if (isRefresh) {
                                            listView.refreshComplete();
                                        }
                                        emptyErrorView.hideEmptyView();
                                    }
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (stampModels != null && stampModels.size() > 0) {
                                        tagTitleHeader.setVisibility(View.VISIBLE);
                                    } else {
                                        tagTitleHeader.setVisibility(View.GONE);
                                    }
                                    if (DiscoverTagHotGatherFragment.this.getActivity() != null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                                        if (isRefresh) {
                                            listView.refreshComplete();
                                        }
                                        if ((stampModels == null || stampModels.size() == 0) && (hotModels == null || hotModels.size() == 0)) {
                                            emptyErrorView.showNoNetwork();
                                        } else {
                                            emptyErrorView.hideEmptyView();
                                        }
                                    }
                                }
                            });
                        }

                    }else {
                        // With groups already shown (or stampModels null), a failed request only
                        // brings the title header's visibility in line with the current data.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (stampModels != null && stampModels.size() > 0) {
                                    tagTitleHeader.setVisibility(View.VISIBLE);
                                } else {
                                    tagTitleHeader.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }

            }
        };

        // 贴纸
        return ServiceProvider.getStampGroupList(iNetResponse, 1, onCurrentThread);
    }

    // 请求逻辑
    private void requestHotList(final boolean isRefresh) {
        // onRefresh passes true and the other callers pass false; the flag only decides whether
        // listView.refreshComplete is called when responses arrive.
        Log.d(logTag, "loadTagsHotsList isRefresh = " + isRefresh);

        // The same value goes to both request builders, so the two requests are made the same way.
        boolean loadOnCurrentThread = true;
        // 贴纸
        final INetRequest tagRequest = createStampRequest(loadOnCurrentThread,isRefresh);

        // 话题
        final INetResponse hotTopicResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                handleListResponse(iNetRequest, jsonValue, isRefresh, "hot");
            }
        };
        // Topic request with arguments 1 and 5 and source "moretab"; how many topics are shown is
        // decided later by show_count in the response.
        final INetRequest hotRequest = ServiceProvider.getHotTopicList(hotTopicResponse, 1, 5, loadOnCurrentThread, "moretab");

        // 发送请求
        ServiceProvider.sendBatchRequest(tagRequest, hotRequest);
    }

    /**
     * Turns each non-null entry of photo_chartextinfo_list into a TYPE_TAG row with up to three
     * preview images. An entry without photo_chart_detail_info is still added with itemType 0, so
     * it renders as a title row. A null or empty array gives an empty list.
     */
    private List<TagHotModel> parseTagList(final JsonArray mTagsJsonArray){
        List<TagHotModel> result = new ArrayList<TagHotModel>();
        if (mTagsJsonArray != null && mTagsJsonArray.size() > 0) {
            JsonObject[] mTagsJsonObject = new JsonObject[mTagsJsonArray.size()];
            mTagsJsonArray.copyInto(mTagsJsonObject);
            for (int i = 0; i < mTagsJsonArray.size(); i++) {
                final JsonObject tagObj = mTagsJsonObject[i];
                if (tagObj != null) {
                    TagHotModel mTagHotModel = new TagHotModel();

                    final JsonObject detailInfo = tagObj.getJsonObject("photo_chart_detail_info");
                    if (detailInfo != null) {
                        mTagHotModel.itemType = TYPE_TAG;
                        mTagHotModel.normalId = (int) detailInfo.getNum("normal_id");
                        mTagHotModel.name = detailInfo.getString("name");
                        mTagHotModel.showDesc = detailInfo.getString("show_desc");
                        mTagHotModel.type = (int) detailInfo.getNum("type");
                        mTagHotModel.photoCount = (int) detailInfo.getNum("photo_count");
                        mTagHotModel.showUrl = detailInfo.getString("show_url");
                    }

                    // item images
                    final JsonArray chartInfoArray = tagObj.getJsonArray("photo_chartinfo_list");
                    if (chartInfoArray != null && chartInfoArray.size() > 0) {
                        final JsonObject[] chartInfoObjArray = new JsonObject[chartInfoArray.size()];
                        chartInfoArray.copyInto(chartInfoObjArray);
                        for (int j = 0; j < chartInfoArray.size(); j++) {
                            final JsonObject obj = chartInfoObjArray[j];
                            if (obj != null) {
                                final TagHotModel.TagImage img = mTagHotModel.new TagImage();
                                img.photoId = obj.getNum("photo_id");
                                img.photoOwnerId = obj.getNum("photo_owner_id");
                                img.imageUrl = obj.getString("img_large");
                                img.imageWidth = (int) obj.getNum("img_large_width");
                                img.imageHeight = (int) obj.getNum("img_large_height");

                                // Images past the third are parsed and dropped. A null entry
                                // leaves its slot empty, and the indexes do not shift.
                                if (j < mTagHotModel.images.length) {
                                    mTagHotModel.images[j] = img;
                                }
                            }
                        }
                    }

                    result.add(mTagHotModel);
                }
            }
        }
        return result;
    }

    /**
     * Returns at most mShowCount topic rows from the front of the array: 8 topics with mShowCount
     * 5 give 5 rows, and 2 topics with mShowCount 3 give 2. A null array entry still adds a model
     * with default fields, whose itemType 0 draws it as a title row.
     */
    private List<TagHotModel> parseHotTags(final JsonArray mHotsJsonArray,final int mShowCount){
        List<TagHotModel> result = new ArrayList<TagHotModel>();
        if (mHotsJsonArray != null && mHotsJsonArray.size() > 0) {
            JsonObject[] mHotJsonObject = new JsonObject[mHotsJsonArray.size()];
            mHotsJsonArray.copyInto(mHotJsonObject);
            // 最多取 mShowCount 个
            int skipCount = mShowCount;
            if (mHotsJsonArray.size() <= mShowCount) {
                skipCount = mHotsJsonArray.size();
            }
            for (int i = 0; i < skipCount; i++) {
                final JsonObject hotObj = mHotJsonObject[i];
                TagHotModel mTagHotModel = new TagHotModel();
                if (hotObj != null) {
                    mTagHotModel.itemType = TYPE_HOT;
                    mTagHotModel.id = (int) hotObj.getNum("id");
                    mTagHotModel.title = hotObj.getString("title");
                    mTagHotModel.suffix = hotObj.getString("suffix");
                    mTagHotModel.summaryThumbUrl = hotObj.getString("summary_thumb_url");
                    // Removes every newline from the description so the summary reads as one line.
                    mTagHotModel.shareDescription = hotObj.getString("share_description").replaceAll("[\\n]*","");
                    mTagHotModel.createTime = hotObj.getString("create_time");
                }
                result.add(mTagHotModel);
            }
        }
        return result;
    }

    /**
     * Parses every entry of photo_chart_list through stampParser, in order. Returns null, not an
     * empty list, when the array is missing or empty; findStampById then returns null too.
     */
    private List<Stamp> parseStamps(final JsonObject data) {
        List<Stamp> stamps = null;
        final JsonArray stampListArray = data.getJsonArray("photo_chart_list");
        if (stampListArray != null && stampListArray.size() > 0) {
            stamps = new LinkedList<Stamp>();
            for (int j = 0; j < stampListArray.size(); j++) {
                final JsonObject stampObj = (JsonObject) stampListArray.get(j);
                Log.d("yj", "StampPaser parseJson obj = " + stampObj.toJsonString());
                final Stamp stamp = stampParser.parseStamp(stampObj);
                stamps.add(stamp);
            }
        }
        return stamps;
    }


    /**
     * Builds one HorizontalStampModel per usable entry of photo_chartextinfo_list. Null entries,
     * and entries lacking detail info or photos, are skipped. Returns null when the array is
     * missing or empty, which every caller has to allow for.
     */
    List<HorizontalStampModel> parseStampModels(final JsonObject o){
        List<HorizontalStampModel> stampModels = null;
        final JsonArray tagInfoArray = o.getJsonArray("photo_chartextinfo_list");
        if (tagInfoArray != null && tagInfoArray.size() > 0) {
            JsonObject[] tagArray = new JsonObject[tagInfoArray.size()];
            tagInfoArray.copyInto(tagArray);

            stampModels = new LinkedList<HorizontalStampModel>();
            // 逐个遍历最热门tag列表
            for (int i = 0; i < tagInfoArray.size(); i++) {
                final JsonObject tagObj = tagArray[i];
                if(tagObj == null){
                    continue;
                }

                HorizontalStampModel model = new HorizontalStampModel();

                // 从 tagObj 中加载 stampList, 组成stamp列表
                List<Stamp> stamps = parseStamps(tagObj);

                final JsonObject detailInfo = tagObj.getJsonObject("photo_chart_detail_info");
                final JsonArray chartInfoArray = tagObj.getJsonArray("photo_chartinfo_list");

                // add_tag must be exactly 1 to be true; any other or missing value counts as
                // false.
                final boolean addTag = (int) tagObj.getNum("add_tag") == 1;
                // A group is kept only with detail info and at least one photo, so every stored
                // model has a non-empty items list.
                if(detailInfo != null && chartInfoArray != null && chartInfoArray.size() > 0){
                    model.photoCount = (int) detailInfo.getNum("photo_count");
                    model.normalId = (int) detailInfo.getNum("normal_id");
                    model.type = (int) detailInfo.getNum("type");
                    model.name = detailInfo.getString("name");
                    model.showUrl = detailInfo.getString("show_url");
                    model.showTitle = detailInfo.getString("show_title");
                    model.showDesc = detailInfo.getString("show_desc");
                    // 给 model.stamp 赋值
                    model.stamp = findStampById(model.normalId, stamps);
                    model.addTag = addTag;

                    //  遍历chartinfoList 列表
                    List<HorizontalStampItem> items = new LinkedList<HorizontalStampItem>();
                    for (int j = 0; j < chartInfoArray.size(); j++) {
                        final JsonObject obj = (JsonObject) chartInfoArray.get(j);

                        HorizontalStampItem item = new HorizontalStampItem();
                        item.normalId = (int) obj.getNum("normal_id");
                        item.type = (int) obj.getNum("type");
                        item.name = obj.getString("name");
                        item.photoId = obj.getNum("photo_id");
                        item.photoOwnerId = obj.getNum("photo_owner_id");
                        item.imageUrl = obj.getString("img_large");
                        item.imageWidth = (int) obj.getNum("img_large_width");
                        item.imageHeight = (int) obj.getNum("img_large_height");
                        item.createTime = obj.getNum("create_time");

                        items.add(item);
                    }
                    model.items = items;
                    stampModels.add(model);
                }
            }
        }
        return stampModels;
    }


    /**
     * 解析请求的贴纸数据
     * @param requset
     * @param responseData
     * @param isRefresh
     * @param listTag   hot || tag
     */
    private synchronized void handleListResponse(final INetRequest requset, final JsonValue responseData, final boolean isRefresh, String listTag) {

        // Handles one list response. The class lock keeps the tag and topic callbacks from
        // changing the flags and hotModels at the same time. Both branches start with the section
        // title row and then append parsed rows.
        if ("tag".equals(listTag)) { // 处理贴纸数据
            Log.d(logTag, "loadTagsList response = " + responseData.toJsonString());
            JsonObject resultData = (JsonObject) responseData;
            if(Methods.noError(requset, resultData)){
                hasTagData = true;
                final List<TagHotModel>  models = new ArrayList<TagHotModel>();
                // 添加贴纸 tag
                TagHotModel tagTag = new TagHotModel();
                tagTag.itemType = TYPE_HEADER;
                models.add(tagTag);

                // 添加elements
                final JsonArray tagInfoArray = resultData.getJsonArray("photo_chartextinfo_list");
                models.addAll(parseTagList(tagInfoArray));

                // 说明已经有hot数据
                if (hasHotData) {
                    // Topic rows are already in hotModels, so both sections are shown together and
                    // the flags are reset on the UI thread.
                    models.addAll(hotModels);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(DiscoverTagHotGatherFragment.this.getActivity()!=null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                                dismissProgressBar();
                                if (isRefresh) {
                                    listView.refreshComplete();
                                }
                                emptyErrorView.hideEmptyView();

                                // add tag data
                                adapter.setData(models);

                                // Resetting only after setData lets the next batch merge from a
                                // clean state.
                                hasTagData = false;
                                hasHotData = false;
                            }
                        }
                    });
                }else{
                    // Topic response not in yet: the tag rows are kept in hotModels for now.
                    hotModels.clear();
                    hotModels.addAll(models);
                }

            }else {

                // A failed tag response clears the adapter and shows the no-network view without
                // looking at cached data.
                hasTagData = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(DiscoverTagHotGatherFragment.this.getActivity()!=null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                            dismissProgressBar();
                            if (isRefresh) {
                                listView.refreshComplete();
                            }
                            // show error
                            adapter.setData(null);
                            emptyErrorView.showNoNetwork();
                        }
                    }
                });
            }
        } else if ("hot".equals(listTag)) { // 处理话题数据
            Log.d(logTag, "loadHotsList response = " + responseData.toJsonString());
            JsonObject resultData = (JsonObject) responseData;
            if (Methods.noError(requset, resultData)) {
                hasHotData = true;
                List<TagHotModel> models = new ArrayList<TagHotModel>();
                // 添加 头部 type
                TagHotModel hotTag = new TagHotModel();
                hotTag.itemType = TYPE_HOT_TITLE;
                models.add(hotTag);

                // 添加elements
                final int mShowCount = (int) resultData.getNum("show_count", 3L); // 默认 3 个
                // show_count defaults to 3 when the response has none.
                final JsonArray hotsJsonArray = resultData.getJsonArray("topic_list");
                if (hotsJsonArray != null && hotsJsonArray.size() > 0) {
                    // Only a non-empty topic list overwrites the per-user cache read in the
                    // failure branch.
                    JasonFileUtil.saveJsonCache(JasonFileUtil.JASONCACHETYPE.DISCOVER_HOT_LIST, String.valueOf(Variables.user_id), resultData);
                }

                models.addAll(parseHotTags(hotsJsonArray, mShowCount));

                // hotModels now holds the topic title and topics only, replacing whatever it held
                // before.
                hotModels.clear();
                hotModels.addAll(models);

                // The adapter copies this list's contents when the runnable runs, so it gets
                // whatever hotModels holds at that moment.
                final List<TagHotModel>  hotItems = hotModels;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(DiscoverTagHotGatherFragment.this.getActivity()!=null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                            dismissProgressBar();
                            if (isRefresh) {
                                listView.refreshComplete();
                            }
                            emptyErrorView.hideEmptyView();

                            // add tag data
                            adapter.setData(hotItems);

                            hasHotData = false;
                            hasTagData = false;
                        }
                    }
                });

            } else {
                //     若请求失败就从缓存中获取数据
                if (hotModels != null && hotModels.size() == 0) {
                    Log.i("yj","mListViewData中没有数据");
                    // hotModels is static, so this cache read happens only when no instance of
                    // this fragment has loaded topics in this process.
                    JsonObject jsonObject = (JsonObject) JasonFileUtil.loadJsonCache(JasonFileUtil.JASONCACHETYPE.DISCOVER_HOT_LIST, String.valueOf(Variables.user_id));
                    if (jsonObject != null && jsonObject.size() > 0) {
                        Log.i("yj","缓存中有数据");
                        final int mShowCount = (int) jsonObject.getNum("show_count", 3L);
                        final JsonArray hotsJsonArray = jsonObject.getJsonArray("topic_list");
                        hotModels.clear();
                        // 添加 头部 type
                        TagHotModel hotTag = new TagHotModel();
                        hotTag.itemType = TYPE_HOT_TITLE;
                        // The cached response is rebuilt in the same layout as a live one: the
                        // title row first, then at most show_count topics.
                        hotModels.add(hotTag);
                        hotModels.addAll(parseHotTags(hotsJsonArray, mShowCount));

                        final List<TagHotModel>  hotItems = hotModels;

                        // 加载到adapter中
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(DiscoverTagHotGatherFragment.this.getActivity()!=null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                                    dismissProgressBar();
                                    if (isRefresh) {
                                        listView.refreshComplete();
                                    }
                                    emptyErrorView.hideEmptyView();

                                    // add tag data
                                    adapter.setData(hotItems);

                                    hasHotData = false;
                                    hasTagData = false;
                                }
                            }
                        });
                    } else { // 缓存中没有数据
                        Log.i("yj","mListViewData中没有数据且缓存中没有数据");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(DiscoverTagHotGatherFragment.this.getActivity()!=null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                                    dismissProgressBar();
                                    if (isRefresh) {
                                        listView.refreshComplete();
                                    }
                                    // show error
                                    adapter.setData(null);
                                    // The adapter is cleared, but the error view stays hidden
                                    // while stamp groups are still shown in the header.
                                    if ((stampModels == null || stampModels.size() == 0) && (hotModels == null || hotModels.size() == 0)) {
                                        emptyErrorView.showNoNetwork();
                                    } else {
                                        emptyErrorView.hideEmptyView();
                                    }
                                }
                            }
                        });

                    }
                } else { // mListViewData 不是空直接设置
                    // Topics loaded earlier are kept, and only the progress and refresh state are
                    // ended.
                    Log.i("yj","mListViewData中有数据不需要再从缓存中取");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(DiscoverTagHotGatherFragment.this.getActivity()!=null && !DiscoverTagHotGatherFragment.this.getActivity().isFinishing()) {
                                dismissProgressBar();
                                if (isRefresh) {
                                    listView.refreshComplete();
                                }
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Delegates to the list's own automatic refresh.
     */
    @Override
    public void refreshData() {
        listView.autoRefresh();
    }

    /**
     * The activity is kept here so adapter rows and item clicks can use it as a context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    /**
     * Must finish before any request is sent: the response handlers use the inflater, headers,
     * list, adapter and error view set up here. Requests start only from onEnterAnimationEnd,
     * onRefresh and onMore.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.discover_tag_hot_layout, null);
        this.container = (FrameLayout) rootView.findViewById(R.id.discover_tag_hot_container);

        listView = (ScrollOverListView) rootView.findViewById(R.id.discover_tag_hot_listview);

        tagTitleHeader = (FrameLayout) inflater.inflate(R.layout.discover_more_tag_title_header, null);
        tagTitleHeader.setVisibility(View.GONE);
        tagTitleHeader.setOnClickListener(null);

        stampHeaderLayout = (FrameLayout) inflater.inflate(R.layout.discover_more_hlist_header_layout, null);
        this.inflater = inflater;
        stampListLayout = (LinearLayout) stampHeaderLayout.findViewById(R.id.all_horizontal_stamp_list_layout);
        // Headers are added before setAdapter, in this order: the title first, then the stamp
        // groups. ListView on older Android releases rejects addHeaderView after an adapter is
        // set.
        listView.addHeaderView(tagTitleHeader);
        listView.addHeaderView(stampHeaderLayout);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setOnPullDownListener(this);
        listView.setOnItemClickListener(this);
        // The adapter starts empty, so only the headers exist until the topic response calls
        // setData.
        adapter = new DiscoverTagHotAdapter();
        listView.setAdapter(adapter);

        initProgressBar(this.container);

        // Wraps the container and list so responses can switch between the list and the no-network
        // view.
        emptyErrorView = new EmptyErrorView(getActivity(), this.container, listView);

        return rootView;
    }

    /**
     * Back arrow: broadcasts the same finish action as the back key, then closes this fragment.
     */
    @Override
    public View getLeftView(Context context, ViewGroup parentView) {
        leftImageView = TitleBarUtils.getLeftBackView(context);
        leftImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent("action.discover.tag.hot.gather.activity.finish");
                getActivity().sendBroadcast(intent);
                getActivity().finishFragment();
            }

        });
        return leftImageView;
    }

    /**
     * Pull-down: reloads both lists and completes the refresh animation when a response arrives.
     */
    @Override
    public void onRefresh() {
        requestHotList(true);
    }

    /**
     * Loads the same first pages again; there is no paging state, so this also replaces the shown
     * data.
     */
    @Override
    public void onMore() {
        requestHotList(false);
    }

    @Override
    public String onSetTitleString() {
        return "更多";
    }

    /**
     * The first load begins only after the enter animation, with the progress bar covering the
     * wait.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        showProgressBar();

        // 请求贴纸列表
        requestHotList(false);
    }

    /**
     * Header positions and title rows give no usable model, hence the null and type checks. Topic
     * title rows handle clicks through their own listener, and topic rows do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final TagHotModel model = (TagHotModel) parent.getItemAtPosition(position);
        if (model != null && model.itemType == TYPE_TAG) {
            // 点击贴纸，前往贴纸图册详情
            PhotoStampOrTagGatherFragment.start(activity, model.normalId, model.name, model.type);
        }
    }

    /**
     * Draws displayItems as four row types. Title rows are inflated fresh each call; stamp and
     * topic rows reuse convertView through their holders.
     */
    private class DiscoverTagHotAdapter extends BaseAdapter {

        private class TagViewHolder{
            TextView nameText;
            TextView countText;
            TextView descText;
            AutoAttachRecyclingImageView[] images = new AutoAttachRecyclingImageView[3];
        }

        private class HotViewHolder{
            AutoAttachRecyclingImageView imageView;
            TextView titleText;
            TextView summaryText;
        }

        /**
         * Matches the four TYPE constants, so a recycled convertView always comes from a row of
         * the same type and the holder cast below holds.
         */
        @Override
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).itemType;
        }

        /**
         * A null image slot is made invisible rather than gone, so the row keeps three equal
         * columns. An empty thumbnail URL leaves the view showing what it had.
         */
        private void loadTagImage(AutoAttachRecyclingImageView imageView, final TagHotModel.TagImage mTagImage){
            if (mTagImage == null) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                // load image by img url
                String url = mTagImage.buildThumbUrl();
                if (!TextUtils.isEmpty(url)) {
                    LoadOptions options = LoadOptions.defaultOption();
                    options.stubImage = R.drawable.news_list_thumb_ddfault;
                    options.imageOnFail = R.drawable.news_list_thumb_failed;
                    imageView.loadImage(url, options, null);
                }
            }
        }

        /**
         * getItem(position) here indexes displayItems directly, so position is an adapter position
         * and header views are not counted.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View rowView = null;
            final TagHotModel mTagHotModel = getItem(position);
            switch (mTagHotModel.itemType){
                // Title rows use no holder and are inflated again on every call.
                case TYPE_HEADER:
                    rowView = LayoutInflater.from(activity)
                            .inflate(R.layout.discover_tag_hot_title_layout, null);
                    TextView titleText = (TextView) rowView.findViewById(R.id.discover_more_list_type_title);
                    titleText.setText("贴纸");
                    TextView hotText = (TextView) rowView.findViewById(R.id.discover_more_hot_text);
                    hotText.setVisibility(View.INVISIBLE);
                    ImageView imgView = (ImageView) rowView.findViewById(R.id.discover_hot_more_image);
                    imgView.setVisibility(View.INVISIBLE);
                    break;
                case TYPE_TAG:
                    TagViewHolder tagViewHolder;
                    // Reused row: the holder was attached as the view's tag when the row was first
                    // inflated.
                    if (convertView != null) {
                        rowView = convertView;
                        tagViewHolder = (TagViewHolder) rowView.getTag();
                    } else {
                        tagViewHolder = new TagViewHolder();
                        rowView = LayoutInflater.from(activity)
                                .inflate(R.layout.hot_stamp_gather_list_item, null);
                        tagViewHolder.nameText = (TextView) rowView.findViewById(R.id.photo_stamp_gather_name);
                        tagViewHolder.countText = (TextView) rowView.findViewById(R.id.photo_stamp_gather_count);
                        tagViewHolder.descText = (TextView) rowView.findViewById(R.id.photo_stamp_gather_desc);
                        tagViewHolder.images[0] = (AutoAttachRecyclingImageView) rowView.findViewById(R.id.photo_stamp_gather_item_image_0);
                        tagViewHolder.images[1] = (AutoAttachRecyclingImageView) rowView.findViewById(R.id.photo_stamp_gather_item_image_1);
                        tagViewHolder.images[2] = (AutoAttachRecyclingImageView) rowView.findViewById(R.id.photo_stamp_gather_item_image_2);
                        rowView.setTag(tagViewHolder);
                    }

                    // nameText
                    if(!TextUtils.isEmpty(mTagHotModel.name)){
                        tagViewHolder.nameText.setText(mTagHotModel.name);
                    }

                    // descText
                    if(TextUtils.isEmpty(mTagHotModel.showDesc)){
                        tagViewHolder.descText.setVisibility(View.GONE);
                    }
                    else{
                        tagViewHolder.descText.setVisibility(View.VISIBLE);
                        tagViewHolder.descText.setText(mTagHotModel.showDesc);
                    }

                    // count
                    if (mTagHotModel.photoCount > 0) {
                        // The count view is GONE in both branches; for a positive count its text
                        // is still filled in.
                        tagViewHolder.countText.setVisibility(View.GONE);
                        tagViewHolder.countText.setText("共" + mTagHotModel.photoCount + "张");
                    } else {
                        tagViewHolder.countText.setVisibility(View.GONE);
                    }

                    // images
                    for (int i = 0; i< mTagHotModel.images.length; i++) {
                        // Always three iterations, pairing each image slot with one of the three
                        // image views.
                        loadTagImage(tagViewHolder.images[i], mTagHotModel.images[i]);
                    }
                    break;
                case TYPE_HOT_TITLE:
                    rowView = LayoutInflater.from(activity)
                            .inflate(R.layout.discover_tag_hot_title_layout, null);
                    TextView hotTitleText = (TextView) rowView.findViewById(R.id.discover_more_list_type_title);
                    hotTitleText.setText("话题");
                    TextView rightText = (TextView) rowView.findViewById(R.id.discover_more_hot_text);
                    rightText.setVisibility(View.VISIBLE);
                    // The topic title row opens the full topic list.
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HotListFragment.start(activity);
                        }
                    });
                    ImageView imageView = (ImageView) rowView.findViewById(R.id.discover_hot_more_image);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case TYPE_HOT:
                    HotViewHolder hotViewHolder;
                    if (convertView != null) {
                        rowView = convertView;
                        hotViewHolder = (HotViewHolder) rowView.getTag();
                    } else {
                        hotViewHolder = new HotViewHolder();
                        rowView = LayoutInflater.from(activity)
                                .inflate(R.layout.discover_hot_list_item, null);
                        hotViewHolder.imageView = (AutoAttachRecyclingImageView) rowView.findViewById(R.id.discover_hot_item_image_view);
                        hotViewHolder.titleText = (TextView) rowView.findViewById(R.id.discover_hot_item_title);
                        hotViewHolder.summaryText = (TextView) rowView.findViewById(R.id.discover_hot_item_summary);

                        rowView.setTag(hotViewHolder);
                    }

                    // 加载图片
                    if (!TextUtils.isEmpty(mTagHotModel.summaryThumbUrl)) {
                        // Placeholder and failure drawables are set before the topic thumbnail
                        // loads; with an empty URL no load starts.
                        LoadOptions options = LoadOptions.defaultOption();
                        options.stubImage = R.drawable.news_list_thumb_ddfault;
                        options.imageOnFail = R.drawable.news_list_thumb_failed;
                        hotViewHolder.imageView.loadImage(mTagHotModel.summaryThumbUrl, options, null);
                    }

                    // 标题
                    hotViewHolder.titleText.setText("#" + mTagHotModel.title + "#");
                    // 描述
                    hotViewHolder.summaryText.setText(mTagHotModel.shareDescription);

                    break;
                // Not reached for itemType 0..3; any other value returns the recycled view, which
                // may be null.
                default:
                    rowView = convertView;
                    break;
            }

            return rowView;
        }

        /**
         * Null or empty input changes nothing and sends no change notification.
         */
        public void appendData(List<TagHotModel> data) {
            if (data != null && data.size() > 0) {
                displayItems.addAll(data);
                notifyDataSetChanged();
            }
        }

        // 更新数据
        public void setData(List<TagHotModel> data) {
            // Clearing first makes setData(null) an effective reset: the list empties, and no
            // notification is sent because appendData ignores null.
            displayItems.clear();
            appendData(data);
        }

        @Override
        public int getCount() {
            return displayItems.size();
        }

        @Override
        public TagHotModel getItem(int position) {
            return displayItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    // 监听事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key broadcasts the finish action and closes the fragment, but the event is
        // still passed to super, whose result is returned.
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent("action.discover.tag.hot.gather.activity.finish");
                getActivity().sendBroadcast(intent);
                getActivity().finishFragment();
            }

            // 如果事件未被处理
            if (!super.onKeyDown(keyCode, event)) {
                // Unhandled by super means false, so the key can travel further.
                return false;
            }
            else {
                return true;
            }
        }
        catch (IndexOutOfBoundsException e) {
            // Any exception during back handling is logged and the key is reported as not handled.
            e.printStackTrace();
            return false;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 点击滚回顶部
     */
    @ProguardKeep
    public void returnTop() {
        // Jumps back to the first position, which is the title header.
        if (listView != null) {
            listView.setSelection(0);
        }
    }


    /**
     * Feeds one group's thumbnails to its horizontal list. Each cell is a square a little under a
     * third of the portrait screen width, and the last cell shows the group's photo count over a
     * mask.
     */
    public class StampHorizontalAdapter extends BaseAdapter{

        private List<HorizontalStampItem> stampItems = new LinkedList<HorizontalStampItem>();
        private int groupId;

        /**
         * The context argument is unused. The given list replaces the initial empty one, so
         * getCount and getItem read the group's own items list.
         */
        public StampHorizontalAdapter(Context context, List<HorizontalStampItem> stampHorizontalItems, int position) {
            this.stampItems = stampHorizontalItems;
            this.groupId = position;
        }

        /**
         * The last cell hides its divider. It is re-evaluated on every bind because recycled cells
         * may come from other positions.
         */
        private void updateDividerVisibility(final StampHorizontalViewHolder holder, final int position) {
            // 最后一项不显示分割线
            if (position == (getCount() - 1)) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            return stampItems.size();
        }

        @Override
        public Object getItem(int position) {
            return stampItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            StampHorizontalViewHolder holder = null;
            // Side length is screenWidthForPortrait / 3.4, cut to an int: a 1080-pixel width gives
            // 317 pixels, so about 3.4 cells fit across.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(Variables.screenWidthForPortrait/3.4), (int)(Variables.screenWidthForPortrait/3.4));
            if (convertView == null) {
                holder = new StampHorizontalViewHolder();
                view = inflater.inflate(R.layout.photo_stamp_library_horizontal_list_item, null);
                holder.imageView = (AutoAttachRecyclingImageView)view
                        .findViewById(R.id.stamp_img_view);
                holder.maskView = (RelativeLayout)view.findViewById(R.id.stamp_img_mask_view);
                holder.countText = (TextView)view.findViewById(R.id.stamp_count);
                holder.dividerView = view.findViewById(R.id.divider);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (StampHorizontalViewHolder)view.getTag();
            }

            // Image and mask get the same square size, so the mask covers the image exactly.
            holder.imageView.setLayoutParams(layoutParams);
            holder.maskView.setLayoutParams(layoutParams);

            // Thumbnails load through the outer buildThumbUrl. When it returns empty, the load,
            // mask and count updates below are all skipped.
            String imageUrl = buildThumbUrl(stampItems.get(position).imageUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                LoadOptions options = LoadOptions.defaultOption();
                options.stubImage = R.drawable.news_list_thumb_ddfault;
                options.imageOnFail = R.drawable.news_list_thumb_failed;
                options.setSize((int)(Variables.screenWidthForPortrait/3.4), (int)(Variables.screenWidthForPortrait/3.4));
                holder.imageView.loadImage(imageUrl, options, null);
                // Only the last cell shows the count mask; a groupId outside stampModels hides it.
                if(position == getCount() - 1){
                    // 最后一张显示该组的贴纸总数，groupId 越界时不显示
                    if(stampModels == null || groupId < 0 || groupId >= stampModels.size()){
                        holder.maskView.setVisibility(View.GONE);
                    }else{
                        // Counts of 1000 or more show "999+" in smaller 25 text; e.g. 1500 gives
                        // "999+", and 42 gives "42" at size 30.
                        if(stampModels.get(groupId).photoCount >= 1000){
                            holder.countText.setTextSize(25.0f);
                            holder.countText.setText("999+");
                        }else {
                            holder.countText.setTextSize(30.0f);
                            holder.countText.setText(String.valueOf(stampModels.get(groupId).photoCount));
                        }
                        holder.maskView.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.maskView.setVisibility(View.GONE);
                }
            }
            // 更新分割线
            updateDividerVisibility(holder, position);
            return view;
        }
    }
}
