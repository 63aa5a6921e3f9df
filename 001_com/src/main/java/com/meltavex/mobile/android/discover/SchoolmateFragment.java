/*
 * Shows a paged list of recommended people that the user filters by a search type and a school,
 * loaded through ServiceProvider.getSchoolmates. onCreateView inflates the root layout and stacks
 * two hidden overlay popups on it, one for the filter and one for the school. onViewCreated wires
 * the list, popups and empty view, restores the saved search type and requests the first page. The
 * response callback, the filter listener and the school listener all share pageIndex, isFirstLoad,
 * searchType, selectedSchool, friends and schoolNames. A change of filter or school clears the
 * list, resets pageIndex to 0 and restarts the list's refresh. onDestroy saves searchType under a
 * key built from the user id.
 */
package com.meltavex.mobile.android.discover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.loginB.register.ui.InputSchoolInfoFragment;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.info.EditSchoolFragment;
import com.meltavex.mobile.android.relation.RelationSynchManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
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

public class SchoolmateFragment extends BaseFragment {
    private String TAG;
    /**
     * Request code passed to InputSchoolInfoFragment from the empty view's button;
     * onActivityResult matches it in its second branch, while 3 is the code used for
     * EditSchoolFragment.
     */
    private static int schoolRequestCode = 18;
    /**
     * Assigned in onCreate, so it is null until then; the adapters and dialogs built later depend
     * on it.
     */
    BaseActivity activity;
    private LayoutInflater layoutInflater;
    private FrameLayout rootLayout;
    SchoolmateFilterPopupWindow filterPopup;
    private SchoolmateSchoolPopupWindow schoolPopup;
    private ListView schoolListView;
    RecommendFriendsAdapter friendsAdapter;
    ScrollOverListView pullListView;
    EmptyErrorView emptyErrorView;
    SchoolItemAdapter schoolAdapter;

    /**
     * 默认显示的学校名称。当用户完善信息能确定唯一的学校时，显示
     */
    private String defaultSchoolName = null;

    // 下面是请求列表需要的数据
    int searchType = 0;
    /**
     * filterUnset and searchTypeThree bound the valid range 0..3 when a stored value is validated.
     */
    private static int filterUnset = 0;
    private static int searchTypeOne = 1;
    private static int searchTypeTwo = 2;
    private static int searchTypeThree = 3;
    /**
     * Reset by every successful response to whether "firends_count" differs from -1; when false,
     * choosing filter 3 opens the school edit dialog instead.
     */
    boolean hasMoreFriends = true;
    /**
     * Next page to request; it is incremented after each successful response. For example, a
     * refresh loads page 0 and leaves 1, so the following onLoadMore asks for page 1.
     */
    int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Tracked apart from the popup's visibility so show and hide only swap the arrow image when
     * the state really changes.
     */
    private boolean schoolPopupShowing = false;
    /**
     * While true, requests pass 1 instead of 0 as the fourth argument, the response's schools are
     * parsed, and footer clicks are ignored; it is cleared only once a response returns at least
     * one school.
     */
    boolean isFirstLoad = true;// 是否是第一1次get数据
    /**
     * True only when the last response left more than one school; the school popup cannot be
     * opened from the title otherwise.
     */
    boolean schoolFilterEnabled = true;// 根据用户的学校数据来判断是否显示

    /**
     * Accumulates across pages; it is cleared on refresh or on a filter or school change, and is
     * passed whole to friendsAdapter.
     */
    List<RecommendFriend> friends = new ArrayList<RecommendFriend>();
    List<String> schoolNames = new ArrayList<String>();

    /**
     * A fresh model whose schoolList is compared with the returned school info after editing.
     */
    private ProfileModel profileModel = new ProfileModel();
    /** List的脚信息 */
    private LinearLayout footerLayout;
    /**
     * Assigned in onViewCreated and used again in onDestroy to save searchType.
     */
    private SharedPreferences mSharedPreferences;
    /** 切换学校 */
    ImageView titleIcon;
    TextView schoolNameView;
    AutoAttachRecyclingImageView schoolArrowImage;
    // 当前选中的学校名称，作为请求参数
    String selectedSchool;
    /** loading和异常提示,和顶部的过滤条件 */
    private FrameLayout loadingContainer;

