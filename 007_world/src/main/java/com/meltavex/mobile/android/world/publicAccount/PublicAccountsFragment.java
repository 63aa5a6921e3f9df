/*
 * Shows the user's followed public accounts on two tabs, split by service type (tab 1: any type
 * but 2; tab 2: type 2), as swipeable three-column grid pages with dot indicators. Loading runs on
 * background threads through DBEvent requests: loadFollowedAccounts reads followed rows from the
 * database, while refreshAccounts fetches the list from the server, resets the follow flags and
 * stores the result. Both paths end in updatePages. That method prepends an add-account
 * placeholder, computes the page count and rebuilds the indicators, grids and pager adapter on the
 * UI thread. It then sets pagesReady, which refreshAccounts waits for before it changes any data.
 */
package com.meltavex.mobile.android.world.publicAccount;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.FriendFactory;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.world.BaseRecommendAccountFragmnet;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicAccountsFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = "PublicAccountsFragment";
    
    ViewPager viewPager;
    /**
     * Recreated on each updatePages, holding the GridViews of that build.
     */
    AccountsViewPagerAdapter pagerAdapter;

    LinearLayout indicatorLayout;
    TextView firstTab;
    TextView secondTab;
    private TextView tabIndicator;
    private ImageView rightButton;

    /**
     * Number of grid pages computed by updatePages; it is at least 1 because the placeholder is
     * always counted.
     */
    int pageCount;
    /**
     * One dot per page, in page order; the page listener swaps images between currentPage and the
     * newly selected page.
     */
    List<ImageView> indicators = new ArrayList<ImageView>();
    /**
     * GridViews rebuilt on each updatePages and handed to the pager adapter.
     */
    List<GridView> pageGrids = new ArrayList<GridView>();

    /**
     * Shared account list, filled on background threads by loading and refresh, with the
     * placeholder put at index 0 before the pages are built; each grid adapter copies it.
     */
    List<PublicAccount> accounts = new ArrayList<PublicAccount>();

    /**
     * Index of the page whose dot is highlighted; reset to 0 whenever the indicators are rebuilt.
     */
    int currentPage = 0;

    // 每页显示的公众号数量
    static int pageSize = 12;

    private Animation toFirstTabAnim;
    private Animation toSecondTabAnim;

    // 当前被选择的是第一还是第二个Tab
    int selectedTab = 1;
    
    Context mContext;

    /**
     * Set once the first page set has been posted to the pager; refreshAccounts polls it before
     * changing data, and it is never reset to false.
     */
    boolean pagesReady = false;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getBaseActivity();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // Screens shorter than 610dp get 9 accounts per page (three rows) instead of 12 (four
        // rows). pageSize is static, so the value is shared with the grid adapters and stays 9 for
        // instances created afterwards.
        if (screenHeight < Methods.dpToPx(610)) {
            pageSize = 9;
        }

    }
    
    private boolean hasPlaceholder = false;

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        ViewGroup layout = (ViewGroup) inflater.inflate(
                R.layout.public_accounts_layout, container);

        this.initProgressBar(layout, false);
        viewPager = (ViewPager) layout.findViewById(R.id.accounts_layout_pager);
        indicatorLayout = (LinearLayout) layout
                .findViewById(R.id.accounts_indicator_layout);
        secondTab = (TextView) layout.findViewById(R.id.second_tab);
        firstTab = (TextView) layout.findViewById(R.id.first_tab);
        tabIndicator = (TextView) layout.findViewById(R.id.tab_indicator);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);

        // The first tab starts selected, matching the initial selectedTab of 1.
        firstTab.setSelected(true);
        secondTab.setSelected(false);
        // The indicator bar is half the portrait width (one tab's width) and 3dp tall, so sliding
        // it by that half moves it from one tab to the other.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Variables.screenWidthForPortrait / 2, Methods.dpToPx(3));
        tabIndicator.setLayoutParams(params);
        return layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAnimation
        toFirstTabAnim = new TranslateAnimation(
                Variables.screenWidthForPortrait / 2, 0, 0, 0);
        // fillAfter keeps the indicator at the animation's end position, because a
        // TranslateAnimation moves only the drawing and not the view's layout.
        toFirstTabAnim.setFillAfter(true);
        toFirstTabAnim.setDuration(200);
        toFirstTabAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // The tab is styled as active only when the slide finishes.
                firstTab.setSelected(true);
                firstTab.setTextColor(mContext.getResources().getColor(R.color.activate_tab_text_color));
            }
        });
        // Mirror of the slide back: it starts at the left edge and ends half a screen to the
        // right, under the second tab.
        toSecondTabAnim = new TranslateAnimation(0,
                Variables.screenWidthForPortrait / 2, 0, 0);
        toSecondTabAnim.setFillAfter(true);
        toSecondTabAnim.setDuration(200);
        toSecondTabAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                secondTab.setSelected(true);
                secondTab.setTextColor(mContext.getResources().getColor(R.color.activate_tab_text_color));
            }
        });
    }

    // 更新页面
    private void updatePages() {
        // prepareAccounts adds the placeholder and returns the entry count including it; pageCount
        // rounds up, so 13 entries with pageSize 12 give 12/12+1 = 2 pages, and 12 entries give
        // 11/12+1 = 1.
        int size = prepareAccounts();
        pageCount = (size - 1) / pageSize + 1;
        // Views are changed only inside this runnable on the UI thread, because updatePages is
        // called from DB-request and response callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasProgressBar() && isProgressBarShowing()) {
                    dismissProgressBar();
                }
                if (pageCount == 1) {
                    indicatorLayout.setVisibility(View.GONE);
                } else {
                    indicatorLayout.setVisibility(View.VISIBLE);
                    indicators.clear();
                    indicatorLayout.removeAllViews();
                    // The first dot shows the active image; the others show the inactive one, with
                    // 5px of left padding as spacing.
                    for (int i = 0; i < pageCount; i++) {
                        ImageView img = new ImageView(mContext);
                        if (i == 0) {
                            img
                                    .setImageResource(R.drawable.xiaoyouxiang_shouye_changwei_icon_default);
                        } else {
                            img
                                    .setImageResource(R.drawable.xiaoyouxiang_shouye_changwei_icon_hidden);
                            img.setPadding(5, 0, 0, 0);
                        }
                        indicators.add(img);
                        indicatorLayout.addView(img);
                    }
                    currentPage = 0;
                    viewPager
                            .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                public final void onPageScrollStateChanged(int state) {
                                }

                                public final void onPageSelected(int page) {
                                    if (page == currentPage) {
                                        return;
                                    }
                                    // Only the previous and the new dot change, so currentPage
                                    // must match the dot highlighted at creation (index 0).
                                    indicators.get(currentPage)
                                            .setImageResource(
                                                    R.drawable.xiaoyouxiang_shouye_changwei_icon_hidden);
                                    indicators.get(page)
                                            .setImageResource(
                                                    R.drawable.xiaoyouxiang_shouye_changwei_icon_default);
                                    currentPage = page;
                                }

                                public final void onPageScrolled(int position,
                                        float positionOffset, int positionOffsetPixels) {
                                }
                            });
                }
                pageGrids.clear();
                // Gridview
                for (int i = 0; i < pageCount; i++) {
                    // Each page gets its own GridView and adapter; all adapters copy the same list
                    // and differ only in the page index that picks their slice.
                    GridView gridView = new GridView(mContext);
                    gridView.setNumColumns(3);
                    gridView.setLayoutParams(new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    gridView.setVerticalScrollBarEnabled(false);
                    AccountsGridAdapter adapter = new AccountsGridAdapter(PublicAccountsFragment.this);
                    gridView.setAdapter(adapter);
                    adapter.setData(accounts, i);
                    pageGrids.add(gridView);
                }
                pagerAdapter = new AccountsViewPagerAdapter(PublicAccountsFragment.this);
                viewPager.setAdapter(pagerAdapter);
                // pagesReady is raised before the pages are handed over; refreshAccounts waits
                // only for this flag, not for the pager to draw.
                pagesReady = true;
                pagerAdapter.setPages(pageGrids);
            }
        });
    }

    final void sortAccounts(List<PublicAccount> accounts) {
        // An empty list is left as it is; otherwise the list is sorted in place by account ID
        // through AccountComparator.
        if (accounts.size() == 0) {
            return;
        }
        Collections.sort(accounts, new AccountComparator(this));
    }

    private void loadFollowedAccounts() {
        List<PublicAccount> publicAccounts;
        // Tab 2 selects followed rows with service_type 2; any other tab selects followed rows of
        // every other service type.
        if (selectedTab == 2) {
            publicAccounts = new Select().from(PublicAccount.class)
                .where("service_type = ?", selectedTab)
                .where("is_follow = ?", true)
                .execute();
        } else {
            publicAccounts = new Select().from(PublicAccount.class)
                .where("service_type != ?", 2)
                .where("is_follow = ?", true)
                .execute();
        }
        // The shared list is replaced only after the query and the sort finish.
        sortAccounts(publicAccounts);
        this.accounts.clear();
        this.accounts.addAll(publicAccounts);
    }

    private int prepareAccounts() {
        // Counts the placeholder before it is added, so the returned value equals the list size
        // afterwards.
        int size = this.accounts.size() + 1;
        hasPlaceholder = true;
        if (size < this.accounts.size()) {
            for (int i = this.accounts.size() - 1; i >= size; --i) {
                this.accounts.remove(i);
            }
        }
        if (this.hasPlaceholder) {
            // 添加关注公众号占位
            PublicAccount tempAccount = new PublicAccount();
            // AccountsGridAdapter checks for the "-1" ID to draw the add button instead of an
            // account; index 0 makes it the first cell of the first page.
            tempAccount.accountId = "-1";
            // 将空位放到最前面
            this.accounts.add(0, tempAccount);
        }
        return size;
    }

    private void restoreIndicator() {
        if (selectedTab != 2) {
            return;
        }
        // Replays the slide to the second tab only when the indicator has no animation attached,
        // so a resumed fragment on tab 2 shows the bar under that tab.
        if (tabIndicator.getAnimation() == null) {
            tabIndicator.startAnimation(toSecondTabAnim);
        }
    }

    // 刷新列表数据
    private void refreshAccounts() {
        // The server request runs asynchronously; its response handler clears the progress bar on
        // each early exit, and updatePages clears it on success.
        if (hasProgressBar() && !isProgressBarShowing()) {
            showProgressBar();
        }
        INetResponse getFollowResponse = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue) {
                // A reply that is not a JSON object is not handled further; an error reply only
                // dismisses the progress bar and keeps the current list.
                if (jsonValue instanceof JsonObject) {
                    final JsonObject jsonObject = (JsonObject) jsonValue;

                    if (Methods.noError(request, jsonObject, false)) {
                        final JsonArray jsonArray = jsonObject
                                .getJsonArray("account_list");
                        // A missing list leaves the local data and pages as they are.
                        if (jsonArray == null) {
                            PublicAccountsFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (hasProgressBar() && isProgressBarShowing()) {
                                        dismissProgressBar();
                                    }
                                }
                            });
                            return;
                        }
                        // 等待页面初始化完成
                        while (true) {
                            // Blocks the response thread, polling every 100 ms, until updatePages
                            // has built pages at least once; an interrupt is printed and the loop
                            // continues.
                            if (pagesReady) {
                                break;
                            }
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // 更新数据
                        DBEvent.sendDbRequest(new DBRequest(null) {

                            @Override
                            public Object dbOperation(Object data_in) {
                                // First marks every stored account of the current tab's service
                                // types as not followed; the parse, filter and save run in the
                                // finish callback, after this update.
                                if (selectedTab == 2) {
                                    new Update(PublicAccount.class)
                                            .set("is_follow = ?", false)
                                            .where("service_type = ?",
                                                    selectedTab).execute();
                                } else {
                                    new Update(PublicAccount.class)
                                    .set("is_follow = ?", false)
                                    .where("service_type != ?",
                                            2).execute();
                                }
                                return null;
                            }

                            @Override
                            public void onDbOperationFinish(Object data_in,
                                    Object data_out) {
                                List<PublicAccount> accounts = FriendFactory
                                        .parsePublicAccounts(jsonArray);
                                PublicAccountsFragment.this.accounts.clear();
                                for (int i = 0; i < accounts.size(); i++) {
                                    PublicAccount account = accounts.get(i);
                                    // Every account in the reply is flagged as a friend, but only
                                    // those matching the current tab's service type (2 for tab 2,
                                    // anything else for tab 1) are kept.
                                    account.isFriend = true;
                                    
                                    if (selectedTab == 2
                                            && selectedTab == account.serviceType) {
                                        PublicAccountsFragment.this.accounts.add(account);
                                    } else if (selectedTab == 1
                                            && 2 != account.serviceType) {
                                        PublicAccountsFragment.this.accounts.add(account);
                                    }
                                }
                                // The copy is taken before sorting and before updatePages inserts
                                // the placeholder, so the saved list holds exactly the filtered
                                // server accounts and never the "-1" entry.
                                final List<PublicAccount> toBeSaved = new ArrayList<PublicAccount>(
                                        PublicAccountsFragment.this.accounts.size());
                                toBeSaved.addAll(PublicAccountsFragment.this.accounts);
                                DBEvent.sendDbRequest(new NoArgDBRequest() {
                                    @Override
                                    public void dbOperation() {
                                        Model.transactionSave(toBeSaved);
                                    }
                                });
                                sortAccounts(PublicAccountsFragment.this.accounts);
                                updatePages();
                            }
                        });
                    } else {
                        PublicAccountsFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (hasProgressBar() && isProgressBarShowing()) {
                                    dismissProgressBar();
                                }
                            }
                        });
                    }
                }
            }
        };
        ServiceProvider.getFollowedPublicAccounts(getFollowResponse, 1, 200, false);
    }

    private void selectFirstTab() {
        // Tapping the tab that is already active does nothing.
        if (selectedTab == 1) {
            return;
        }
        selectedTab = 1;
        secondTab.setSelected(false);
        secondTab.setTextColor(mContext.getResources().getColor(R.color.tab_text_color));
        // Switching to tab 1 always reloads from the local database on a new thread; it never
        // triggers a server refresh.
        tabIndicator.startAnimation(toFirstTabAnim);
        
        if (hasProgressBar() && !isProgressBarShowing()) {
            showProgressBar();
        }
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBEvent.sendDbRequest(new NoArgDBRequest() {
                    @Override
                    public void dbOperation() {
                        loadFollowedAccounts();
                        updatePages();
                    }

                });
            }
        }).start();
    }

    private static void launch(Context context) {
        TerminalIAcitvity.show(context, PublicAccountsFragment.class, null);
    }

    private void selectSecondTab() {
        if (selectedTab == 2) {
            return;
        }
        selectedTab = 2;
        firstTab.setSelected(false);
        firstTab.setTextColor(mContext.getResources().getColor(R.color.tab_text_color));
        tabIndicator.startAnimation(toSecondTabAnim);
        // The first switch to tab 2 after creation, or after onAnimationEnd re-arms the flag,
        // fetches from the server; later switches read the database as tab 1 does.
        if (needsInitialLoad) {
            refreshAccounts();
            needsInitialLoad = false;
        } else {
            if (hasProgressBar() && !isProgressBarShowing()) {
                showProgressBar();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DBEvent.sendDbRequest(new NoArgDBRequest() {
                        @Override
                        public void dbOperation() {
                        loadFollowedAccounts();
                        updatePages();
                        }

                    });
                }
            }).start();
        }
    }

    private void findViews(ViewGroup container) {
        viewPager = (ViewPager) container.findViewById(R.id.accounts_layout_pager);
        indicatorLayout = (LinearLayout) container.findViewById(R.id.accounts_indicator_layout);
        secondTab = (TextView) container.findViewById(R.id.second_tab);
        firstTab = (TextView) container.findViewById(R.id.first_tab);
        tabIndicator = (TextView) container.findViewById(R.id.tab_indicator);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume reloads the current tab's followed accounts from the database and rebuilds
        // the pages; this reload is one path into updatePages and so can release the wait in
        // refreshAccounts.
        if (hasProgressBar() && !isProgressBarShowing()) {
            showProgressBar();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBEvent.sendDbRequest(new NoArgDBRequest() {
                    @Override
                    public void dbOperation() {
                    loadFollowedAccounts();
                    updatePages();
                    }

                });
            }
        }).start();
        restoreIndicator();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.first_tab:
            selectFirstTab();
            break;

        case R.id.second_tab:
            selectSecondTab();
            break;
        default:
            break;
        }
    }

    private boolean needsInitialLoad = true;

    /**
     * Starts a server refresh and re-arms needsInitialLoad, so the next switch to tab 2 fetches
     * from the server again.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        refreshAccounts();
        needsInitialLoad = true;
    }

    @Override
    public final String getSearchTitle() {
        return "公众号";
    }

    @Override
    public final View getTitleBarButton(Context context, ViewGroup container) {
        // The button is created once and reused; its click reads selectedTab at tap time, so the
        // recommendation screen opens for whichever tab is then active.
        if (rightButton == null) {
            rightButton = TitleBarUtils.createImageView(context, R.drawable.topbar_icon_add_n);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseRecommendAccountFragmnet.open(getBaseActivity(), selectedTab);
                }
            });
        }
        return rightButton;
    }

}
