/*
 * Builds and maintains the item cells of a profile grid. Titles come from a string-array resource
 * and icons from a parallel array matched by index, and indexByTitle maps each title to its
 * position in items. requestData sends four requests as one batch (guard URLs, ward names, honor
 * medals, title count) and a separate recent-visitors request. Their callbacks store results in
 * fields or in the ProfileModel and trigger refreshItems. refreshItems recomputes visibility and
 * bubble flags from that state, assigns span sizes, and binds every visible item.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.ProfileHonorModel;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.model.ProfileTitleListBean;
import com.meltavex.mobile.android.profile.model.RecentVisitorsListBean;
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 2016改版 个人主页 网格布局（个人）
 */
public class ProfileOwn2016GridViewManager {

    private final static String TAG = ProfileOwn2016GridViewManager.class.getSimpleName();

    /**
     * These strings are lookup keys into indexByTitle and must equal entries of the title resource
     * exactly, because a missing key unboxes null and throws NullPointerException. The constant
     * names do not follow the strings: HEAD_FRAME holds "礼券" and RECENT_VISITORS holds "称号".
     */
    public static final String WATCH_HISTORY = "观看历史";
    public static final String PAST_LIVE = "直播回放";
    public static final String NEWS = "我的动态";
    public static final String PHOTOS = "我的相册";
    public static final String LIVE_VIP = "VIP会员";
    public static final String LIVE_NOBLE = "人人贵族";
    public static final String TICKET = "荣誉墙";
    public static final String MOUNT = "贡献榜";
    public static final String HEAD_FRAME = "礼券";
    public static final String GUARD_PLAYERS = "坐骑";
    public static final String GUARD_KNIGHT = "头像框";
    public static final String CONTRIBUTE_LIST = "守护主播";
    public static final String HONOUR_WALL = "骑士周榜";
    public static final String RENREN_PLAYER = "成为主播";
    public static final String PROFILE_TITLE = "最近来访";
    public static final String RECENT_VISITORS = "称号";
    String[] itemTitles ;

    /**
     * Matched to the titles by index, so the title resource may have at most these 16 entries, or
     * loadItems runs past the end of this array.
     */
    int[] itemIcons = {
        R.drawable.user_group_2016_watch_history,
        R.drawable.user_group_2016_past_live,
        R.drawable.user_group_2016_news,
        R.drawable.user_group_2016_photos,
        R.drawable.user_group_2016_live_vip,
        R.drawable.user_group_2016_live_noble,
        R.drawable.user_group_2016_ticket,
        R.drawable.user_group_2016_mount,
        R.drawable.user_group_2016_head_frame,
        R.drawable.user_group_2016_guard_players,
        R.drawable.user_group_2016_guard_knight,
        R.drawable.user_group_2016_contribute_list,
        R.drawable.user_group_2016_honour_wall,
        R.drawable.user_group_2016_renren_player,
        R.drawable.profile_title,
        R.drawable.user_group_2016_recent_visitors,

    };

    /**
     * items keeps resource order, so positions from indexByTitle address it directly; itemsByTitle
     * is keyed by the trimmed title.
     */
    ArrayList<ProfileOwn2016ItemDataModel> items;
    HashMap<String, ProfileOwn2016ItemDataModel> itemsByTitle;

    /**
     * Keys here are the untrimmed resource strings, unlike itemsByTitle.
     */
    HashMap<String, Integer> indexByTitle = new HashMap<>();

    /**
     * Throws NullPointerException for an unknown title, because the null result is unboxed to int.
     */
    public int indexOfTitle(String title) {
        return indexByTitle.get(title);
    }

    private ProfileModel profileModel;
    private Activity activity;
    private View rootView;

    /**
     * Both stay null until their responses arrive; refreshItems treats null and "" the same
     * through TextUtils.isEmpty.
     */
    String guardUrls;
    String guardNames;
    String[] guardUrlArray;
    private ArrayList<ProfileHonorModel> honors = new ArrayList<ProfileHonorModel>();

    /**
     * The view's context must be an Activity. loadItems already calls refreshItems, so the model
     * must be non-null at construction.
     */
    public ProfileOwn2016GridViewManager(ProfileModel model, View view) {
        rootView = view;
        this.profileModel = model;
        this.activity = (Activity) view.getContext();
        initViews();
        loadItems();
    }