    private OnPullDownListener pullDownListener = new OnPullDownListener() {

        /**
         * 向上拉动
         */
        @Override
        public void onLoadMore() {
            // Appends the next page: isRefresh false keeps the existing friends, and pageIndex
            // already points past the last loaded page.
            requestFriends(false);
        }

        /**
         * 向下拉动
         */
        @Override
        public void onRefresh() {
            // Refresh must start from page 0, because the response increments pageIndex rather
            // than setting it.
            pageIndex = 0;// 加载第一页
            requestFriends(true);
        }

    };

    /**
     * Each case changes the selection only when a different type is picked; re-picking the current
     * type leaves hasChanges false, so no reload happens.
     */
    private OnClickListener filterClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Every view registered with this listener in the popup is a TextView, so the cast
            // holds for the filter items.
            TextView item = (TextView) v;
            boolean hasChanges = true;
            switch (id) {
            // 附近的人
            case R.id.three_list_nearby:
                if (searchType != 1) {
                    selectedFilterView.setSelected(false);
                    item.setSelected(true);

                    searchType = 1;
                    selectedFilterView = item;
                    filterPopup.dismiss();
                } else {
                    hasChanges = false;
                }
                break;
            // 同校的人
            case R.id.three_list_sameschool:
                if (searchType != 2) {
                    selectedFilterView.setSelected(false);
                    item.setSelected(true);

                    searchType = 2;
                    selectedFilterView = item;
                    filterPopup.dismiss();
                } else {
                    hasChanges = false;
                }
                break;
            // 可能认识的人
            case R.id.three_list_mayknow:
                if (searchType != 3) {
                    // "May know" is only selectable while the last response reported a count other
                    // than -1; otherwise the user is asked to complete school details and the
                    // filter stays unchanged.
                    if (hasMoreFriends) {
                        selectedFilterView.setSelected(false);
                        item.setSelected(true);

                        searchType = 3;
                        selectedFilterView = item;
                        filterPopup.dismiss();
                    } else {
                        // 提示用户完善学校资料
                        Dialog dialog = buildSchoolEditDialog();
                        dialog.show();
                        hasChanges = false;
                    }
                } else {
                    hasChanges = false;
                }
                break;
            case R.id.three_list_all:
                if (searchType != 0) {
                    selectedFilterView.setSelected(false);
                    item.setSelected(true);

                    searchType = 0;
                    selectedFilterView = item;
                    filterPopup.dismiss();
                } else {
                    hasChanges = false;
                }
                break;

            default:
                hasChanges = false;
            }

