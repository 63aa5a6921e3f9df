/*
 * Shows a public account's profile: a cover header with avatar, name and description, a paged feed
 * list, and a follow bar that appears when the account is not followed. Every resume loads the
 * account through DataAdapter, and a relation request then decides whether the follow bar shows.
 * The feed first shows a cached first page, then pages from the server, and each successful reply
 * advances pageIndex. UI tasks posted through runOnUiThread wait in a queue until onAnimationEnd
 * releases them, while runOnUiThreadDirectly skips that queue. Network callbacks live in the
 * numbered helper classes and use this fragment's package-visible fields directly.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.contentprovider.DataAdapter$IDataAdapterResponse;
import com.meltavex.mobile.android.contentprovider.DataAdapter$Process;
import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contentprovider.DataAdapter;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.log.RenrenLog;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.profile.BaseProfileFragmentV2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.ServiceProvider$CommunicationProgress;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共帐号的主页
 */
public class AccountFragment extends BaseProfileFragmentV2 {
    static final String TAG = "sample.dev:" + AccountFragment.class.getSimpleName();
    /**
     * Cache slot holding the first feed page of each account, keyed by accountId.
     */
    static final String CACHE_TYPE = JasonFileUtil.JASONCACHETYPE.PUBLIC_ACCOUNT_FEED;
    /**
     * Latest loaded account; null until the first account reply, and updateProfileUiOf does
     * nothing while it is null.
     */
    PublicAccount account;
    private LayoutInflater inflater;
    /**
     * Account id kept as a decimal string; followAccountOf parses it with Long.valueOf, so it must
     * hold a number.
     */
    String accountId;
    /**
     * Feed type list sent unchanged with every feed list request.
     */
    private static final String REQUEST_TYPE = "601,709,110";
    private static final int FIRST_PAGE = 1;
    /**
     * Number of feed items asked for per page.
     */
    private static final int PAGE_SIZE = 20;
    private static final int DEFAULT_LIMIT = 10;
    /**
     * Bundle key under which the account id is passed to this fragment.
     */
    private static final String ACCOUNT_ID_KEY = "accountId";

    /**
     * Feed list adapter, created in setupViews; its hasMore flag decides whether onLoadMore asks
     * for another page.
     */
    MessageListAdapter messageAdapter;
    EmptyOrErrorView emptyOrErrorView;
    private View coverView;
    private View infoView;

    // 公共帐号简介
    TextView descriptionView;
    private static final int INITIAL_PAGE = 1;
    // 关注布局
    LinearLayout followLayout;
    private LinearLayout headerContainer;
    private View headerDivider;
    // 关注的标签
    private TextView followLabel;
    // 关注的指示图标
    private ImageView iconView;

    RoundedImageView avatarView;

    private AccountFragment$ProfileCoverViewAdapter coverAdapter = new AccountFragment$ProfileCoverViewAdapter(this);

    private DataAdapter$Process accountRequest;
    private ServiceProvider$CommunicationProgress feedRequest;
    /**
     * Pending relation query; each new query cancels the previous one so only the latest reply
     * updates isFriend.
     */
    ServiceProvider$CommunicationProgress relationRequest;
    private ServiceProvider$CommunicationProgress infoRequest;
    private ServiceProvider$CommunicationProgress refreshFeedRequest;

    /**
     * While true, runOnUiThread only queues tasks; onAnimationEnd sets it false once and flushes
     * the queue.
     */
    private boolean deferUiTasks = true;

    private ArrayList<Runnable> deferredTasks = new ArrayList<Runnable>();

    /**
     * Used both by the DataAdapter load in onResume and by the parsed account-info reply routed
     * through feedHandler.
     */
    DataAdapter$IDataAdapterResponse<PublicAccount> accountResponse = new AccountFragment$1(this);

    /**
     * Raw reply to the account-info request; forwarded to feedHandler.
     */
    private INetResponse infoResponse = new AccountFragment$2(this);

    /**
     * Parses an account-info reply into a PublicAccount and hands it to accountResponse.
     */
    NetworkHandleFramework$INetworkHandler feedHandler = new AccountFragment$3(this);

    /**
     * Applies the relation reply to account.isFriend and redraws the header.
     */
    NetworkHandleFramework$INetworkHandler relationHandler = new AccountFragment$4(this);

