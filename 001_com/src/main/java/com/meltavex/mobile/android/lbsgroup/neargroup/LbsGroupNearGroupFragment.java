package com.meltavex.mobile.android.lbsgroup.neargroup;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.adapter.LbsGroupNearGroupGalleryAdapter;
import com.meltavex.mobile.android.lbsgroup.create.LbsGroupCreateFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.lbsgroup.model.PoiModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 附近的群：顶部是推荐群的图片轮播，下面按 POI 分组列出附近的群。
 * 先定位，再用坐标请求附近的群；标题栏右侧进入创建群组。
 */
public class LbsGroupNearGroupFragment extends BaseFragment {

    private static final int PAGE_SIZE = 50;

    private Context mContext;
    private FrameLayout mRootView;
    ExpandableListView mListView;
    Gallery mGallery;
    TextView mEmptyView;
    LbsGroupNearPoiAdapter mPoiAdapter;
    LbsGroupNearGroupGalleryAdapter mGalleryAdapter;
    private BaseLocationImpl mLocationHelper;
    boolean mLoading = false;

    public static void show(Context context, Bundle bundle) {
        TerminalIAcitvity.show(context, LbsGroupNearGroupFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mLocationHelper = new BaseLocationImpl(mContext);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new FrameLayout(mContext);

        mListView = new ExpandableListView(mContext);
        mListView.setGroupIndicator(null);

        mGallery = new Gallery(mContext);
        mGallery.setLayoutParams(new ExpandableListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(150)));
        mGalleryAdapter = new LbsGroupNearGroupGalleryAdapter(getActivity());
        mGallery.setAdapter(mGalleryAdapter);
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupNearGalleryItem item = (GroupNearGalleryItem) mGalleryAdapter.getItem(position);
                if (item != null) {
                    openGroup(item.getGroupId());
                }
            }
        });
        mListView.addHeaderView(mGallery);

        mPoiAdapter = new LbsGroupNearPoiAdapter(mContext);
        mListView.setAdapter(mPoiAdapter);

        mRootView.addView(mListView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mEmptyView = new TextView(mContext);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setText(R.string.lbs_group_recommend_empty_text);
        mEmptyView.setVisibility(View.GONE);
        mRootView.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initProgressBar(mRootView);
        locateAndLoad();
        return mRootView;
    }

    void openGroup(long groupId) {
        LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(groupId);
        builder.setEnterWay(StatisticsEnum.EnterGroupProfile.NEARBY_GROUP);
        LbsGroupFeedFragment.show(mContext, builder);
    }

    /** 定位成功后请求附近的群，定位失败显示空页面 */
    void locateAndLoad() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        setProgressVisible(true);
        mLocationHelper.startLocate(true, new BaseLocationImpl$LocateStatusListener() {
            @Override
            public void onLocateSuccess(long latitude, long longitude, JsonObject locationJson, int locateType,
                    boolean fromCache, boolean needDeflect) {
                loadNearGroups(latitude, longitude);
            }

            @Override
            public void onLocateFailed() {
                mLoading = false;
                setProgressVisible(false);
                showEmpty();
            }

            @Override
            public void onLocateCancelled() {
                mLoading = false;
                setProgressVisible(false);
            }
        });
    }

    private void loadNearGroups(long latitude, long longitude) {
        ServiceProvider.getNearbyLbsGroups(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                mLoading = false;
                setProgressVisible(false);
                if (value instanceof JsonObject && Methods.noError(request, (JsonObject) value)) {
                    parseNearGroups((JsonObject) value);
                } else {
                    showEmpty();
                }
            }
        }, latitude, longitude, 0, PAGE_SIZE, false);
    }

    /**
     * "gallery_list"：轮播的群；"poi_list"：每个 POI 的 poi_id、poi_name、group_count、distance 及其 group_list。
     */
    final void parseNearGroups(JsonObject json) {
        final ArrayList<GroupNearGalleryItem> galleryItems = new ArrayList<GroupNearGalleryItem>();
        JsonArray galleryArray = json.getJsonArray("gallery_list");
        if (galleryArray != null) {
            JsonObject[] objects = new JsonObject[galleryArray.size()];
            galleryArray.copyInto(objects);
            for (JsonObject object : objects) {
                GroupNearGalleryItem item = new GroupNearGalleryItem();
                item.setGroupId(object.getNum("group_id"));
                item.setGroupName(object.getString("group_name"));
                item.setHeadUrl(object.getString("group_img_url"));
                galleryItems.add(item);
            }
        }

        final ArrayList<PoiModel> pois = new ArrayList<PoiModel>();
        final ArrayList<ArrayList<GroupInfo>> children = new ArrayList<ArrayList<GroupInfo>>();
        JsonArray poiArray = json.getJsonArray("poi_list");
        if (poiArray != null) {
            JsonObject[] objects = new JsonObject[poiArray.size()];
            poiArray.copyInto(objects);
            for (JsonObject object : objects) {
                PoiModel poi = new PoiModel();
                poi.poiId = object.getString("poi_id");
                poi.poiName = object.getString("poi_name");
                poi.count = (int) object.getNum("group_count");
                poi.poiDistance = object.getNumDouble("distance");
                ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();
                JsonArray groupArray = object.getJsonArray("group_list");
                if (groupArray != null) {
                    JsonObject[] groupObjects = new JsonObject[groupArray.size()];
                    groupArray.copyInto(groupObjects);
                    for (JsonObject groupObject : groupObjects) {
                        groups.add(parseGroup(groupObject));
                    }
                }
                pois.add(poi);
                children.add(groups);
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGalleryAdapter.setItems(galleryItems);
                mGallery.setVisibility(galleryItems.isEmpty() ? View.GONE : View.VISIBLE);
                mPoiAdapter.setData(pois, children);
                for (int i = 0; i < mPoiAdapter.getGroupCount(); i++) {
                    mListView.expandGroup(i);
                }
                mEmptyView.setVisibility(pois.isEmpty() && galleryItems.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** 附近群列表中的一个群 */
    static GroupInfo parseGroup(JsonObject json) {
        GroupInfo group = new GroupInfo();
        group.groupId = json.getNum("group_id");
        group.bhl = group.groupId;
        group.groupName = json.getString("group_name");
        group.groupHeadUrl = json.getString("group_img_url");
        group.memberCount = (int) json.getNum("group_members_count");
        group.maxMemberCount = (int) json.getNum("max_member_count");
        group.cVc = group.memberCount;
        group.cVd = group.maxMemberCount;
        group.distance = json.getString("group_disatance");
        group.cVb = group.distance;
        group.cVe = json.getString("group_tag");
        group.cVn = (int) json.getNum("badge_flag");
        group.description = json.getString("group_description");
        group.cVo = group.description;
        group.level = (int) json.getNum("level");
        group.groupLevel = group.level;
        group.levelIcon = json.getString("level_icon");
        group.cci = group.levelIcon;
        return group;
    }

    void showEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPoiAdapter.getGroupCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    final void setProgressVisible(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isInitProgressBar()) {
                    return;
                }
                if (show) {
                    showProgressBar();
                } else {
                    dismissProgressBar();
                }
            }
        });
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        TextView create = TitleBarUtils.createRightTextView(context, context.getString(R.string.lbsgroup_create_btn));
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_neargroup", true);
                LbsGroupCreateFragment.show(mContext, bundle);
            }
        });
        return create;
    }

    @Override
    public void onStart() {
        super.onStart();
        mLocationHelper.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLocationHelper.stop();
    }

    @Override
    public void refreshData() {
        locateAndLoad();
    }

    @Override
    public String onSetTitleString() {
        return getActivity().getString(R.string.lbs_group_title);
    }
}
