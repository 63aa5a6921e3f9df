/*
 * Shows one of three lists for a user (public pages, accounts they follow, or their fans) in a
 * pull-to-refresh list with a header that changes by entry point. readArguments picks the starting
 * tab in currentType, onCreateView and onViewCreated shape the header from fromType, and
 * onEnterAnimationEnd starts the first load through loadData. For the signed-in user a non-network
 * load first tries a local cache and falls back to the network. Network responses are parsed into
 * pageItems, followItems or fansItems, the matching offset advances, and refreshListOnUi hands the
 * active list to the adapter. Row buttons call RelationUtils, then patch the item's relationship
 * and re-set the adapter, while on the fans header VisitorIncSyncUtil keeps the visitor and
 * new-friend counts.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PageDAO;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfileSubFragment;
import com.meltavex.mobile.android.profile.ProfileVisitorFragment;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.profile.model.ProfileVisitor;
import com.meltavex.mobile.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.mobile.android.profile.sub.HasFeedTypeMenu;
import com.meltavex.mobile.android.profile.sub.ProfileTypeMenu;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.ShortVideoFragment;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.PinyinSearch;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

// Page / follow-list / fans-list fragment for the friends area.
@BackTop(method = "returnTopScroll")
public class PageContentFragment extends BaseFragment
        implements ScrollOverListView.OnPullDownListener, HasFeedTypeMenu, ProfileTypeMenu.OnFeedItemClickListener {

    // ---------- UI fields ----------
    private ScrollOverListView listView;
    /**
     * Built in onViewCreated over rootView and listView. showEmptyView and hideEmptyView use it
     * without a null check, so they must not run before onViewCreated.
     */
    private EmptyErrorView emptyErrorView;
    private LinearLayout headerLayout;
    /**
     * Inflated from its own layout. It is added to listView as a header only when fromType is 1 or
     * 2, or when fromType is 3 and the list belongs to the signed-in user; headerLayout inside it
     * is shown or hidden separately.
     */
    private View headerView;
    private LinearLayout myGroupLayout;
    private LinearLayout mySocietyLayout;
    private LinearLayout groupTopLayout;
    private TextView myGroupTextView;
    private TextView mySocietyTextView;
    /**
     * Shows the recent-visitor badge text, "(+n)" or "(99+)", written by updateVisitorNum; an
     * empty string hides the badge.
     */
    private TextView visitorNumView;
    /**
     * Shows the new-friend badge text written by updateNewFriendNum from Variables.newFriendCount.
     */
    private TextView newFriendNumView;
    private ImageView visitorIconView;
    private ImageView newFriendsIconView;
    private LinearLayout searchLayout;
    private TextView searchEditText;

    // ---------- context / root ----------
    private Context context; // activity context
    /**
     * Set from getActivity() in onCreate. Used for inflating layouts, pushing fragments, building
     * dialogs and as the context for PageDAO reads and writes.
     */
    protected BaseActivity baseActivity;
    /**
     * Taken from the activity's system service in onCreate; onCreateView inflates with this field,
     * not with the inflater it is passed.
     */
    protected LayoutInflater inflater;
    private ViewGroup rootView; // root view

    // ---------- data ----------
    private AccountsViewFocusAdapter adapter;
    /**
     * One backing list per tab, and only the list that matches currentType is given to the
     * adapter. The page list can be replaced wholesale by a DB read or by parsePageList, while the
     * follow and fans lists are cleared and refilled in place by parseFriendItems.
     */
    protected List<FriendItem> pageItems = new ArrayList<>();
    protected List<FriendItem> followItems = new ArrayList<>();
    protected List<FriendItem> fansItems = new ArrayList<>();

    // ---------- flags ----------
    private boolean isRefreshing = false;
    /**
     * Read from the "isformFans" argument. When set it forces the fans tab, hides headerLayout and
     * selects the fans search hint.
     */
    private boolean isFromFans = false; // true when opened from the fans list
    private boolean isFromProfileFlow = false;
    /**
     * True when the shown userId is the signed-in user; computed at the end of readArguments once
     * userId is known.
     */
    boolean isSelf = false;
    /**
     * True when the arguments carry a serialized "model". It selects the page tab, builds the type
     * menu in onCreate, hides the header, and stops page results from being written to the local
     * DB.
     */
    private boolean fromModel = false;

    // ---------- paging ----------
    private int pageOffset = 0; // number of loaded page entries
    /**
     * Advanced by a fixed 20 for each non-empty follow response, whatever the batch size, and sent
     * as the request offset. After two pages it is 40. fansOffset follows the same rule for the
     * fans tab.
     */
    private int followOffset = 0; // loaded page count * 20
    private int fansOffset = 0; // loaded page count * 20
    /**
     * Total page entries from the response "count" field; updateFooter compares pageOffset with it
     * to decide whether more can load.
     */
    private int pageCount = 0; // total page entries
    /**
     * Totals from "publisherCount" and "subscriberCount"; each is compared with its tab's offset
     * to decide whether the load-more footer stays.
     */
    private int publisherCount = 0; // total follow count
    private int subscriberCount = 0; // total fans count

    // ---------- misc ----------
    private long userId;
    /**
     * Read from the "from" argument, with 0 as the default. Values 1, 2 and 3 choose the follow
     * tab, the fans tab or the page tab and their header setup; 0 keeps the tab chosen in
     * readArguments.
     */
    private int fromType;
    /**
     * Set by onSearchClick so that the next onResume slides the list back in after the search
     * screen closes.
     */
    private boolean searchPending;
    /**
     * Title bar view handed in through postTitleBar. The search slide-out and slide-in animations
     * move it together with the list.
     */
    private View titleBarView;
    /**
     * Starts from the "mFansCount" argument and is decremented when the signed-in user drops a row
     * from their own follow list.
     */
    private int fansCount = 0;
    /**
     * Created only when fromModel is set. Its item clicks land in onFeedItemClick, and it is
     * dismissed in onPause so it does not outlive the screen.
     */
    private ProfileTypeMenu profileTypeMenu;
    /**
     * Starts empty and is replaced by the "model" argument when present. handleVisitorResponse
     * writes visitorCount into it, and it is passed to ProfileVisitorFragment from the header.
     */
    protected ProfileModel profileModel = new ProfileModel();

    /**
     * Batch size for page requests. parseFriendItems also compares an offset with it to tell a
     * first batch from a later one.
     */
    private final int pageSize = 20;

    /**
     * Tab ids stored in currentType. They are final fields with constant initialisers, which lets
     * the switch statements use them as case labels.
     */
    private final int typePage = 0;
    private final int typeFollow = 1;
    private final int typeFans = 2;
    /**
     * Starts on the follow tab and can be overridden in readArguments, then onCreate, then
     * onCreateView, so the last rule that applies wins. For example, a model argument together
     * with fromType 1 ends on the follow tab, because onCreateView runs after onCreate.
     */
    private int currentType = typeFollow; // 0 page 1 follow 2 fans

    /**
     * Shared callback for requestVisitorCount that forwards every reply to handleVisitorResponse.
     */
    private INetResponse netResponse = new INetResponse() { @Override public void response(INetRequest request, JsonValue value, Throwable error) { handleVisitorResponse(request, value, error); } };

    @Override
    public boolean hasMenu() {
        return true;
    }

    /**
     * readArguments must run before the menu check, because fromModel is only known after the
     * arguments are read. Building the menu also moves the fragment to the page tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBarEnable = false;
        this.context = getActivity();
        this.baseActivity = getActivity();
        this.inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Methods.logInfo("", "--execute pageconteentfragment oncreate");
        // args is the arguments bundle held by the base fragment; it is null-tolerant here because
        // readArguments handles a null bundle.
        readArguments(args);
        if (hasMenu() && fromModel) {
            profileTypeMenu = new ProfileTypeMenu(baseActivity, userId);
            profileTypeMenu.setItemClickListener(this);
            currentType = typePage;
        }
        baseActivity.getResources().getColor(R.color.discover_relationship_listItem_name_text);
    }

    /**
     * A null bundle shows the signed-in user's lists with default flags. Tab order matters: a
     * model first selects the page tab, then isFromFans overrides it, so the fans tab wins when
     * both are present.
     */
    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getLong("userId");
            isFromFans = bundle.getBoolean("isformFans");
            fansCount = bundle.getInt("mFansCount");
            isFromProfileFlow = bundle.getBoolean("isFromProfileFlow");
            fromType = bundle.getInt("from", 0);
            if (bundle.getSerializable("model") != null) {
                profileModel = (ProfileModel) bundle.getSerializable("model");
            }
        } else {
            userId = Variables.user_id;
        }
        // Computed after userId is set in either branch, so a null bundle always gives isSelf
        // true.
        isSelf = userId == Variables.user_id;
        // Reads "model" again instead of reusing the earlier check, so a null bundle leaves
        // fromModel false.
        fromModel = bundle != null && bundle.getSerializable("model") != null;
        if (fromModel) {
            currentType = typePage;
        }
        if (isFromFans) {
            currentType = typeFans;
        }
    }

    /**
     * Inflates the list layout and a separate header layout with the fragment's own inflater and
     * no parent. The header is attached for fromType 1 and 2 here; for fromType 3 it is attached
     * later in onViewCreated, and only for the signed-in user.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) this.inflater.inflate(R.layout.vc_0_0_1_friends_page_list_layout, null);
        headerView = this.inflater.inflate(R.layout.vc_0_0_1_schoolmates_list_popup_layout, null);
        headerLayout = (LinearLayout) headerView.findViewById(R.id.header_main);
        listView = (ScrollOverListView) rootView.findViewById(R.id.v6_0_focus_members_list_view);
        // The fans-only entry point shows no header block, while every other entry starts with it
        // visible until the later checks below.
        if (isFromFans) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is set on the list before any header is added; the list still shows the
        // headers added afterwards.
        adapter = new AccountsViewFocusAdapter();
        listView.setAdapter(adapter);
        listView.setOnPullDownListener(this);
        listView.enableLoadMore(true, 1);//点击查看更多项
        // The scroll listener receives the adapter, which ties scroll state to this adapter's
        // rows.
        listView.setOnScrollListener(new ListViewScrollListener(adapter));
        // 去掉ListView尾部带阴影的分割线
        listView.setFooterDividersEnabled(false);
        searchLayout = (LinearLayout) headerView.findViewById(R.id.search_layout);
        this.searchEditText = (TextView) searchLayout.findViewById(R.id.search_layout_edit_text);
        myGroupLayout = (LinearLayout) headerView.findViewById(R.id.my_group);
        myGroupTextView = (TextView) headerView.findViewById(R.id.my_group_text_view);
        mySocietyTextView = (TextView) headerView.findViewById(R.id.my_society_text);
        mySocietyLayout = (LinearLayout) headerView.findViewById(R.id.my_society);
        groupTopLayout = (LinearLayout) headerView.findViewById(R.id.group_top);
        visitorNumView = (TextView) headerView.findViewById(R.id.visitor_num);
        newFriendNumView = (TextView) headerView.findViewById(R.id.newfriend_num);
        visitorIconView = (ImageView) headerView.findViewById(R.id.profile_fans_visitor_icon);
        newFriendsIconView = (ImageView) headerView.findViewById(R.id.profile_fans_new_friends_icon);
        // fromType overrides the tab chosen from the arguments: 1 selects follow and 2 selects
        // fans, both with the header attached, while 3 selects pages and hides headerLayout.
        if (fromType == 1) {
            this.currentType = typeFollow;
            listView.addHeaderView(headerView);
        } else if (fromType == 2) {
            this.currentType = typeFans;
            listView.addHeaderView(headerView);
        } else if (fromType == 3) {
            headerLayout.setVisibility(View.GONE);
            currentType = typePage;
        }
        // Sets up the progress bar inside rootView so that onEnterAnimationEnd can show it during
        // the first load.
        initProgressBar(rootView);
        // A model argument hides headerLayout whatever fromType chose above.
        if (fromModel) {
            headerLayout.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Builds the empty/error view, then sets the search hint and header rows. The hint comes from
     * the first matching case in this order: model, fans entry, then fromType 1, 2 or 3.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyErrorView = new EmptyErrorView(baseActivity, rootView, listView);
        if (fromModel) {
            this.searchEditText.setText(R.string.search_friend_page_hint);
        } else if (isFromFans) {
            this.searchEditText.setText(R.string.discover_relationship_search_hint);
        } else if (fromType == 1) {
            this.searchEditText.setText(R.string.search_focus_personal_hint);
        } else if (fromType == 2) {
            this.searchEditText.setText(R.string.search_focus_me_hint);
        } else if (fromType == 3) {
            this.searchEditText.setText(R.string.search_friend_page_hint);
        }
        // Another user's follow list opened from the profile flow shows only the top group row and
        // no search bar; every other case shows the search bar and hides the group rows.
        if (isFromProfileFlow && fromType == 1 && !isSelf) {
            searchLayout.setVisibility(View.GONE);
            myGroupTextView.setText("群组");
            myGroupLayout.setVisibility(View.GONE);
            mySocietyLayout.setVisibility(View.GONE);
            groupTopLayout.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.middle_line).setVisibility(View.GONE);
        } else {
            myGroupTextView.setText("我的群组");
            myGroupLayout.setVisibility(View.GONE);
            mySocietyLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            groupTopLayout.setVisibility(View.GONE);
        }
        // The fans entry uses the header for two entries, recent visitors on the left and new
        // friends on the right. The right entry is shown only on the signed-in user's own list,
        // and this block overrides the visibility set just above.
        if (fromType == 2) {
            headerLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            myGroupLayout.setVisibility(View.GONE);
            myGroupTextView.setText("最近来访");
            mySocietyTextView.setText("新的朋友");
            if (userId == Variables.user_id)
                mySocietyLayout.setVisibility(View.VISIBLE);
            else
                mySocietyLayout.setVisibility(View.GONE);
            groupTopLayout.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.middle_line).setVisibility(View.GONE);
            headerView.findViewById(R.id.middle_line_new).setVisibility(View.GONE);
            visitorIconView.setVisibility(View.VISIBLE);
            newFriendsIconView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        // For the signed-in user's page list the header is attached here, because onCreateView
        // only hid it for fromType 3.
        if (fromType == 3 && userId == Variables.user_id) {
            headerLayout.setVisibility(View.VISIBLE);
            currentType = typePage;
            listView.addHeaderView(headerView);
            myGroupLayout.setVisibility(View.GONE);
            mySocietyLayout.setVisibility(View.GONE);
            headerView.findViewById(R.id.middle_line).setVisibility(View.GONE);
        }
        // Listeners are bound after all layout choices, so the handlers read the final fromType
        // and currentType.
        searchLayout.setOnClickListener(this::onSearchClick);
        bindHeaderClicks();
    }

    /**
     * Coming back from the search screen slides the list back in once, then clears searchPending.
     * On the fans entry each resume also refreshes the new-friend badge and asks the server for
     * visitor counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (searchPending) {
            searchPending = false;
            SearchFriendAnimationUtil.slideIn(baseActivity, view, titleBarView);
        }
        if (fromType == 2) {
            updateNewFriendNum();
            requestVisitorCount();
        }
    }

    /**
     * A count of 5 shows "(+5)". Any count of 99 or more shows "(99+)", because the check is
     * strictly below 99. A zero count only clears the text.
     */
    private void updateNewFriendNum() {
        if (Variables.newFriendCount > 0) {
            newFriendNumView.setText(
                    Variables.newFriendCount < 99 ? "(+" + String.valueOf(Variables.newFriendCount) + ")" : "(" + "99+" + ")");
            newFriendNumView.setVisibility(View.VISIBLE);
        } else {
            newFriendNumView.setText("");
        }
    }

    /**
     * The first load waits for the enter animation. It passes isNet true, so it goes straight to
     * the network and does not read the local cache first.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        if (isInitProgressBar()) {
            showProgressBar();
        }
        loadData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (profileTypeMenu != null) {
            profileTypeMenu.dismiss();
        }
    }

    /** 收起搜索栏弹出的输入法 */
    public void hideKeyboard() {
        if (searchEditText != null) {
            Methods.hideSoftInput(searchEditText);
        }
    }

    /**
     * Dispatches on currentType. Follow and fans share loadFriendList, which reads currentType
     * again to choose the endpoint and the cache slot.
     */
    protected void loadData(final boolean isNet) {
        switch (currentType) {
            case typePage:
                loadPageList(isNet);
                break;
            case typeFollow:
            case typeFans:
                loadFriendList(isNet);
                break;
        }
    }

    @Override
    public void postTitleBar(ViewGroup viewGroup) {
        this.titleBarView = viewGroup;
    }

    /**
     * A type equal to the stored "type" argument does nothing. Otherwise the new type is stored in
     * args, this fragment is popped, and a fragment class chosen from feedType is pushed with the
     * same args bundle; ProfileSubFragment is the fallback.
     */
    @Override
    public void onFeedItemClick(String feedType) {
        // 标签相同则不请求数据
        if (feedType.equals(args.getString("type"))) {
            return;
        }
        args.putString("type", feedType);
        getActivity().popFragment();
        Class<?> targetFragment;
        if (feedType == "profile_shortvideo") {
            targetFragment = ShortVideoFragment.class;
        } else if (feedType == "profile_pages") {
            targetFragment = PageContentFragment.class;
        } else {
            targetFragment = ProfileSubFragment.class;
        }
        getActivity().pushFragment((Class) targetFragment, args, null);
    }

    /**
     * A cache read happens only for the signed-in user with isNet false. It reads the follow or
     * fans JSON file on the DB thread, parses it, and shows it on the UI thread if rows came back,
     * otherwise it calls itself with isNet true. With isNet true it requests 20 entries from the
     * tab's current offset.
     */
    protected void loadFriendList(final boolean isNet) {
        // 只有用户自己的关注列表需要存储数据到本地，他人不需要。
        if ((this.userId == 0 || this.userId == Variables.user_id) && !isNet) {
            DBEvent.sendDbRequest(new DBInUiRequest<Integer, Object>(null) {
                @Override
                public Integer dbOperation(Object params) {
                    // 在数据库中获取数据
                    JsonValue jv;
                    if (currentType == typeFollow) {
                        jv = JasonFileUtil.readJsonValue(JasonFileUtil.JASONCACHETYPE.FOLLOW);
                    } else {
                        jv = JasonFileUtil.readJsonValue(JasonFileUtil.JASONCACHETYPE.FANS);
                    }
                    if (jv != null) {
                        // Parsed with the tab's current offset. On a fresh fragment that offset is
                        // 0, which is below pageSize, so parseFriendItems replaces any rows
                        // already in the list.
                        setListByType((JsonArray) jv);
                    }
                    return 0;
                }

                @Override
                public void onDbOperationFinishInUI(Object params, Integer result) {
                    // When cached rows exist the footer is hidden, so the cached rows alone are
                    // shown until a refresh or load-more call.
                    if (currentType == typeFollow) {
                        if (followItems != null && followItems.size() > 0) {
                            Methods.logInfo("", "--get page from db size==" + followItems.size());
                            refreshListOnUi();
                            setFooterVisible(false);
                            listView.setHideFooter();
                            return;
                        }
                    } else {
                        if (fansItems != null && fansItems.size() > 0) {
                            Methods.logInfo("", "--get page from db size==" + fansItems.size());
                            refreshListOnUi();
                            setFooterVisible(false);
                            return;
                        }
                    }
                    // An empty or missing cache falls through to the network load.
                    loadFriendList(true);
                }
            });
        }
        // 异步从net获取，成功之后将数据保存在内存和数据库
        if (isNet) {
            Methods.logInfo("", "------get page from network ==");
            INetResponse response = new INetResponse() { @Override public void response(INetRequest req, JsonValue value, Throwable error) { handleFriendListResponse(req, value, error); } };
            if (currentType == typeFollow) {
                // The literal 20 matches the fixed step that handleFriendListResponse adds to the
                // offset.
                ServiceProvider.getFollowList(response, userId, followOffset, 20, false);
            } else {
                ServiceProvider.getFansList(response, userId, fansOffset, 20, false);
            }
        }
    }

    /**
     * 处理关注/粉丝列表请求响应
     */
    private void handleFriendListResponse(INetRequest req, JsonValue value, Throwable error) {
        Log.d("newpage", "getPageFromNet response = " + value.toJsonString());
        if (value instanceof JsonObject) {
            JsonObject result = (JsonObject) value;
            if (Methods.noError(req, result)) {
                JsonArray arr;
                if (currentType == typeFollow) {
                    // The follow total defaults to 0 when the field is missing; the fans total is
                    // read without a default.
                    publisherCount = (int) result.getNum("publisherCount", 0);
                    arr = result.getJsonArray("publisherDetailList");
                } else {
                    subscriberCount = (int) result.getNum("subscriberCount");
                    // On the signed-in user's own fans list the fans total is also pushed into
                    // VisitorIncSyncUtil.
                    if (userId == Variables.user_id) {
                        VisitorIncSyncUtil.setFansCount(subscriberCount);
                    }
                    arr = result.getJsonArray("subscriberDetailList");
                }
                if (arr != null && arr.size() > 0) {
                    postHideEmptyView(false);
                    setListByType(arr);
                    if (currentType == typeFollow) {
                        // The offset advances only after setListByType, so parsing sees the old
                        // value. On the first page the offset goes from 0 to 20, and 20 <= 20
                        // saves the array; on the second page it reaches 40 and nothing is saved,
                        // so the cache holds only the first page.
                        followOffset += 20;
                        // 只有用户自己的关注列表需要存储数据到本地，他人不需要。数据库中只保存一页的数据
                        if ((userId == 0 || userId == Variables.user_id) && followOffset <= 20) {
                            JasonFileUtil.saveJsonArray(JasonFileUtil.JASONCACHETYPE.FOLLOW, arr);
                        }
                    } else if (currentType == typeFans) {
                        fansOffset += 20;
                        if ((userId == 0 || userId == Variables.user_id) && fansOffset <= 20) {
                            JasonFileUtil.saveJsonArray(JasonFileUtil.JASONCACHETYPE.FANS, arr);
                        }
                    }
                } else {
                    // An empty reply on a later page leaves the list as it is. Only an empty first
                    // page resets it, shows the empty view and writes an empty string to the cache
                    // slot.
                    if (currentType == typeFollow) {
                        if (followOffset == 0) {
                            // arr can be null here; setListByType then gives the tab a fresh empty
                            // list.
                            setListByType(arr);
                            postEmptyView();
                            JasonFileUtil.saveString(JasonFileUtil.JASONCACHETYPE.FOLLOW, "");
                        }
                    } else if (currentType == typeFans) {
                        if (fansOffset == 0) {
                            setListByType(arr);
                            postEmptyView();
                            JasonFileUtil.saveString(JasonFileUtil.JASONCACHETYPE.FANS, "");
                        }
                    }
                }
                // With followOffset 40 and publisherCount 35 the footer is hidden. With 20 against
                // 35 it stays and offers another page.
                if (currentType == typeFollow) {
                    updateLoadState(followOffset, publisherCount);
                } else {
                    updateLoadState(fansOffset, subscriberCount);
                }
            } else {
                handleError(result);
            }
            // Cleared after every handled reply, success or error, so the list can start its next
            // fetch.
            listView.isFetching = false;
            refreshListOnUi();
        }
    }

    /**
     * Has three paths. The signed-in user with isNet false reads PageDAO on the DB thread and
     * shows the rows, falling back to the network when none are found. Another user with isNet
     * false goes straight to the network. isNet true requests the page number derived from
     * pageOffset.
     */
    protected void loadPageList(final boolean isNet) {
        if ((userId == 0 || userId == Variables.user_id) && !isNet) {
            DBEvent.sendDbRequest(new DBInUiRequest<Integer, Object>(null) {
                @Override
                public Integer dbOperation(Object params) {
                    try {
                        PageDAO dao = (PageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PAGE);
                        // Replaces the pageItems reference with the DAO result. If the DAO lookup
                        // throws, pageItems keeps its previous contents.
                        pageItems = (ArrayList) dao.getPages(baseActivity);
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }

                @Override
                public void onDbOperationFinishInUI(Object params, Integer result) {
                    // A non-empty DB result is shown with the footer hidden; an empty or null
                    // result starts a network load.
                    if (pageItems != null && pageItems.size() > 0) {
                        Methods.logInfo("", "--get page from db size==" + pageItems.size());
                        refreshListOnUi();
                        setFooterVisible(false);
                        listView.setHideFooter();
                    } else {
                        loadPageList(true);
                    }
                }
            });
        } else if (userId != 0 && userId != Variables.user_id && !isNet) {
            // 他人的公共主页不读本地缓存，直接从网络获取
            loadPageList(true);
            return;
        }
        if (isNet) {
            Methods.logInfo("", "------get page from network ==");
            INetResponse response = new INetResponse() { @Override public void response(INetRequest req, JsonValue value, Throwable error) { handlePageResponse(req, value, error); } };
            // The page number is pageOffset / pageSize + 1: offset 0 requests page 1 and offset 40
            // requests page 3.
            ServiceProvider.getPageList(userId, response, pageOffset / pageSize + 1, pageSize, false);
        }
    }

    /**
     * 处理页列表请求响应
     */
    private void handlePageResponse(INetRequest req, JsonValue result, Throwable error) {
        Log.d("newpage", "getPageFromNet response = " + result.toJsonString());
        if (result instanceof JsonObject) {
            JsonObject json = (JsonObject) result;
            if (Methods.noError(req, json)) {
                pageCount = (int) json.getNum("count");
                JsonArray array = json.getJsonArray("page_list");
                if (array != null && array.size() > 0) {
                    // pageOffset grows before parsePageList runs, so parsePageList sees an offset
                    // that already includes this batch.
                    pageOffset += array.size();
                    postHideEmptyView(false);
                    parsePageList(array);
                    if (userId == 0 || userId == Variables.user_id) {
                        if (pageOffset <= 20 && !fromModel) {
                            // The clear-and-save runs on a new thread, off the response callback.
                            // It writes the whole pageItems list, which on the first page holds
                            // only this batch.
                            new Thread() {
                                @Override
                                public void run() {
                                    PageDAO dao = null;
                                    try {
                                        dao = (PageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PAGE);
                                    } catch (NotFoundDAOException e) {
                                        e.printStackTrace();
                                    }
                                    dao.clearPages(baseActivity);
                                    dao.savePages(pageItems, baseActivity);
                                }
                            }.start();
                        }
                    }
                } else {
                    // An empty reply on a later page changes nothing; only an empty first page
                    // resets the list and clears the stored pages.
                    if (pageOffset == 0) {
                        parsePageList(array);
                        postEmptyView();
                        if (userId == 0 || userId == Variables.user_id) {
                            if (!fromModel) {
                                PageDAO dao = null;
                                try {
                                    dao = (PageDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PAGE);
                                } catch (NotFoundDAOException e) {
                                    e.printStackTrace();
                                }
                                dao.clearPages(baseActivity);
                            }
                        }
                    }
                }
                // With pageOffset 20 and pageCount 20 the footer hides; with 20 against 45 it
                // stays.
                updateLoadState(pageOffset, pageCount);
            } else {
                handleError(json);
            }
            // Reset here so the next load-more appends instead of clearing.
            isRefreshing = false;
            refreshListOnUi();
        }
    }

    /**
     * A null array gives the active tab a new empty list. Otherwise the rows are parsed into the
     * tab's existing list with its current offset. The page tab is not handled here, because page
     * data goes through parsePageList.
     */
    private void setListByType(JsonArray points) {
        switch (currentType) {
            case typeFollow:
                if (points == null) {
                    ArrayList<FriendItem> items = new ArrayList<>();
                    followItems = new ArrayList<>(items);
                    break;
                } else {
                    parseFriendItems(followItems, points, followOffset);
                }
                break;
            case typeFans:
                if (points == null) {
                    ArrayList<FriendItem> items = new ArrayList<>();
                    fansItems = new ArrayList<>(items);
                    break;
                } else {
                    parseFriendItems(fansItems, points, fansOffset);
                }
                break;
        }
    }

    /**
     * Parses every JSON entry into a FriendItem in a temporary list. The target list is cleared
     * when refreshing, or when the offset is below pageSize, then the batch is appended. Callers
     * pass the offset before it advances, so the first reply (offset 0) replaces the rows and the
     * second (offset 20) appends to them.
     */
    private void parseFriendItems(List<FriendItem> list, JsonArray array, int offset) {
        if (isRefreshing) {
            list.clear();
        }
        if (array != null) {
            int size = array.size();
            List<FriendItem> tmp = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                JsonObject obj = (JsonObject) array.get(i);
                FriendItem item = new FriendItem();
                // Top-level fields are read straight from the entry; the nested objects below are
                // read only when their key is present, otherwise the item keeps its defaults.
                item.userId = obj.getNum("userId");
                item.nickName = obj.getString("nickName");
                item.headUrl = obj.getString("headUrl");
                item.headFrameUrl = obj.getString("headFrameUrl");
                item.name = obj.getString("name");
                item.subscriberCount = (int) obj.getNum("subscriberCount");
                item.relationship = (int) obj.getNum("relationship");
                item.univName = obj.getString("univName");
                item.hasRequested = obj.getBool("ahasRequestB");
                if (obj.containsKey("userRedAndVipInfoResponse")) {
                    JsonObject redAndVipInfo = obj.getJsonObject("userRedAndVipInfoResponse");
                    // Both flags come from comparing a numeric field with a fixed value; a missing
                    // field defaults to 0, so the flag is false.
                    item.isStar = redAndVipInfo.getNum("star_icon_flag", 0L) == 1L;
                    item.isRedHost = redAndVipInfo.getNum("red_host_flag", 0L) == 6L;
                }
                // authType is 1 only for authed entries. Those also copy authDescription into
                // description, which bindFocusItem then shows in place of univName.
                item.authType = 0;
                boolean authed = obj.getBool("authed");
                if (authed) {
                    item.authType = 1;
                    item.authDescription = obj.getString("authDescription");
                    item.description = obj.getString("authDescription");
                }
                if (obj.containsKey("liveVipInfo")) {
                    JsonObject liveVipInfo = obj.getJsonObject("liveVipInfo");
                    item.liveVipState = (int) liveVipInfo.getNum("liveVipState", 0L);
                    item.liveVipLogo = liveVipInfo.getString("liveVipLogo");
                    // When "newLogoWithMargin" is present it replaces the plain logo URL read just
                    // above.
                    if (liveVipInfo.containsKey("newLogoWithMargin")) {
                        item.liveVipLogo = liveVipInfo.getString("newLogoWithMargin");
                    }
                }
                if (obj.containsKey("userStarLevelInfoMessage")) {
                    JsonObject starLevelInfo = obj.getJsonObject("userStarLevelInfoMessage");
                    item.starLevel = (int) starLevelInfo.getNum("level", 0L);
                    item.starLevelColor = starLevelInfo.getString("levelColor");
                    item.starLevelStep = (int) starLevelInfo.getNum("step", 0L);
                }
                if (obj.containsKey("userWealthLevelMessage")) {
                    JsonObject wealthLevelInfo = obj.getJsonObject("userWealthLevelMessage");
                    item.wealthLevel = (int) wealthLevelInfo.getNum("wealthLevel", 0L);
                    item.wealthLevelUrl = wealthLevelInfo.getString("url");
                    item.wealthRank = (int) wealthLevelInfo.getNum("rank", 0L);
                }
                // Every parsed entry uses the focus row layout in the adapter.
                item.viewType = AccountsViewFocusAdapter.TYPE_FOCUS;
                tmp.add(item);
            }
            // The clear happens after the loop, so if an entry fails to parse, the earlier rows
            // are still in the list.
            if (offset < pageSize) {
                list.clear();
            }
            list.addAll(tmp);
        }
    }

    /**
     * Each entry goes through FriendFactory.parseFriendByType with type 1. Because pageOffset
     * already counts this batch, an offset of 20 or less marks a first page and replaces the list
     * with a new copy, while larger offsets append. For example, batches of 20 give 20 (replace)
     * and then 40 (append).
     */
    private void parsePageList(JsonArray pageList) {
        if (isRefreshing) {
            pageItems.clear();
        }
        // A null list, as passed on an empty first page, gives a fresh empty list.
        if (pageList == null) {
            List<FriendItem> items = new ArrayList<>();
            pageItems = new ArrayList<>(items);
        } else {
            int size = pageList.size();
            List<FriendItem> tmp = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                tmp.add(FriendFactory.parseFriendByType((JsonObject) pageList.get(i), 1));
            }
            if (pageOffset <= 20) {
                pageItems = new ArrayList<>(tmp);
            } else {
                pageItems.addAll(tmp);
            }
        }
    }

    /**
     * Posts through runOnUiThread so that response and DB callbacks can call it.
     */
    public void postEmptyView() {
        runOnUiThread(this::showEmptyView);
    }

    /**
     * Reads "error_msg" before posting. On the UI thread a network error shows the no-network
     * view; any other error ends the pull-down animation and shows the server message as a toast.
     */
    public void handleError(final JsonObject result) {
        final String errorMessage = result.getString("error_msg");
        runOnUiThread(() -> {
            if (Methods.isNetworkError(result)) {
                showNetworkError();
            } else {
                listView.refreshComplete();
                Methods.showToast(errorMessage, false);
            }
            if (!isRefreshing) {
                Methods.isNetworkError(result);
            }
        });
    }

    /**
     * Posts hideEmptyView to the UI thread; response handlers call it as soon as rows arrive.
     */
    public void postHideEmptyView(final boolean showProgress) {
        runOnUiThread(this::hideEmptyView);
    }

    /**
     * Resets only the active tab's offset and sets isRefreshing so the parsers clear old rows. A
     * follow tab at offset 60 asks for offset 0 again.
     */
    @Override
    public void onRefresh() {
        isRefreshing = true; // 下拉刷新 offset是0
        switch (currentType) {
            case typePage:
                pageOffset = 0;
                break;
            case typeFollow:
                followOffset = 0;
                break;
            case typeFans:
                fansOffset = 0;
                break;
        }
        loadData(true);
    }

    /**
     * Keeps the current offset, so the request continues after the rows already loaded.
     */
    @Override
    public void onMore() {
        isRefreshing = false;
        loadData(true);
    }

    /**
     * Ends the pull-down animation directly, then posts the footer decision to the UI thread; the
     * arguments change order on the way to updateFooter.
     */
    private void updateLoadState(final int offset, final int stop) {
        listView.refreshComplete();
        runOnUiThread(() -> updateFooter(stop, offset));
    }

    /**
     * Both branches apply the same rule: the footer hides once the loaded offset reaches the
     * server total and shows otherwise. Offset 20 against a total of 20 hides it, against 21 shows
     * it, and a total of 0 hides it on the first reply.
     */
    private void updateFooter(final int stop, final int offset) {
        listView.loadMoreComplete();
        if (currentType == typePage) {
            // The page tab hides the footer once the loaded offset reaches the total count.
            if (offset >= stop) {
                listView.setHideFooter();
                setFooterVisible(false);
            } else {
                listView.setShowFooter();
                setFooterVisible(true);
            }
        } else {
            if (offset >= stop) {
                listView.setHideFooter();
                setFooterVisible(false);
            } else {
                listView.setShowFooter();
                setFooterVisible(true);
            }
        }
    }

    private void setFooterVisible(boolean show) {
    }

    /**
     * Sets searchPending so onResume can undo the slide, puts the hint for the current tab into
     * the shared SearchFriendManager, and starts the slide-out with a mode value for each tab. The
     * fans tab also passes userId, and the page tab passes the loaded pageItems.
     */
    private void onSearchClick(View v) {
        searchPending = true;
        switch (currentType) {
            case typeFollow:
                OpLog.create("Hf").setAction("Ab").setExtra("Aa").submit();
                SearchFriendManager.getInstance().setSearchHint(getResources().getString(R.string.search_focus_personal_hint));
                SearchFriendAnimationUtil.slideOutToSearch(baseActivity, view, titleBarView, 8, null);
                break;
            case typeFans:
                if (isFromFans) {
                    SearchFriendManager.getInstance().setSearchHint(getResources().getString(R.string.discover_relationship_search_hint));
                } else {
                    SearchFriendManager.getInstance().setSearchHint(getResources().getString(R.string.search_focus_me_hint));
                }
                SearchFriendAnimationUtil.slideOutToSearchWithArgs(baseActivity, view, titleBarView, 12, null, userId, null);
                break;
            case typePage:
                SearchFriendManager.getInstance().setSearchHint(getResources().getString(R.string.search_friend_page_hint));
                SearchFriendAnimationUtil.slideOutToSearch(baseActivity, view, titleBarView, 3, pageItems);
                break;
        }
    }

    /**
     * Posts the adapter update, since it is called from network and DB callbacks.
     */
    private void refreshListOnUi() {
        runOnUiThread(this::refreshAdapterList);
    }

    /**
     * The default branch serves the fans tab. The progress bar shown for the first load is
     * dismissed with the first render.
     */
    private void refreshAdapterList() {
        switch (currentType) {
            case typePage:
                adapter.setItems(pageItems);
                break;
            case typeFollow:
                adapter.setItems(followItems);
                break;
            default:
                adapter.setItems(fansItems);
                break;
        }
        if (isProgressBarShow()) {
            dismissProgressBar();
        }
    }

    /**
     * Loads the wealth-level image through a separate AutoAttachRecyclingImageView that is not
     * added to any layout. Only the completion callback acts; it puts the drawable at the left of
     * the text view. After starting the load, setRankWealthLevel styles holder.charmLevelView
     * right away.
     */
    private void loadIconIntoTextView(final TextView charmLevelTV, FriendItem item, FocusMembersItemHolder holder) {
        LoadOptions loadOptions = new LoadOptions();
        AutoAttachRecyclingImageView autoAttachRecyclingImageView = new AutoAttachRecyclingImageView(baseActivity);
        autoAttachRecyclingImageView.loadImage(item.wealthLevelUrl, loadOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
                                        FailReason failReason) {
            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }

            @Override
            public void onLoadingProgress(int current, int total) {
            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable image,
                                          boolean fromMemory) {
                // setCompoundDrawables draws the drawable using its own bounds, so the bounds must
                // be set to 16dp square first or the icon has no size.
                image.setBounds(0, 0, Methods.dpToPx(16), Methods.dpToPx(16));
                charmLevelTV.setCompoundDrawables(image, null, null, null);
                charmLevelTV.setCompoundDrawablePadding(Methods.dpToPx(2));
            }

            @Override
            public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
            }
        });
        ProfileIconUtils.getInstance().setRankWealthLevel(item.wealthRank, item.wealthLevel, holder.charmLevelView);
    }

    /**
     * Keeps its own copy of the rows, filled by setItems, and renders each row as either the
     * common page layout or the focus layout, based on FriendItem.viewType.
     */
    private class AccountsViewFocusAdapter extends BaseAdapter {
        protected List<FriendItem> items = new ArrayList<>();
        public static final int TYPE_COMMON = 0;
        public static final int TYPE_FOCUS = 1;

        @Override
        public int getViewTypeCount() {
            // Must match the two type constants so that ListView recycles each layout only into
            // rows of the same type.
            return 2;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return items;
        }

        @Override
        public long getItemId(int positon) {
            return positon;
        }

        @Override
        public int getItemViewType(int position) {
            // A null row falls back to the common layout type.
            return items.get(position) != null ? items.get(position).viewType : TYPE_COMMON;
        }

        /**
         * Inflates a layout and stores its holder as the view tag the first time a type is needed;
         * recycled views keep their tag. The bind methods read the holder back from the tag and
         * return early if it is not the expected class.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view = null;
            Object holder = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case TYPE_COMMON:
                        view = inflater.inflate(R.layout.vc_0_0_1_friends_common_page_list_item_layout, null);
                        holder = new CommonPageItemViewHolder();
                        ((CommonPageItemViewHolder) holder).initViews(view);
                        view.setTag(holder);
                        break;
                    case TYPE_FOCUS:
                        view = inflater.inflate(R.layout.profile_fans_and_focus, viewGroup, false);
                        holder = new FocusMembersItemHolder();
                        ((FocusMembersItemHolder) holder).bindViews(view);
                        view.setTag(holder);
                        break;
                }
            } else {
                view = convertView;
                holder = convertView.getTag();
                switch (type) {
                    case TYPE_COMMON:
                        if (holder instanceof CommonPageItemViewHolder) {
                            holder = (CommonPageItemViewHolder) holder;
                        }
                        break;
                    case TYPE_FOCUS:
                        if (holder instanceof FocusMembersItemHolder) {
                            holder = (FocusMembersItemHolder) holder;
                        }
                        break;
                }
            }
            switch (type) {
                case TYPE_COMMON:
                    bindCommonItem(view, position);
                    break;
                case TYPE_FOCUS:
                    bindFocusItem(view, position);
                    break;
            }
            return view;
        }

        /**
         * Fills a page row. The last row swaps its divider for a bottom line, the follower count
         * and the classification are formatted from string resources, and the head image is loaded
         * only when a URL exists.
         */
        private void bindCommonItem(View view, int position) {
            CommonPageItemViewHolder holder = null;
            if (view != null) {
                if (view.getTag() instanceof CommonPageItemViewHolder) {
                    holder = (CommonPageItemViewHolder) view.getTag();
                }
            }
            if (holder == null) {
                return;
            }
            final FriendItem item = items.get(position);
            // With 5 rows, only position 4 shows bottomLine; every other row shows dividerLine.
            if (position == getCount() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
            }
            holder.nameView.setText(PinyinSearch.getDisplayName(item));
            view.setOnClickListener((v) -> {
                onCommonItemClick(item, v);
            });
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.actionView.setVisibility(View.INVISIBLE);
            String fansText = String.format(context.getResources().getString(R.string.page_list_item_fans),
                    item.subscriberCount);
            holder.fansTextView.setText(fansText);
            String classification = String.format(context.getResources().getString(R.string.page_list_item_classification), item.authDescription);
            if (!TextUtils.isEmpty(classification)) {
                holder.classificationTextView.setText(classification);
            }
            holder.resetViews();
            loadHead(holder.headView, item.headUrl, item.headFrameUrl);
        }

        /**
         * Fills a follow or fans row: head image with a default stub, bold name, the relation
         * button, a description, one status icon, the consume level and, for some rows, the charm
         * level. The signed-in user's own row hides the relation button.
         */
        private void bindFocusItem(View view, final int position) {
            FocusMembersItemHolder holder = null;
            if (view != null) {
                if (view.getTag() instanceof FocusMembersItemHolder) {
                    holder = (FocusMembersItemHolder) view.getTag();
                }
            }
            if (holder == null) {
                return;
            }
            final FriendItem item = items.get(position);
            holder.position = position;
            LoadOptions options = new LoadOptions();
            int imgSize = getResources().getDimensionPixelSize(R.dimen.headsize_40);
            options.setSize(imgSize, imgSize);
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            options.setSize(100, 100);
            holder.headView.setEdgeWidth(Methods.dpToPx(7));
            holder.headView.loadHeadImage(item.headUrl, item.headFrameUrl, options, null);
            holder.nameView.setText(item.name);
            holder.nameView.getPaint().setFakeBoldText(true);
            // The button is reset to its default style on every bind, because recycled rows may
            // still carry the gold style set below.
            holder.relationView.setVisibility(View.VISIBLE);
            holder.relationView.setBackgroundResource(R.drawable.common_btn_circle);
            holder.relationView.setTextColor(getResources().getColor(R.color.newsfeed_appreciation_content));
            // Relationship values 3 and 2 show a plain label. Value 1 shows a pending label when a
            // request is outstanding, otherwise the gold follow style.
            if (item.userId != Variables.user_id) {
                if (item.relationship == 3) {
                    holder.relationView.setText("互相关注");
                } else if (item.relationship == 2) {
                    holder.relationView.setText("已关注");
                } else if (item.relationship == 1) {
                    if (item.hasRequested) {
                        holder.relationView.setText("申请中");
                    } else {
                        holder.relationView.setTextColor(getResources().getColor(R.color.profile_edit_data_view));
                        holder.relationView.setBackgroundResource(R.drawable.common_btn_gold);
                        holder.relationView.setText("关注");
                    }
                }
            } else {
                holder.relationView.setVisibility(View.GONE);
            }
            holder.descView.setText(item.univName);
            // Authed rows show the auth description in place of the university name.
            if (item.authType == 1) {
                holder.descView.setText(item.description);
            }
            // Only one icon shows, picked in order: the isRedHost icon, then the live VIP logo
            // when liveVipState is 1, then the star icon; otherwise it is hidden.
            holder.authIconView.setVisibility(View.VISIBLE);
            if (item.isRedHost) {
                holder.authIconView.setImageResource(R.drawable.common_vj_icon_44_44);
            } else {
                if (item.liveVipState == 1) {
                    holder.authIconView.loadImage(item.liveVipLogo);
                } else {
                    if (item.isStar) {
                        holder.authIconView.setImageResource(R.drawable.common_s_icon_44_44);
                    } else {
                        holder.authIconView.setVisibility(View.GONE);
                    }
                }
            }
            ConsumeLevelModel consumeLevelModel = new ConsumeLevelModel();
            consumeLevelModel.level = item.starLevel;
            consumeLevelModel.subLevel = item.starLevelStep;
            consumeLevelModel.levelColor = item.starLevelColor;
            ProfileIconUtils.getInstance().setConsumeLevelWithPadding(consumeLevelModel, holder.consLevelView, 1, 4);
            TextView charmLevelTV = holder.charmLevelView;
            // The charm-level text and its image load only for isRedHost rows; other rows hide the
            // view.
            if (item.isRedHost) {
                charmLevelTV.setVisibility(View.VISIBLE);
                loadIconIntoTextView(charmLevelTV, item, holder);
            } else {
                charmLevelTV.setVisibility(View.GONE);
            }
            // Listeners are rebound on every bind so they capture the current row's item and
            // position.
            view.setOnClickListener((v) -> {
                onFocusItemClick(item, v);
            });
            holder.relationView.setOnClickListener((v) -> {
                onFocusButtonClick(item, position, v);
            });
        }

        /**
         * Opens the tapped user's profile through UserFragment2.openProfile with their id and
         * name.
         */
        private void onCommonItemClick(final FriendItem item, View v) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", item.userId);
            bundle.putString("name", item.name);
            UserFragment2.openProfile(context, item.userId, item.name);
        }

        /**
         * On the follow tab, relationship 2 or 3 opens the cancel confirmation and 1 sends a
         * follow request whose result goes to onFollowActionResult. The fans tab maps the same
         * values to the same actions but sends results to onFansActionResult.
         */
        private void onFocusButtonClick(final FriendItem item, final int position, View view) {
            if (currentType == typeFollow) {
                if (item.relationship == 3 || item.relationship == 2) {
                    // 取消关注
                    showCancelRelationDialog(item.userId, item, position);
                } else if (item.relationship == 1) {
                    // 关注
                    RelationUtils.follow(item.userId, true,
                            (success, status, object) -> onFollowActionResult(item, success, status, object));
                }
            } else if (currentType == typeFans) {
                if (item.relationship == 3) {
                    showCancelRelationDialog(item.userId, item, position);
                } else if (item.relationship == 2) {
                    showCancelRelationDialog(item.userId, item, position);
                } else if (item.relationship == 1) {
                    RelationUtils.follow(item.userId, true,
                            (success, status, object) -> onFansActionResult(item, success, status, object));
                }
            }
        }

        private void onFocusItemClick(final FriendItem item, View v) {
            Bundle bundle = new Bundle();
            bundle.putLong("uid", item.userId);
            bundle.putString("name", item.name);
            UserFragment2.openProfile(context, item.userId, item.name);
        }

        /**
         * Failed results are ignored; a success is applied on the UI thread.
         */
        private void onFansActionResult(final FriendItem item, boolean success, RelationStatus status,
                                        JsonObject error) {
            if (success) {
                runOnUiThread(() -> applyFansChange(status, item));
            }
        }

        /**
         * A pending-approval status only marks the request as sent. On the signed-in user's own
         * fans list the focus count goes up and the row becomes relationship 3. On another user's
         * list, requestRelationChange asks the server for the real relation before changing the
         * row.
         */
        private void applyFansChange(final RelationStatus status, final FriendItem item) {
            if (status == RelationStatus.APPLY_WATCH) {
                item.hasRequested = true;
                adapter.setItems(fansItems);
                return;
            }
            if (userId == Variables.user_id) {
                VisitorIncSyncUtil.setFocusCount(VisitorIncSyncUtil.getFocusCount() + 1);
                item.relationship = 3;
                adapter.setItems(fansItems);
            } else {
                requestRelationChange(item, status);
            }
        }

        /**
         * Follow-tab version of the same logic. The item is changed on the callback thread and
         * only the adapter update is posted to the UI thread.
         */
        private void onFollowActionResult(final FriendItem item, boolean success, RelationStatus status,
                                          JsonObject error) {
            if (success) {
                if (status == RelationStatus.APPLY_WATCH) {
                    item.hasRequested = true;
                    runOnUiThread(() -> refreshFollowList());
                    return;
                }
                if (userId == Variables.user_id) {
                    VisitorIncSyncUtil.setFocusCount(VisitorIncSyncUtil.getFocusCount() + 1);
                    item.relationship = 3;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setItems(followItems);
                        }
                    });
                } else {
                    requestRelationChange(item, status);
                }
            }
        }

        private void refreshFollowList() {
            adapter.setItems(followItems);
        }

        /**
         * An empty head URL skips the load, so the view keeps whatever resetViews left in it.
         */
        protected void loadHead(final CommonHeadImageView headImageView, final String headUrl,
                                final String headFrameUrl) {
            if (TextUtils.isEmpty(headUrl)) {
                return;
            }
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            options.setSize(100, 100);
            headImageView.loadHeadImage(headUrl, headFrameUrl, options, null);
        }

        /**
         * Synchronized, and it copies the caller's list. Later changes to followItems, fansItems
         * or pageItems reach the list only on the next setItems call. Rows with a null name are
         * dropped, so [A, B(name null), C] shows as [A, C].
         */
        public synchronized void setItems(List<FriendItem> items) {
            this.items.clear();
            List<FriendItem> tmp = new ArrayList<FriendItem>(items);
            removeNullItems((ArrayList) tmp);
            this.items = new ArrayList<>(tmp);
            tmp.clear();
            notifyDataSetChanged();
        }

        /**
         * Stepping i back after a removal makes the loop check the element that shifted into slot
         * i. With [A, null-name, null-name, B], both middle rows are removed.
         */
        public void removeNullItems(ArrayList<FriendItem> requestFriends) {
            for (int i = 0; i < requestFriends.size(); i++) {
                if (requestFriends.get(i).name == null) {
                    requestFriends.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Holder for focus rows; position is rewritten on every bind. relationView is looked up as a
     * SelectorTextView but stored as a TextView.
     */
    public static class FocusMembersItemHolder {
        public int position = 0;
        public CommonHeadImageView headView;
        public TextView nameView;
        public RoundedImageView authIconView;
        public AutoAttachRecyclingImageView liveVipIconView;
        public TextView consLevelView;
        public TextView charmLevelView;
        public TextView descView;
        public TextView relationView;

        public void bindViews(View view) {
            this.headView = (CommonHeadImageView) view.findViewById(R.id.common_friends_item_head);
            this.nameView = (TextView) view.findViewById(R.id.common_friends_item_name);
            this.authIconView = (RoundedImageView) view.findViewById(R.id.auth_icon);
            this.liveVipIconView = (AutoAttachRecyclingImageView) view.findViewById(R.id.live_vip_icon);
            this.consLevelView = (TextView) view.findViewById(R.id.cons_level);
            this.charmLevelView = (TextView) view.findViewById(R.id.charm_level);
            this.descView = (TextView) view.findViewById(R.id.common_friends_item_desc);
            this.relationView = (SelectorTextView) view.findViewById(R.id.character_relationships);
        }
    }

    /**
     * The message depends on the setting and the row: relationship 3 with watch mode off asks
     * about removing the relation, and every other case asks about unfollowing. Cancel does
     * nothing; confirm goes to onCancelRelationConfirmed.
     */
    private void showCancelRelationDialog(final long userId, final FriendItem item, final int position) {
        String message;
        if (!SettingManager.getInstance().isWatchModeEnabled() && item.relationship == 3) {
            message = "确定解除与ta的关系？";
        } else {
            message = "确定取消对ta的关注？";
        }
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(baseActivity);
        builder.setMessage(message).setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, v -> onCancelRelationConfirmed(item, position, userId, v))
                .create().show();
    }

    /**
     * Checks the same condition again at confirm time to choose removeRelation or cancelFollow.
     * Their results go to onUnfollowResult or onFollowResult.
     */
    private void onCancelRelationConfirmed(final FriendItem item, final int position, final long userId, View v) {
        if (!SettingManager.getInstance().isWatchModeEnabled() && item.relationship == 3) {
            RelationUtils.removeRelation(item.userId, SettingManager.getInstance().isWatchModeEnabled(), true, true,
                    (success, status, object) -> onUnfollowResult(item, position, success, status, object));
        } else {
            RelationUtils.cancelFollow(userId, true, (success, status, object) -> {
                onFollowResult(item, position, success, status, object);
            });
        }
    }

    /**
     * Ignores failures. On the signed-in user's own follow list the row is dropped. On another
     * user's follow list the row goes back in at the same position as relationship 1, so it shows
     * the follow button. On the fans tab the row is dropped. Counts and the adapter are updated on
     * the UI thread.
     */
    private void onUnfollowResult(final FriendItem item, final int position, boolean success, RelationStatus status,
                                  JsonObject error) {
        if (success) {
            if (currentType == typeFollow) {
                if (userId == Variables.user_id) {
                    followItems.remove(item);
                    runOnUiThread(() -> {
                        onUnfollowRefreshFollow();
                    });
                } else {
                    followItems.remove(item);
                    new FriendItem();
                    item.relationship = 1;
                    followItems.add(position, item);
                    runOnUiThread(() -> {
                        onFollowRefreshFollow();
                    });
                }
            } else if (currentType == typeFans) {
                fansItems.remove(item);
                runOnUiThread(() -> {
                    onUnfollowRefreshFans();
                });
            }
        }
    }

    /**
     * Asks the server for the current relation to the row's user; handleRelationResponse receives
     * the reply.
     */
    private void requestRelationChange(final FriendItem item, final RelationStatus status) {
        INetResponse response = new INetResponse() { @Override public void response(INetRequest request, JsonValue value, Throwable error) { handleRelationResponse(status, item, request, value, error); } };
        ServiceProvider.getRelation(false, item.userId, response);
    }

    /**
     * Reads "isFriend" as a flag equal to 1 and passes it with the status to the UI-thread update.
     * Errors and non-object replies change nothing.
     */
    private void handleRelationResponse(final RelationStatus status, final FriendItem item, INetRequest req,
                                        JsonValue value, Throwable error) {
        if (value instanceof JsonObject) {
            JsonObject result = (JsonObject) value;
            Methods.logInfo("HttpProviderWrapper", result.toJsonString());
            if (Methods.noError(req, result)) {
                boolean isFriend = result.getNum("isFriend") == 1L;
                runOnUiThread(() -> postRelationChange(status, item, isFriend));
            }
        }
    }

    private void postRelationChange(final RelationStatus status, final FriendItem item, final boolean isFriend) {
        runOnUiThread(() -> applyRelationChange(status, item, isFriend));
    }

    /**
     * A pending-approval status marks the request as sent. Any other status raises the focus count
     * and sets relationship 3 when the server reports a friend, otherwise 2. The adapter is then
     * re-set for the active tab.
     */
    private void applyRelationChange(final RelationStatus status, final FriendItem item, final boolean isFriend) {
        if (status == RelationStatus.APPLY_WATCH) {
            item.hasRequested = true;
        } else {
            VisitorIncSyncUtil.setFocusCount(VisitorIncSyncUtil.getFocusCount() + 1);
            if (isFriend) {
                item.relationship = 3;
            } else {
                item.relationship = 2;
            }
        }
        if (currentType == typeFollow) {
            adapter.setItems(followItems);
        } else {
            adapter.setItems(fansItems);
        }
    }

    /**
     * Guarded because an error can arrive before onViewCreated has built the view.
     */
    private void showNetworkError() {
        if (emptyErrorView != null) {
            emptyErrorView.show(R.drawable.common_ic_wuwangluo,
                    getResources().getString(R.string.common_no_network));
        }
    }

    /**
     * Chooses the icon and message for the active tab.
     */
    private void showEmptyView() {
        switch (currentType) {
            case typePage:
                emptyErrorView.show(R.drawable.common_ic_wugonggongzhuye,
                        "还没有关注任何公共主页");
                break;
            case typeFollow:
                emptyErrorView.show(R.drawable.common_ic_wuhaoyou,
                        "还没有关注任何人哦~");
                break;
            case typeFans:
                emptyErrorView.show(R.drawable.no_body_focus_me,
                        "还没有任何人关注我哦~");
                break;
        }
    }

    private void hideEmptyView() {
        emptyErrorView.hide();
    }

    private void bindHeaderClicks() {
        myGroupLayout.setOnClickListener(view -> {
            onHeaderLeftClick(view);
        });
        mySocietyLayout.setOnClickListener(view -> {
            onHeaderRightClick(view);
        });
    }

    /**
     * On fromType 1 for another user it opens MyRelationListFragment with the uid and a source
     * tag. On fromType 2 it opens the visitor page, then clears the visitor badge and bubble and
     * marks the visitors as seen with a recent count of 0.
     */
    private void onHeaderLeftClick(View v) {
        if (fromType == 1) {
            Bundle bundle = null;
            if (userId == Variables.user_id) {
                bundle = new Bundle();
                bundle.putLong("uid", userId);
                OpLog.create("Hg").setAction("Aa").submit();
            } else {
                bundle = new Bundle();
                bundle.putLong("uid", userId);
                bundle.putString("from", "guanzhu");
                baseActivity.pushFragment(MyRelationListFragment.class, bundle, null);
            }
        } else {
            if (fromType == 2) {
                OpLog.create("Hf").setAction("Aa").submit();
                ProfileVisitorFragment.launch(baseActivity, profileModel, "metb");
                updateVisitorNum(false);
                VisitorIncSyncUtil.setShowVisitorBubble(false);
                // Marks visitors as seen, clears the stored head URL and the recent count, and
                // leaves the stored total as it is.
                updateVisitorInfo(false, false, true, "", 0, 0);
            }
        }
    }

    /**
     * fromType 1 opens MySocialFragment; any other value opens NewFriendsFragment. onViewCreated
     * makes this entry visible only on the signed-in user's fans header.
     */
    private void onHeaderRightClick(View v) {
        if (fromType == 1) {
            OpLog.create("Hg").setAction("Ab").submit();
            baseActivity.pushFragment(MySocialFragment.class, null,
                    null);
        } else {
            OpLog.create("Ha").setAction("Ab").submit();
            getActivity().pushFragment(NewFriendsFragment.class, null,
                    null);
        }
    }

    /**
     * Each of these refresh helpers lowers the stored focus count by one and re-sets the adapter
     * from its tab's list. The two own-follow-list versions also lower fansCount; callers run them
     * on the UI thread.
     */
    private void onUnfollowRefreshFans() {
        VisitorIncSyncUtil.setFocusCount(VisitorIncSyncUtil.getFocusCount() - 1);
        adapter.setItems(fansItems);
    }

    private void onBlacklistRefreshFollow() {
        VisitorIncSyncUtil.setFocusCount(VisitorIncSyncUtil.getFocusCount() - 1);
        adapter.setItems(followItems);
        fansCount--;
    }

    private void onUnfollowRefreshFollow() {
        VisitorIncSyncUtil.setFocusCount(VisitorIncSyncUtil.getFocusCount() - 1);
        adapter.setItems(followItems);
        fansCount--;
    }

    private void onFollowRefreshFollow() {
        VisitorIncSyncUtil.setFocusCount(VisitorIncSyncUtil.getFocusCount() - 1);
        adapter.setItems(followItems);
    }

    private void onFollowRefreshFans() {
        VisitorIncSyncUtil.setFocusCount(VisitorIncSyncUtil.getFocusCount() - 1);
        adapter.setItems(fansItems);
    }

    private void onFollowRefreshFollowAfterRemoval() {
        VisitorIncSyncUtil.setFocusCount(VisitorIncSyncUtil.getFocusCount() - 1);
        adapter.setItems(followItems);
    }

    /**
     * Handles the cancelFollow result. On the signed-in user's follow list the row is dropped. On
     * another user's follow list, and on the fans tab, the row goes back in at its old position as
     * relationship 1. Failures are ignored.
     */
    private void onFollowResult(final FriendItem item, final int position, boolean success, RelationStatus status,
                                JsonObject error) {
        if (success) {
            if (currentType == typeFollow) {
                if (userId == Variables.user_id) {
                    followItems.remove(item);
                    runOnUiThread(() -> {
                        onBlacklistRefreshFollow();
                    });
                } else {
                    followItems.remove(item);
                    new FriendItem();
                    item.relationship = 1;
                    followItems.add(position, item);
                    runOnUiThread(() -> {
                        onFollowRefreshFollowAfterRemoval();
                    });
                }
            } else if (currentType == typeFans) {
                fansItems.remove(item);
                new FriendItem();
                item.relationship = 1;
                fansItems.add(position, item);
                runOnUiThread(() -> {
                    onFollowRefreshFans();
                });
            }
        }
    }

    /**
     * Only the "count" field and the first visitor in the reply are used, by handleVisitorResponse
     * through netResponse.
     */
    private void requestVisitorCount() {
        ServiceProvider.getVisitorList(userId, 1, 1, 2, netResponse, false);
    }

    /**
     * The reply is cast to JsonObject without a type check. When the newest visitor is not older
     * than the stored last visit time, the new total is stored and the recent count becomes (new
     * total − old stored total) + old recent count. With a stored total of 10, recent 2 and new
     * total 13, that gives 13 − 10 + 2 = 5. Any other outcome redraws the badge from stored state,
     * and profileModel.visitorCount is updated on every good reply.
     */
    private void handleVisitorResponse(INetRequest request, JsonValue obj, Throwable error) {
        JsonObject result = (JsonObject) obj;
        if (Methods.noError(request, result)) {
            int count = (int) result.getNum("count");
            // The old total and recent count are read before setVisitorCount overwrites the total,
            // so the difference uses the previous value.
            final int tmpRequestCount = VisitorIncSyncUtil.getVisitorCount();
            final int tmpRecentlyCount = VisitorIncSyncUtil.getRecentlyVisitorNum();
            final ArrayList<ProfileVisitor> profileVisitors = VisitorIncSyncUtil.parseVisitors(result);
            if (profileVisitors.size() > 0) {
                long tmpMaxTime = VisitorIncSyncUtil.getLastVisitTime();
                ProfileVisitor p = profileVisitors.get(0);
                if (p.time >= tmpMaxTime) {
                    VisitorIncSyncUtil.setVisitorCount(count);
                    if (!TextUtils.isEmpty(p.headUrl)) {
                        updateVisitorInfo(false, true, false, p.headUrl, count,
                                ((count - tmpRequestCount) + tmpRecentlyCount));
                        // After the new count is stored it may be cleared again at once, and the
                        // bubble turned off, when VisitorIncSyncUtil says so.
                        if (VisitorIncSyncUtil.shouldClearVisitorNum()) {
                            VisitorIncSyncUtil.setRecentlyVisitorNum(0);
                            VisitorIncSyncUtil.setShowVisitorBubble(false);
                        }
                        runOnUiThread(this::refreshVisitorNum);
                    } else {
                        runOnUiThread(this::onVisitorNoHead);
                    }
                } else {
                    runOnUiThread(this::onVisitorOld);
                }
            } else {
                runOnUiThread(this::onNoVisitors);
            }
            profileModel.visitorCount = count;
        } else {
            runOnUiThread(this::onVisitorRequestFailed);
        }
    }

    /**
     * A failed request redraws the badge from the stored bubble and seen flags.
     */
    private void onVisitorRequestFailed() {
        VisitorIncSyncUtil.getVisitorCount();
        refreshVisitorIndicator();
    }

    private void refreshVisitorNum() {
        updateVisitorNum(true);
    }

    private void onVisitorNoHead() {
        refreshVisitorIndicator();
    }

    private void onVisitorOld() {
        refreshVisitorIndicator();
    }

    private void onNoVisitors() {
        refreshVisitorIndicator();
    }

    /**
     * The badge shows only when the bubble flag is on and visitors have not been seen; otherwise
     * its text is cleared.
     */
    private void refreshVisitorIndicator() {
        final boolean isVisited = VisitorIncSyncUtil.isVisited();
        if (!VisitorIncSyncUtil.isShowVisitorBubble() || isVisited) {
            updateVisitorNum(false);
        } else {
            updateVisitorNum(true);
        }
    }

    /**
     * @param show visible or not
     */
    private void updateVisitorNum(boolean show) {
        if (VisitorIncSyncUtil.shouldClearVisitorNum()) {
            VisitorIncSyncUtil.setRecentlyVisitorNum(0);
            show = false;
        }
        if (show) {
            int recentlyCount = VisitorIncSyncUtil.getRecentlyVisitorNum();
            if (recentlyCount > 0) {
                visitorNumView.setVisibility(View.VISIBLE);
                if (recentlyCount < 99) {
                    visitorNumView.setText("(" + "+" + recentlyCount + ")");
                } else if (recentlyCount >= 99) {
                    visitorNumView.setText("(" + "99+" + ")");
                }
            } else {
                visitorNumView.setText("");
            }
        } else {
            visitorNumView.setText("");
        }
    }

    /**
     * Always writes the seen flag, head URL and recent count; the total is written only when
     * updateTotal is true.
     */
    private void updateVisitorInfo(boolean updateTotal, boolean hasBubble, boolean isVisited, String head,
                                   int totalCount, int recentlyCount) {
        VisitorIncSyncUtil.setVisited(isVisited);
        VisitorIncSyncUtil.setVisitorHeadUrl(head);
        if (updateTotal) {
            VisitorIncSyncUtil.setVisitorCount(totalCount);
        }
        VisitorIncSyncUtil.setRecentlyVisitorNum(recentlyCount);
    }
}