    INetResponse relationResponse = new AccountFragment$5(this);

    /**
     * Receives every feed page reply, from the first load, load-more and refresh alike.
     */
    private INetResponse feedResponse = new AccountFragment$6(this);

    /**
     * 更新个人的界面
     */
    private void updateProfileUi() {
        // Nothing to draw until an account has loaded; the redraw itself goes through the
        // deferrable queue.
        if (account != null) {
            runOnUiThread(new AccountFragment$10(this));
        }
    }

    /**
     * Next feed page to request, starting at 1. It advances after each successful feed reply and
     * is reset to 1 by refresh. A reply counts as the first page only while this is 1; for
     * example, the reply fetched with pageIndex 3 is appended.
     */
    int pageIndex = FIRST_PAGE;

    /**
     * 启动该Activity
     */
    private static void launchFromContext(Context context, String accountId) {
        // Passes the id as a string under ACCOUNT_ID_KEY in the arguments of the fragment opened
        // by TerminalIAcitvity.
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT_ID_KEY, accountId);
        TerminalIAcitvity.show(context, AccountFragment.class, bundle);
    }

    // 按数量填充指示图标，第一个使用另一张图片
    private void setIndicatorCount(LinearLayout layout, int count) {
        // Counts 0 and 1 leave the layout untouched; any other count rebuilds it from scratch.
        // Example: count 3 gives three indicators, the first with the other image.
        if (count != 0 && count != 1) {
            if (layout.getChildCount() != 0) {
                layout.removeAllViews();
            }
            for (int index = 0; index < count; index++) {
                ImageView indicator = new ImageView(activity);
                indicator.setImageResource(2130837544);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Gap of 6 dp between indicators; at density 2.0 that is 12 px.
                params.rightMargin = (int) (Variables.density * 6.0F);
                indicator.setLayoutParams(params);
                layout.addView(indicator);
            }
            ((ImageView) layout.getChildAt(0)).setImageResource(2130837545);
        }
    }

    private static void launchFromActivity(BaseActivity activity, long accountId) {
        String id = String.valueOf(accountId);
        Bundle bundle = new Bundle();
        bundle.putString(ACCOUNT_ID_KEY, id);
        TerminalIAcitvity.show(activity, AccountFragment.class, bundle);
    }

    // 绕过延迟队列，直接投递到UI线程
    static void runOnUiThreadDirectly(AccountFragment fragment, Runnable runnable) {
        // Lets the account callback post its task without waiting in the deferral queue.
        fragment.superRunOnUiThread(runnable);
    }

    /**
     * 重置封面
     */
    private void resetCoverItems() {
        // The cover pager shows only the single coverView page; notifyDataSetChanged makes the
        // pager pick up the new list.
        List<View> items = new ArrayList<View>();
        items.add(coverView);
        AccountFragment$ProfileCoverViewAdapter adapter = coverAdapter;
        adapter.setViews(items);
        coverAdapter.notifyDataSetChanged();
    }

    static void updateProfileUiOf(AccountFragment fragment) {
        if (fragment.account != null) {
            fragment.runOnUiThread(new AccountFragment$10(fragment));
        }
    }

    private void requestFeedFirstPage() {
        // Drops the pending feed request before asking for the page at pageIndex; the same call
        // serves onLoadMore once pageIndex has advanced.
        if (feedRequest != null) feedRequest.cancel();
        feedRequest = ServiceProvider.getAccountFeedList(REQUEST_TYPE, pageIndex, PAGE_SIZE, accountId, feedResponse);
    }

    private void refreshAccountInfo() {
        // Cancels the older info, refresh-feed and relation requests. The relation query is
        // restarted once the fresh account info reaches accountResponse.
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        if (refreshFeedRequest != null) {
            refreshFeedRequest.cancel();
        }
        if (relationRequest != null) {
            relationRequest.cancel();
        }
        infoRequest = ServiceProvider.getPublicAccountInfo(accountId, infoResponse);
        // When called from refresh, pageIndex is 1 here, so the reply replaces the list and
        // rewrites the cache.
        refreshFeedRequest = ServiceProvider.getAccountFeedList(REQUEST_TYPE, pageIndex, PAGE_SIZE, accountId, feedResponse);
    }

    private void showFollowLayout() {
        // Reserves 50 dp at the bottom of the list while the follow bar is visible, for example
        // 150 px at density 3.0; hiding the bar resets the padding to 0.
        int offset = (int) (Variables.density * 50.0F);
        listView.setPadding(0, 0, 0, offset);
        followLayout.setVisibility(View.VISIBLE);
    }

    private void hideFollowLayout() {
        followLayout.setVisibility(View.GONE);
        listView.setPadding(0, 0, 0, 0);
    }

    private void followAccount() {
        AccountFragment$11 response = new AccountFragment$11(this);
        // Long.valueOf throws NumberFormatException unless accountId is numeric; the reply goes to
        // AccountFragment$11.
        ServiceProvider.followPublicAccount(Long.valueOf(accountId).longValue(), response, false, 0);
    }

    final void handleFeedResponse(JsonObject result, boolean firstPage) {
        // A code of 1 is treated as no feed: paging stops and the footer hides. The empty view
        // shows only if nothing is listed yet, so a cached page stays visible.
        if (result.getNum("code") == 1L) {
            messageAdapter.hasMore = false;
            listView.setHideFooter();
            if (messageAdapter.isEmpty()) {
                emptyOrErrorView.showDefaultEmptyView();
            } else {
                emptyOrErrorView.hide();
            }
        } else {
            emptyOrErrorView.hide();
            // has_more equal to 1 keeps paging on; any other value stops it.
            long hasMore = result.getNum("has_more");
            messageAdapter.hasMore = (hasMore == 1L);

            ArrayList<MessageItem> items = MessageItem.parseList(result.getJsonArray("feed_list"));

            // First pages replace the list, dropping any cached items; later pages are appended.
            if (firstPage) {
                messageAdapter.setItems(items);
            } else {
                messageAdapter.addItems(items);
            }

            // The footer follows hasMore, so it disappears after the last page.
            if (messageAdapter.hasMore) {
                listView.setShowFooter();
            } else {
                listView.setHideFooter();
            }
        }
    }

    static void followAccountOf(AccountFragment fragment) {
        AccountFragment$11 response = new AccountFragment$11(fragment);
        // Same request as followAccount, reachable from the click listener; accountId must parse
        // as a long.
        ServiceProvider.followPublicAccount(Long.valueOf(fragment.accountId).longValue(), response, false, 0);
    }

    static void hideFollowLayoutOf(AccountFragment fragment) {
        // Clears the 50 dp padding that showFollowLayoutOf adds.
        fragment.followLayout.setVisibility(View.GONE);
        fragment.listView.setPadding(0, 0, 0, 0);
    }

    static void showFollowLayoutOf(AccountFragment fragment) {
        int offset = (int) (Variables.density * 50.0F);
        fragment.listView.setPadding(0, 0, 0, offset);
        fragment.followLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();
        // Asks for more only while the last reply said has_more; pageIndex already points past the
        // last loaded page.
        if (messageAdapter.hasMore) {
            requestFeedFirstPage();
        }
    }

    @Override
    protected final void bindAvatar() {
        super.bindAvatar();
        // The cover's background image is registered as the list's header image view.
        listView.setHeaderImageView((RoundedImageView) coverView.findViewById(R.id.background));
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        ViewGroup contentView = (ViewGroup) super.createContentView(inflater, container, savedInstanceState);
        int titleBarHeight = (int) activity.getResources().getDimension(R.dimen.profile_title_bar_height);
        // The base title bar is emptied and refilled with profile_title_bar. After this,
        // titleBarLayout refers to the inflated inner layout, which is hidden while its outer
        // container stays visible.
        titleBarLayout.removeAllViews();
        titleBarLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int backgroundColor = getResources().getColor(R.color.profile_transparency_view);
        titleBarLayout.setBackgroundColor(backgroundColor);
        titleBarLayout.setMinimumHeight(titleBarHeight);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.profile_title_bar, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, titleBarHeight));
        titleBarLayout.addView(layout);
        titleBarLayout.setVisibility(View.VISIBLE);
        titleBarLayout = layout;
        titleBarLayout.setVisibility(View.GONE);
        initContentView(contentView, false);

        emptyOrErrorView = new EmptyOrErrorView(activity, contentView, listView);

        return contentView;
    }

    protected final List<BaseProfileFragmentV2.HMenuItem> getHMenuItems() {
        // This page has no horizontal menu items.
        return null;
    }

    protected final BaseProfileFragmentV2.CoverPagerAdapter getCoverPagerAdapter() {
        return coverAdapter;
    }

    @SuppressWarnings("deprecation")
    protected final void setupViews() {
        // One cover height is shared by the cover image, the header container and the header
        // divider, so the three match.
        int coverHeight = (int) getResources().getDimension(R.dimen.profile_cover_view_height);
        getResources().getDimension(R.dimen.profile_cover_view_width);
        int shadowRadius = (int) getResources().getDimension(R.dimen.profile_user_name_shadow_radius);
        int shadowDx = (int) getResources().getDimension(R.dimen.profile_user_name_shadow_dx);
        int shadowDy = (int) getResources().getDimension(R.dimen.profile_user_name_shadow_dy);
        int shadowColor = getResources().getColor(R.color.profile_user_name_shadow_color);

        coverImageView.setCoverHeight(coverHeight);
        ViewGroup.LayoutParams coverParams = coverImageView.getLayoutParams();
        coverParams.height = coverHeight;
        coverImageView.setLayoutParams(coverParams);
        coverImageView.setImageResource(R.drawable.profile_public_account_cover);
        // 用户名字阴影添加
        RenrenLog.v(TAG, "SDK-VERSION: " + Build.VERSION.SDK_INT);
        // View.setLayerType exists from API 11, hence the guard; the name's text shadow then draws
        // on a software layer.
        if (Build.VERSION.SDK_INT > 10) {
            nameView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        nameView.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        headerContainer = (LinearLayout) findViewByType(ResType.HEADER_CONTAINER);
        ViewGroup.LayoutParams headerParams = headerContainer.getLayoutParams();
        headerParams.height = coverHeight;
        headerContainer.setLayoutParams(headerParams);
        messageAdapter = new MessageListAdapter(activity, false);
        listView.setAdapter(messageAdapter);
        // The same adapter also becomes the base class's listAdapter.
        listAdapter = messageAdapter;

        List<View> items = new ArrayList<View>();
        items.add(coverView);
        AccountFragment$ProfileCoverViewAdapter adapter = coverAdapter;
        adapter.setViews(items);
        coverAdapter.notifyDataSetChanged();

        // 加关注按钮
        ((ImageView) findViewByType(ResType.FOLLOW_ICON)).setVisibility(View.GONE);
        // 关注布局
        followLayout = (LinearLayout) findViewByType(ResType.FOLLOW_LAYOUT);
        findViewByType(ResType.FOLLOW_BUTTON_LAYOUT);
        followLabel = (TextView) findViewByType(ResType.FOLLOW_TEXT);
        followLayout.setOnClickListener(new AccountFragment$7(this));
        followLabel.setText(getBaseActivity().getResources().getString(R.string.service_account_follow));
        headerDivider = findViewByType(ResType.HEADER_DIVIDER);
        ViewGroup.LayoutParams dividerParams = headerDivider.getLayoutParams();
        dividerParams.height = coverHeight;
        headerDivider.setLayoutParams(dividerParams);
        backButton.setOnClickListener(new AccountFragment$8(this));

        titleSettingButton.setImageResource(R.drawable.title_bar_setting);
        titleSettingButton.setOnClickListener(new AccountFragment$RightMenuClickListener(this));

        // cover right setting image
        if (ThemeManager.getInstance().isDefaultTheme()) {
            coverMenuButton.setImageResource(R.drawable.title_bar_setting);
        } else {
            coverMenuButton.setImageResource(R.drawable.profile_cover_view_more_menu_black);
            coverCloseButton.setImageResource(R.drawable.profile_more_menu_close);
        }

        // Both settings buttons get their own RightMenuClickListener with the same behaviour.
        coverMenuButton.setOnClickListener(new AccountFragment$RightMenuClickListener(this));
        avatarView.setOnClickListener(new AccountFragment$9(this));
        // The footer shows from the start until handleFeedResponse decides from has_more.
        listView.setShowFooter();
    }

    protected final void initAccountId() {
        // Fills accountId only while it is still empty, so an id already set wins; Bundle.getLong
        // yields 0 for a missing key, giving "0".
        if (args != null) {
            if (TextUtils.isEmpty(accountId)) {
                accountId = args.getLong(ACCOUNT_ID_KEY) + "";
            }
        }
    }

    @Override
    protected final void initHeaderViews() {
        // Uses the inflater stored by createContentView, which must run first.
        coverView = inflater.inflate(R.layout.profile_header, null);
        infoView = inflater.inflate(R.layout.profile_user_info, null);
        avatarView = (RoundedImageView) coverView.findViewById(R.id.avatar);
        // Avatar rounded with a 74 dp corner radius and a 3 dp border.
        avatarView.setCornerRadius(Methods.dpToPx(74));
        avatarView.setBorderWidth(Methods.dpToPx(3));
        avatarView.setBorderColor(activity.getResources().getColor(R.color.profile_transparency_view));
        descriptionView = (TextView) infoView.findViewById(R.id.description);
        super.initHeaderViews();
    }

    public final void onAnimationEnd(Animation animation) {
        // Switches to immediate posting and flushes everything queued while the animation ran;
        // passing null adds no new task.
        deferUiTasks = false;
        runOnUiThread(null);
    }

    @Override
    public final void clear() {
        // Cancels pending feed, account and refresh-feed requests before the base cleanup.
        if (feedRequest != null) {
            feedRequest.cancel();
        }
        if (accountRequest != null) {
            accountRequest.cancel();
        }
        if (refreshFeedRequest != null) {
            refreshFeedRequest.cancel();
        }
        super.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-enables the settings buttons, which RightMenuClickListener disables when it opens
        // settings.
        if (titleSettingButton != null) {
            titleSettingButton.setEnabled(true);
        }
        if (coverMenuButton != null) {
            coverMenuButton.setEnabled(true);
        }
        MessageListAdapter.setAccountMode(false);
        // Every resume restarts the account load and cancels any earlier one still pending.
        if (accountRequest != null) {
            accountRequest.cancel();
        }
        // LEGAL_CHECKER is passed as the validity test for the loaded account.
        accountRequest = DataAdapter.loadPublicAccount(accountId, accountResponse, null, AccountFragment$AccountChecker.LEGAL_CHECKER);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Takes the id from the hosting activity's "the_fragment_args" extra when it is not
        // already set.
        Intent intent = getBaseActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("the_fragment_args");
        if (bundle != null && TextUtils.isEmpty(accountId)) {
            // 在上个View中传来的参数
            accountId = bundle.getLong(ACCOUNT_ID_KEY) + "";
        }
        // 优先加载本地数据

        // 试着装载上次缓存的内容;
        JsonValue result = JasonFileUtil.readCache(CACHE_TYPE, accountId);
        // A cached first page is shown at once as page 1. The server page at pageIndex is then
        // requested, and the progress bar stays until the feed reply finishes.
        if (result != null) {
            handleFeedResponse((JsonObject) result, true);
        }
        requestFeedFirstPage();
        showProgressBar();
    }

    @Override
    public final void refresh() {
        super.refresh();
        // Paging restarts at page 1, so the next feed reply replaces the list.
        pageIndex = 1;
        refreshAccountInfo();
    }

    @Override
    public final synchronized void runOnUiThread(Runnable runnable) {
        // synchronized keeps queue additions and the flush from interleaving across threads.
        // Example: two tasks queued during the animation are both posted in order when
        // onAnimationEnd calls this with null, and the queue is then empty.
        if (!deferUiTasks) {
            if (runnable != null) {
                deferredTasks.add(runnable);
            }

            // a task may queue more while it runs: run a copy, the queue starts afresh
            ArrayList<Runnable> tasks = new ArrayList<Runnable>(deferredTasks);
            deferredTasks.clear();
            for (Runnable r : tasks) {
                super.runOnUiThread(r);
            }
        } else {
            if (runnable != null) {
                deferredTasks.add(runnable);
            }
        }
    }

    private void superRunOnUiThread(Runnable runnable) {
        // Posts straight through the base class, skipping the deferral queue.
        super.runOnUiThread(runnable);
    }
}