            // A real change clears the shown friends and restarts paging at 0, so the next load
            // fetches page one for the new type.
            if (hasChanges) {
                pageIndex = 0;
                friends.clear();
                pullListView.startRefresh();
            }
        }

    };

    private TextView filterItemOne;
    private TextView filterItemTwo;
    private TextView filterItemThree;
    private TextView filterItemZero;
    TextView selectedFilterView;

    /**
     * Switches the school parameter, closes the popup and restarts paging from page 0 with an
     * empty list.
     */
    private SchoolChooseListener schoolChooseListener = new SchoolChooseListener() {

        @Override
        public void onSchoolSelected(String schoolName) {

            selectedSchool = schoolName;
            schoolNameView.setText(schoolName);
            hideSchoolPopup();
            pageIndex = 0;
            friends.clear();
            pullListView.startRefresh();
        }
    };

    /**
     * 加载同校的人默认显示的学校名称
     */
    private void loadDefaultSchoolName() {
        defaultSchoolName = activity.getResources().getString(R.string.SchoolmateFragment_java_2040);
    }

    /**
     * 初始化 空视图|错误视图
     */
    private void initEmptyView() {
        loadingContainer = (FrameLayout) rootLayout.findViewById(R.id.loading);
        emptyErrorView = new EmptyErrorView(getBaseActivity(), rootLayout, pullListView);
        emptyErrorView.setButton(R.string.SchoolmateFragment_java_2041, new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.create("Bd").setAction("Ab").submit();
                InputSchoolInfoFragment.startForResult(activity, 7, schoolRequestCode);
            }
        });
        initProgressBar(loadingContainer);
    }

    /**
     * 初始化list
     */
    private void initListView() {
        pullListView = (ScrollOverListView) rootLayout.findViewById(R.id.two_list);
        friendsAdapter = new RecommendFriendsAdapter(activity, 2);
        pullListView.setOnPullDownListener(pullDownListener);
        ListViewScrollListener listener = new ListViewScrollListener(friendsAdapter);

        pullListView.setOnScrollListener(listener);
        pullListView.setDivider(null);
        pullListView.setAdapter(friendsAdapter);
    }

    /**
     * 显示学校弹出窗口
     */
    private void showSchoolPopup() {
        if (!schoolPopupShowing) {
            if (ThemeManager.getInstance().isCustomTheme()) {
                schoolArrowImage.setImageResource(R.drawable.common_arrow_up_on);
            } else {
                schoolArrowImage.setImageResource(R.drawable.common_arrow_up);
            }
            schoolPopup.show();
            schoolPopupShowing = true;
        }
    }

    /**
     * 隐藏学校弹出窗口
     */
    final void hideSchoolPopup() {
        if (schoolPopupShowing) {
            if (ThemeManager.getInstance().isCustomTheme()) {
                schoolArrowImage.setImageResource(R.drawable.common_arrow_down_on);
            } else {
                schoolArrowImage.setImageResource(R.drawable.common_arrow_down);

            }
            schoolPopup.dismiss();
            schoolPopupShowing = false;
        }
    }

    /**
     * 初始化过滤选项的View
     */

    private void initFilterViews() {
        filterItemOne = (TextView) filterPopup.findViewById(R.id.three_list_nearby);
        filterItemTwo = (TextView) filterPopup.findViewById(R.id.three_list_sameschool);
        filterItemZero = (TextView) filterPopup.findViewById(R.id.three_list_all);
        filterItemThree = (TextView) filterPopup.findViewById(R.id.three_list_mayknow);
        selectedFilterView = filterItemZero;

        filterItemOne.setOnClickListener(filterClickListener);
        filterItemTwo.setOnClickListener(filterClickListener);
        filterItemZero.setOnClickListener(filterClickListener);
        filterItemThree.setOnClickListener(filterClickListener);

        // 隐藏过滤弹出框
        filterPopup.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                filterPopup.dismiss();
                return true;
            }
        });
    }

    /**
     * 初始化学校选择的View
     */

    private void initSchoolViews() {
        schoolListView = (ListView) schoolPopup.findViewById(R.id.sv_school_list);
        schoolAdapter = new SchoolItemAdapter(activity);
        schoolAdapter.setListener(schoolChooseListener);
        schoolListView.setAdapter(schoolAdapter);

        schoolPopup.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSchoolPopup();
                return true;
            }
        });
    }

    // 根据搜索类型选中对应的过滤项
    private void updateSelectedFilter() {
        switch (searchType) {
        case 0:
            selectedFilterView = filterItemZero;
            break;

        case 1:
            selectedFilterView = filterItemOne;
            break;

        case 2:
            selectedFilterView = filterItemTwo;
            break;

        case 3:
            selectedFilterView = filterItemThree;
            break;

        default:
            break;
        }
        selectedFilterView.setSelected(true);
    }

    /**
     * 加载搜索类型的设置
     */
    private void loadSearchType() {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseActivity());
        try {
            searchType = mSharedPreferences.getInt(Variables.user_id + "_schoolmate_search_type", filterUnset);
            if (searchType < filterUnset || searchType > searchTypeThree) {
                searchType = filterUnset;
            }

        } catch (Exception e) {
            e.printStackTrace();
            searchType = filterUnset;
        }

    }

    /**
     * 清空好友
     */
    private void clearFriends() {
        pageIndex = 0;
        friends.clear();
        pullListView.startRefresh();
    }

    /**
     * 重置分页的功能
     */
    private void resetPaging() {
        isFirstLoad = true;
        pageIndex = 0;
    }

    /**
     * Clears the highlighted school and shows the default name until the next first-load response
     * replaces it.
     */
    private void refreshSchoolSelection() {
        schoolAdapter.clearSelectionColor();
        schoolNameView.setText(defaultSchoolName);
    }

    private void onFilterToggle() {
        toggleFilterPopup();
    }

    /**
     * Shows the progress bar only when the base fragment enabled it, then loads with the current
     * pageIndex, which callers have reset to 0.
     */
    private void reloadFirstPage(boolean showLoading) {
        if (isProgressBarEnabled()) {
            showProgressBar();
        }
        requestFriends(true);
    }

    /**
     * 分页请求好友列表
     * 
     * @param isRefresh
     *            若为false 加载下一页,否则加载第一页
     */
    void requestFriends(final boolean isRefresh) {
        INetResponse responseListener = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj) {
                if (obj instanceof JsonObject) {
                    final JsonObject object = (JsonObject) obj;
                    if (Methods.noError(req, object)) {
                        final boolean hasMore = object.getBool("has_more");
                        // Reads the key spelled "firends_count"; a value of -1 disables the "may
                        // know" filter until a later response.
                        hasMoreFriends = (object.getNum("firends_count") != -1);
                        final JsonArray weiboJsonArray = object.getJsonArray("friends");
                        parseFriends(weiboJsonArray, isRefresh);
                        // Counts loaded pages on every success, refresh or not, so the next
                        // load-more uses the following page.
                        pageIndex++;

                        // Schools come only from the first-load response, and the first school
                        // becomes the request parameter for later pages.
                        if (isFirstLoad) {
                            JsonArray schoolsArray = object.getJsonArray("schools");
                            parseSchoolNames(schoolsArray);
                            if (schoolNames.size() > 0) {
                                selectedSchool = schoolNames.get(0);
                            }
                        }

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (isProgressBarEnabled() && isProgressBarShowing()) {
                                    dismissProgressBar();
                                }

                                if (isRefresh) {
                                    pullListView.refreshComplete();
                                }

                                friendsAdapter.setData(friends);

                                // The arrow, and with it the school popup, appears only when there
                                // are at least two schools to choose from; with exactly one school
                                // the name is shown but cannot be changed.
                                if (schoolNames != null && schoolNames.size() > 1) {
                                    schoolArrowImage.setVisibility(View.VISIBLE);
                                    schoolFilterEnabled = true;

                                } else {
                                    schoolArrowImage.setVisibility(View.GONE);
                                    schoolFilterEnabled = false;
                                }

                                // isFirstLoad is cleared only after a non-empty school list fills
                                // the adapter; with no schools, later requests keep sending the
                                // first-load flag.
                                if (isFirstLoad && schoolNames.size() > 0) {
                                    schoolAdapter.setItems(schoolNames);
                                    schoolNameView.setText(selectedSchool);
                                    isFirstLoad = false;
                                }

                                // has_more decides whether pulling up can load another page or the
                                // footer shows that nothing more is available.
                                if (hasMore) {
                                    pullListView.setLoadMoreEnabled(true, 1);
                                    pullListView.setShowFooter();
                                } else {
                                    pullListView.setLoadMoreEnabled(false, 1);

                                    pullListView.setShowFooterNoMoreComments();
                                }
                                pullListView.notifyLoadMoreComplete();
                                updateEmptyState(false);
                            }
                        });

                    } else {
                        // On an error response the friends already loaded stay in the adapter;
                        // updateEmptyState(true) shows the network error only if the list is
                        // empty.
                        runOnUiThread(new Runnable() {
                            
                            @Override
                            public void run() {
                                
                                if (isProgressBarEnabled() && isProgressBarShowing()) {
                                    dismissProgressBar();
                                }

                                if (isRefresh) {
                                    pullListView.refreshComplete();
                                }

                                pullListView.notifyLoadMoreComplete();
                                updateEmptyState(true);
                                // The error toast appears only for refreshes that failed with a
                                // network error, not for a failed load-more.
                                if (isRefresh && Methods.isNetworkError(object)) 
                                    Methods.showToast(getResources().getString(R.string.headertop_commonerrorprompt), false);
                            }
                        });

                    }
                }
            }
        };
        // 首次加载数据
        if (isFirstLoad) {
            // Both calls differ only in the fourth argument: 1 on the first load, 0 afterwards;
            // page size 20 and the current searchType and selectedSchool are sent each time.
            ServiceProvider.getSchoolmates(searchType, pageIndex, pageSize, 1, 1, 5, responseListener, false, selectedSchool);
        } else {
            ServiceProvider.getSchoolmates(searchType, pageIndex, pageSize, 0, 1, 5, responseListener, false, selectedSchool);
        }

    }

    /**
     * 更新空值视图显示错误提示
     * 
     * @param hasError
     *            有无异常
     */
    private void updateEmptyState(boolean hasError) {
        if (friends.size() > 0) {
            emptyErrorView.hideButton();
            emptyErrorView.hide();
        } else {
            pullListView.setHideFooter();
            if (hasError) {
                emptyErrorView.hideButton();
                emptyErrorView.showNetError();
            } else {
                if (schoolNames.size() == 0) {
                    emptyErrorView.showButton();
                    emptyErrorView.show(R.drawable.common_no_data_icon, R.string.SchoolmateFragment_java_2042);
                    titleIcon.setVisibility(View.INVISIBLE);
                } else {
                    emptyErrorView.showButton();
                    emptyErrorView.show(R.drawable.common_no_data_icon, R.string.SchoolmateFragment_java_2043);
                }
            }
        }
    }

    /**
     * 解析响应结果，更新学校名称列表
     * 
     * @param jsonArray
     */
    private void parseSchoolNames(JsonArray jsonArray) {
        schoolNames.clear();
        if (jsonArray != null && jsonArray.size() > 0) {
            int friendsCount = jsonArray.size();
            for (int i = 0; i < friendsCount; i++) {
                JsonObject schoolJsonObject = (JsonObject) jsonArray.get(i);

                String schoolName = schoolJsonObject.getString("school");
                schoolNames.add(schoolName);
            }
        }
    }

    /**
     * 解析响应结果，更新friends列表
     * 
     * @param jsonArray
     * @param isRefresh
     *            为true清空列表，若为false在原列表基础上添加
     */
    private void parseFriends(JsonArray jsonArray, boolean isRefresh) {
        if (isRefresh) {
            friends.clear();
        }

        if (jsonArray != null && jsonArray.size() > 0) {
            int friendsCount = jsonArray.size();
            JsonObject friendJsonObject = null;
            JsonArray photoArray = null;
            for (int i = 0; i < friendsCount; i++) {
                RecommendFriend u = new RecommendFriend();
                friendJsonObject = (JsonObject) jsonArray.get(i);

                u.userId = friendJsonObject.getNum("uid");
                u.nickname = friendJsonObject.getString("name");
                u.gender = (int) friendJsonObject.getNum("gender");
                u.avatarUrl = friendJsonObject.getString("head_url");
                // Star and red host flags default to 0 when the nested object lacks them; without
                // the object they keep the RecommendFriend defaults.
                if (friendJsonObject.containsKey("userRedAndVipInfoResponse")) {
                    u.starIconFlag = friendJsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag", 0L);
                    u.redHostFlag = (int) friendJsonObject.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag",
                            0L);
                    new StringBuilder("同校人 data.star = ").append(u.starIconFlag);
                }
                if (friendJsonObject.containsKey("all_latest_photo_count")) {
                    u.allLatestPhotoCount = (int) (friendJsonObject.getNum("all_latest_photo_count"));
                }
                u.mutualFriendCount = (int) friendJsonObject.getNum("common_friends_count");
                u.department = friendJsonObject.getString("department");
                if (friendJsonObject.containsKey("photo_count")) {
                    u.photoCount = (int) (friendJsonObject.getNum("photo_count"));
                }

                if (friendJsonObject.containsKey("photo_list")) {
                    photoArray = friendJsonObject.getJsonArray("photo_list");
                }

                // 有照片的人
                if (u.photoCount > 0) {
                    u.itemType = 1;
                    u.photos = new ArrayList<RecommendFriend.PhotoInfo>();
                    for (int j = 0; j < photoArray.size() && j < 5; j++) {
                        JsonObject photo = (JsonObject) photoArray.get(j);
                        RecommendFriend.PhotoInfo photoInfo = new RecommendFriend.PhotoInfo();
                        photoInfo.albumId = photo.getNum("album_id");
                        photoInfo.photoId = photo.getNum("id");
                        photoInfo.url = photo.getString("img_main");
                        u.photos.add(photoInfo);
                    }

                }

                friends.add(u);
            }
        }
    }

    @Override
    public void refresh() {
        pageIndex = 0;
        pullListView.startRefresh();
    }

    /**
     * Decides by the popup's current visibility, so it opens a hidden popup and closes a visible
     * one.
     */
    public void toggleFilterPopup() {
        if (filterPopup.getVisibility() != View.VISIBLE) {
            filterPopup.show();
        } else {
            filterPopup.dismiss();
        }
    }

    /**
     * When the popup is hidden this does what showSchoolPopup does; otherwise hideSchoolPopup
     * closes it and restores the down arrow.
     */
    public void toggleSchoolPopup() {
        if (schoolPopup.getVisibility() != View.VISIBLE) {
            if (!schoolPopupShowing) {
                if (ThemeManager.getInstance().isCustomTheme()) {
                    schoolArrowImage.setImageResource(R.drawable.common_arrow_up_on);
                } else {
                    schoolArrowImage.setImageResource(R.drawable.common_arrow_up);
                }

                schoolPopup.show();
                schoolPopupShowing = true;
            }
        } else {
            hideSchoolPopup();
        }
    }

    /**
     * The positive button opens EditSchoolFragment with request code 3, whose result
     * onActivityResult handles; the negative button's listener does nothing.
     */
    protected Dialog buildSchoolEditDialog() {
        return new RenrenConceptDialog.Builder(activity)
                .setMessage(RenrenApplication.getContext().getResources().getString(R.string.SchoolmateFragment_java_2044))
                .setPositiveButton(getResources().getString(R.string.common_go_info_edit), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("have no default data", true);
                        TerminalIAcitvity.startFragmentForResult(getBaseActivity(), EditSchoolFragment.class, bundle, 3);
                    }
                }).setNegativeButton(getResources().getString(R.string.ActionBar_city_input_choose_cancel), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).create();
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        if (titleIcon == null) {
            titleIcon = TitleBarUtils.createImageView(context);
            setTitleIcon(titleIcon, R.drawable.nearby_title_filter, R.drawable.nearby_title_filter_h);
            titleIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSchoolPopup();
                    toggleFilterPopup();
                }
            });
        }
        return titleIcon;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        if (footerLayout == null) {
            layoutInflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerLayout = (LinearLayout) layoutInflater.inflate(R.layout.recommend_friends_footerview, null);
            schoolNameView = (TextView) footerLayout.findViewById(R.id.tv_school_name);
            schoolArrowImage = (AutoAttachRecyclingImageView) footerLayout.findViewById(R.id.img_school_arrow);
            if (ThemeManager.getInstance().isCustomTheme()) {
                schoolArrowImage.setImageResource(R.drawable.common_arrow_down_on);
            } else {
                schoolArrowImage.setImageResource(R.drawable.common_arrow_down);
            }

            footerLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isFirstLoad && schoolFilterEnabled) {
                        filterPopup.dismiss();
                        toggleSchoolPopup();
                    }
                }
            });

        }
        applyTitleStyle(schoolNameView);
        return footerLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 从编辑学校页面返回
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            if (!profileModel.schoolList.equals(data.getSerializableExtra("schoolInfo").toString())) {
                resetPaging();
                toggleFilterPopup();
                refreshSchoolSelection();
                reloadFirstPage(true);
            }
        } else if (schoolRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
            // 用户填写了学校信息
            resetPaging();
            refreshSchoolSelection();
            reloadFirstPage(true);

            emptyErrorView.hideButton();
            emptyErrorView.hide();

            titleIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here because the adapters created in onViewCreated need it.
        activity = getBaseActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (FrameLayout) inflater.inflate(R.layout.commonfriends_layout, null);
        filterPopup = (SchoolmateFilterPopupWindow) inflater.inflate(R.layout.commonfriends_filter_window, null);
        filterPopup.setVisibility(View.GONE);
        schoolPopup = (SchoolmateSchoolPopupWindow) inflater.inflate(R.layout.commonfriends_school_window, null);
        schoolPopup.setVisibility(View.GONE);
        loadDefaultSchoolName();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        rootLayout.addView(schoolPopup, layoutParams);
        rootLayout.addView(filterPopup, layoutParams);

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        mSharedPreferences.edit().putInt(Variables.user_id + "_schoolmate_search_type", searchType).commit();
        RelationSynchManager.getInstance();
        RelationSynchManager.markSynced("key_discover_relation_schoolmate");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullListView = (ScrollOverListView) rootLayout.findViewById(R.id.two_list);
        friendsAdapter = new RecommendFriendsAdapter(activity, 2);
        pullListView.setOnPullDownListener(pullDownListener);
        ListViewScrollListener listener = new ListViewScrollListener(friendsAdapter);

        pullListView.setOnScrollListener(listener);
        pullListView.setDivider(null);
        pullListView.setAdapter(friendsAdapter);
        filterItemOne = (TextView) filterPopup.findViewById(R.id.three_list_nearby);
        filterItemTwo = (TextView) filterPopup.findViewById(R.id.three_list_sameschool);
        filterItemZero = (TextView) filterPopup.findViewById(R.id.three_list_all);
        filterItemThree = (TextView) filterPopup.findViewById(R.id.three_list_mayknow);
        selectedFilterView = filterItemZero;

        filterItemOne.setOnClickListener(filterClickListener);
        filterItemTwo.setOnClickListener(filterClickListener);
        filterItemZero.setOnClickListener(filterClickListener);
        filterItemThree.setOnClickListener(filterClickListener);

        // 隐藏过滤弹出框
        filterPopup.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                filterPopup.dismiss();
                return true;
            }
        });

        // 初始化学校选择的框
        schoolListView = (ListView) schoolPopup.findViewById(R.id.sv_school_list);
        schoolAdapter = new SchoolItemAdapter(activity);
        schoolAdapter.setListener(schoolChooseListener);
        schoolListView.setAdapter(schoolAdapter);

        schoolPopup.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSchoolPopup();
                return true;
            }
        });

        // 初始化空值视图和错误视图
        loadingContainer = (FrameLayout) rootLayout.findViewById(R.id.loading);
        emptyErrorView = new EmptyErrorView(getBaseActivity(), rootLayout, pullListView);
        emptyErrorView.setButton(R.string.SchoolmateFragment_java_2041, new OnClickListener() {

            @Override
            public void onClick(View v) {
                OpLog.create("Bd").setAction("Ab").submit();
                InputSchoolInfoFragment.startForResult(activity, 7, schoolRequestCode);
            }
        });
        initProgressBar(loadingContainer);
        // 从用户的偏好设置中加载过滤的值
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseActivity());
        try {
            searchType = mSharedPreferences.getInt(Variables.user_id + "_schoolmate_search_type", filterUnset);
            if (searchType < filterUnset || searchType > searchTypeThree) {
                searchType = filterUnset;
            }

        } catch (Exception e) {
            e.printStackTrace();
            searchType = filterUnset;
        }
        switch (searchType) {
        case 0:
            selectedFilterView = filterItemZero;
            break;

        case 1:
            selectedFilterView = filterItemOne;
            break;

        case 2:
            selectedFilterView = filterItemTwo;
            break;

        case 3:
            selectedFilterView = filterItemThree;
            break;

        default:
            break;
        }
        selectedFilterView.setSelected(true);
        reloadFirstPage(true);
    }
}