    /**
     * Titles and the index map are built only once; the lists are cleared rather than recreated,
     * so rebuilding on the same instance does not duplicate entries.
     */
    private void loadItems() {
        if (itemTitles == null) {
            itemTitles = activity.getResources().getStringArray(R.array.profile_own_2016_item_1);
            for (int i = 0; i < itemTitles.length; i++) {
                indexByTitle.put(itemTitles[i], i);
            }
        }
        if (items == null) {
            items = new ArrayList<>(itemTitles.length);
        } else {
            items.clear();
        }
        if (itemsByTitle == null) {
            itemsByTitle = new HashMap<>();
        } else {
            itemsByTitle.clear();
        }
        for (int i = 0; i < itemTitles.length; i++) {
            ProfileOwn2016ItemDataModel model = new ProfileOwn2016ItemDataModel();
            model.iconRes = itemIcons[i];
            // Only this copy is trimmed, so a resource title with surrounding spaces is found in
            // itemsByTitle but not in indexByTitle.
            model.title = itemTitles[i].trim();
            items.add(model);
            itemsByTitle.put(model.title, model);
        }
        refreshItems();
    }

    public void initViews() {
    }
    public void requestData() {

        INetResponse getGuardUrlListener = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                JsonObject json = (JsonObject) obj;
                if (Methods.noError(req, json)) {
                    JsonArray jsonArray = json.getJsonArray("guardUrlList");
                    if (jsonArray != null && jsonArray.size() != 0) {

                        String responseContent = jsonArray.toString();
                        // Drops the first and last characters of the array's string form and every
                        // space, then splits on commas. For a string form [a, b], this yields
                        // "a,b" and {"a","b"}.
                        guardUrls = responseContent.substring(1, responseContent.length() - 1).replace(" ", "");
                        guardUrlArray = guardUrls.split(",");
                    } else {
                        // This listener does not refresh the grid, so a changed value shows on the
                        // next refreshItems; error responses leave the previous value untouched.
                        guardUrls = "";
                    }
                }
            }

        };

        INetResponse getWardNameListener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                JsonObject json = (JsonObject) obj;
                if (Methods.noError(req, json)) {
                    JsonArray jsonArray = json.getJsonArray("wardNamelist");
                    if (jsonArray != null && jsonArray.size() != 0) {

                        String responseContent = jsonArray.toString();
                        // Spaces are kept here and commas become "、", so a string form [x, y]
                        // becomes "x、 y".
                        guardNames = responseContent.substring(1, responseContent.length() - 1).replace(",", "、");
                    } else {
                        guardNames = "";
                    }
                }
            }
        };

        INetResponse honourRequestListener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue o,
                                 Throwable error) {
                JsonObject json = (JsonObject) o;

                if (Methods.noError(req, json)) {
                    JsonArray array = json.getJsonArray("honor_medal_list");
                    if (array != null && array.size() != 0) {
                        // Old honors are cleared only when a non-empty list arrives; an empty list
                        // keeps the previous ones.
                        if (honors != null) {
                            honors.clear();
                        }
                        int count = array.size();
                        // Null entries, and entries that fromJson rejects, are skipped, so honors
                        // can end up shorter than count.
                        JsonObject[] objs = new JsonObject[count];
                        array.copyInto(objs);

                        for (int i = 0; i < count; i++) {
                            JsonObject obj = objs[i];
                            if (obj != null) {
                                ProfileHonorModel honor = ProfileHonorModel.fromJson(obj);
                                if (honor != null) {
                                    honors.add(honor);
                                }
                            }
                        }
                    }
                    // Both the success and the error branch post a refresh to the application
                    // handler, so the grid is redrawn either way.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            refreshItems();
                        }
                    });
                } else {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            refreshItems();
                        }
                    });
                }
            }
        };

        INetResponse profileTitleRequestListener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                JsonObject json = (JsonObject) obj;
                if(Methods.noError(req, json)) {
                    Gson gson = new Gson();
                    // The whole response is parsed with Gson but only count is kept. No refresh
                    // happens when parsing yields null.
                    ProfileTitleListBean bean = gson.fromJson(obj.toJsonString(), ProfileTitleListBean.class);
                    if(bean != null) {
                        profileModel.titleCount = bean.count;
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                            @Override
                            public void run() {

                                refreshItems();
                            }
                        });
                    }
                }
            }
        };

        // The four requests are sent together, but each listener handles its own response
        // independently.
        ServiceProvider.sendBatchRequest(
                ServiceProvider.getGuardUrlList(profileModel.uid, true, getGuardUrlListener),
                ServiceProvider.getWardNameList(profileModel.uid, true, getWardNameListener, 3),
                ServiceProvider.getHonorMedalList(profileModel.uid, honourRequestListener, true, 0, 4),
                ServiceProvider.getProfileTitleList(profileModel.uid, profileTitleRequestListener,true)
        );

        ProfileNetUtils.INSTANCE.getRecentVisitors(1, new CommonResponseListener<RecentVisitorsListBean>() {
            @Override
            public void onSuccess(RecentVisitorsListBean successOb, String result) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // todayCount is compared with the value SettingManager stored earlier; any
                    // difference, higher or lower, marks new visitors.
                    if (SettingManager.getInstance().getLastVisitorsTodayCount() == successOb.getData().getTodayCount()) {
                        // 相等表示今日没有增加
                        if (profileModel != null)
                            profileModel.hasNewVisitors = false;
                    } else {
                        if (profileModel != null)
                            profileModel.hasNewVisitors = true;
                    }
                    // Unlike the batch callbacks, this calls refreshItems directly instead of
                    // posting it to the application handler.
                    refreshItems();
                }

            }

            // On failure hasNewVisitors keeps its previous value.
            @Override
            public void onFailure(Object failureObj) {

            }

        });
    }

    /**
     * The literal "礼券" equals HEAD_FRAME, and the size check guards the following get.
     * refreshItems then rebinds the cells.
     */
    public void setBubbleVisible(boolean isShowBubble) {
        if (items != null && items.size() > indexByTitle.get("礼券")) {
            items.get(indexByTitle.get(HEAD_FRAME)).showBubble = isShowBubble;
        }
        refreshItems();
    }

    /**
     * The item under RECENT_VISITORS is shown when titleCount > 0, while the bubble on
     * PROFILE_TITLE follows hasNewVisitors. The rules are applied through indexByTitle, so each
     * title constant used here must exist in the resource.
     */
    public void refreshItems() {
        if (profileModel.pastLiveCount > 0) {
            items.get(indexByTitle.get(PAST_LIVE)).visible = true;
        } else {
            items.get(indexByTitle.get(PAST_LIVE)).visible = false;
        }
        if (profileModel.isLiveHost) {
            items.get(indexByTitle.get(RENREN_PLAYER)).visible = false;
        } else {
            items.get(indexByTitle.get(RENREN_PLAYER)).visible = true;
            Log.d(TAG, "展示 成为主播");
        }
        if (TextUtils.isEmpty(guardNames)) {
            items.get(indexByTitle.get(CONTRIBUTE_LIST)).visible = false;
        } else {
            items.get(indexByTitle.get(CONTRIBUTE_LIST)).visible = true;
            Log.d(TAG, "展示 守护主播");
        }
        if (TextUtils.isEmpty(guardUrls)) {
            items.get(indexByTitle.get(HONOUR_WALL)).visible = false;
        } else {
            items.get(indexByTitle.get(HONOUR_WALL)).visible = true;
            Log.d(TAG, "展示 守护骑士");
        }
        if(honors != null && honors.size() > 0){
            items.get(indexByTitle.get(TICKET)).visible = true;
            Log.d(TAG, "展示 荣誉墙");
        }else {
            items.get(indexByTitle.get(TICKET)).visible = false;
        }
        if(profileModel.titleCount > 0) {
            items.get(indexByTitle.get(RECENT_VISITORS)).visible = true;
        } else {
            items.get(indexByTitle.get(RECENT_VISITORS)).visible = false;
        }
        if(profileModel != null) {
            items.get(indexByTitle.get(PROFILE_TITLE)).showBubble = profileModel.hasNewVisitors;
        }
        // Counts only visible items: every third one gets spanSize 1 and the rest get 3. So
        // visible items 1, 2, 4 and 5 get 3, and items 3 and 6 get 1. Hidden items keep their old
        // span and are not bound; each visible item is bound through a new ProfileOwn2016ItemModel
        // on every refresh.
        int num = 1;
        for (ProfileOwn2016ItemDataModel model : items) {
            if(model.visible) {

                if(num % 3 == 0) {
                    model.spanSize = 1;
                }else {
                    model.spanSize = 3;
                }
                ProfileOwn2016ItemModel itemModel = new ProfileOwn2016ItemModel(activity, profileModel, this);
                itemModel.bind(model);
                num++;
            }

        }
    }
}
