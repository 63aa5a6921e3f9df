/*
 * Shows subscribe accounts grouped by tabs: a tab list, plus an account list for the selected tab.
 * When the enter animation ends, it shows cached tabs at once and asks the network for fresh ones.
 * TabsResponse then parses the tabs, selects the first one and loads its first page.
 * AccountsResponse appends each page to the shared accounts list and advances
 * currentTab.pageIndex. Tab switches go through ChangeTypeListenerImpl, and more pages come
 * through loadNextPage. View changes are posted to the UI thread through small Runnable classes.
 * Loaded pages are written to a database cache that onDestroy clears.
 */
package com.meltavex.mobile.android.world;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.SubscribeAccountDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

//公共帐号头部的公共帐号

public class RecommendSubscribeAccountFragment extends BaseRecommendAccountFragmnet {
    private static final String TAG = "RecommendSubsribeAccountFragment";
    private ScrollOverListView tabListView;
    private ViewGroup contentView;
    RecommendAccountTypeAdapter tabAdapter;
    /**
     * The tab whose accounts are shown. loadAccounts dereferences it for its ids and pageIndex,
     * and the response runnables read its enabled flag, so it must be set before any load.
     */
    SubscribeTabItem currentTab;
    /**
     * Tabs in display order, with the built-in tab at index 0. Position and pageIndex changes on
     * currentTab are copied here by matching id.
     */
    Vector<SubscribeTabItem> tabItems = new Vector<SubscribeTabItem>();
    /**
     * Handed to tabAdapter so that the adapter can call changeType and beforeChangeType2 on this
     * fragment.
     */
    private ChangeTypeListener changeTypeListener = new ChangeTypeListenerImpl(this);

    /**
     * Copies item's position onto every tab in tabItems that has the same id, so the stored copy
     * matches even when item is a different object. It then posts the list to tabAdapter.
     */
    void updateItemPosition(SubscribeTabItem item) {
        if (tabItems != null && tabItems.size() > 0) {
            for (int i = 0; i < tabItems.size(); i++) {
                SubscribeTabItem tempItem = tabItems.get(i);
                if (tempItem.id == item.id) {
                    tempItem.position = item.position;
                    tabItems.set(i, tempItem);
                }
            }
        }
        activity.runOnUiThread(new UpdateTabItemsRunnable(this));
    }

    /**
     * Each call starts its own thread. The two ids keep their order all the way to the DAO, so the
     * first is saved as the category and the second as the subcategory.
     */
    void saveAccounts(List<PublicAccount> accounts, long subCateid,
            long catedateId) {
        Thread tempThread = new Thread(new SaveAccountsRunnable(this, accounts, subCateid, catedateId));
        tempThread.start();
    }

    //更新页码
    private void updateItemPageIndex(SubscribeTabItem item) {
        // Uses the same id match as updateItemPosition, but copies pageIndex instead of position.
        if (tabItems != null && tabItems.size() > 0) {
            for (int i = 0; i < tabItems.size(); i++) {
                SubscribeTabItem tempItem = tabItems.get(i);
                if (tempItem.id == item.id) {
                    tempItem.pageIndex = item.pageIndex;
                    tabItems.set(i, tempItem);
                }
            }
        }
        activity.runOnUiThread(new UpdatePageIndexRunnable(this));
    }

    @Override
    protected final void setupListView() {
        adapter = new RecommendSubcribeAccountAdapter(getHostActivity());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new ListViewScrollListener(adapter));
        mListView.setRefreshable(true, 1);
        mListView.setOnPullDownListener(this);
        mListView.setHideHeader();
        mListView.setFadingEdgeLength(0);
        // The tab list is looked up inside contentView, so onCreateView must assign contentView
        // before this method runs.
        tabListView = (ScrollOverListView) contentView.findViewById(R.id.title_tab_list);
        // This adapter receives its tabs later, through setItems in the tab runnables.
        tabAdapter = new RecommendAccountTypeAdapter(null, null, null, getHostActivity(), tabListView, changeTypeListener);
        tabListView.setAdapter(tabAdapter);
        tabListView.setHideHeader();
        tabListView.setVerticalFadingEdgeEnabled(false);
        tabListView.setScrollingCacheEnabled(false);
        tabListView.setDividerHeight(0);
        tabListView.setCacheColorHint(0);
        tabListView.setDivider(null);
        tabListView.setOnScrollListener(null);
    }

    @Override
    protected final void addSearchHeader() {
    }

    /**
     * Requests one page for the current tab. When isFooter is false (a tab load), pageIndex is
     * reset to 1 and synced to tabItems; when isfresh is true, the accounts are emptied first.
     * isFooter becomes the response's refresh flag. Example: a tab load asks for page 1, the
     * response raises pageIndex to 2, and the next loadNextPage asks for page 2.
     */
    protected final void loadAccounts(boolean isfresh, boolean isFooter, long subCateid, long catedateId, long uid) {
        // Posted before the request, so the progress bar is up while the page loads.
        runOnUiThread(new ShowLoadingRunnable(this));
        if (!isFooter) {
            currentTab.pageIndex = 1;
            updateItemPageIndex(currentTab);
        }
        if (isfresh) {
            accounts.clear();
        }
        AccountsResponse response = new AccountsResponse(this, subCateid, catedateId, isFooter);
        ServiceProvider.getSubscribeAccountList(subCateid, catedateId, uid, currentTab.pageIndex, response);
    }

    /**
     * Does nothing when there are no tabs. Otherwise it makes tab 0 (the built-in tab, whose two
     * ids are 0) current and loads its first page.
     */
    protected final void selectFirstTab() {
        if (tabItems != null && tabItems.size() > 0) {
            SubscribeTabItem tempTab = tabItems.get(0);
            currentTab = tempTab;
            loadAccounts(true, false, currentTab.timestamp, currentTab.startTime, Variables.user_id);//请求数据
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (isProgressBarEnabled()) {
            showProgressBar();
            Methods.logInfo(TAG, "show progressBar()");
        }
        // A tab list saved by an earlier TabsResponse is shown first and tab 0 is made current,
        // but no accounts are loaded for it. The network request below then replaces these tabs.
        JsonValue jv = JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.SUBSCRIBE_TAB_LIST);//读缓存
        if (jv != null && jv instanceof JsonObject) {
            parseTabList((JsonObject) jv);
            if (tabItems != null && tabItems.size() > 0) {
                currentTab = tabItems.get(0);
            }
        }
        ServiceProvider.getSubscribeTabList(new TabsResponse(this));
    }

    //解析数据
    final void parseTabList(JsonObject jsonObject) {
        // The list is cleared first, so a missing or empty tab_list leaves no tabs at all, not
        // even the built-in one. TabsResponseEmptyRunnable reports that case.
        tabItems.clear();
        if (jsonObject != null && jsonObject.containsKey("tab_list")) {
            JsonArray jsonArray = jsonObject.getJsonArray("tab_list");
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonValue value = jsonArray.get(i);
                    if (value != null) {
                        // Each non-null entry is cast to a JSON object.
                        JsonObject tabJson = (JsonObject) value;
                        SubscribeTabItem item = new SubscribeTabItem();
                        // The JSON categoryId goes to timestamp and subCategoryId goes to
                        // startTime. These two fields are the ids used for every query, save and
                        // request.
                        item.timestamp = tabJson.getNum("categoryId");
                        item.startTime = tabJson.getNum("subCategoryId");
                        item.id = tabJson.getNum("id");
                        item.name = tabJson.getString("name");
                        tabJson.getNum("order");
                        tabItems.add(item);
                    }
                }
                SubscribeTabItem item = new SubscribeTabItem();
                item.name = "推荐";
                item.timestamp = 0;//一级目录
                item.startTime = 0;//二级目录
                // Inserted after parsing, so whenever the server sends tabs, the built-in tab with
                // both ids 0 sits at index 0 and selectFirstTab picks it.
                tabItems.add(0, item);
                activity.runOnUiThread(new ShowTabsRunnable(this));
            }
        }
    }

    //显示公共帐号
    void showAccounts(boolean flag, int index) {
        // flag is true for next-page loads; on other loads, index is the row to jump to.
        runOnUiThread(new ShowAccountsRunnable(this, flag, index));

    }

    //查询二级目录有那些公共帐号
    final List<PublicAccount> queryAccounts(long catedateId, long subCateid) {
        // Starts as an empty list, which is returned if the DAO lookup throws; changeType then
        // loads from the network.
        List<PublicAccount> list = new LinkedList<PublicAccount>();
        try {
            DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.SUBSCRIBE_ACCOUNTS);
            list = SubscribeAccountDAO.getAccounts(activity, catedateId, subCateid);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        return list;
    }

    //加载下一页
    @Override
    public final void loadNextPage() {
        Methods.logInfo(TAG, "onMore()");
        // Ignored until a tab is current. isFooter true keeps the pageIndex that the last response
        // advanced, so the following page is requested and the earlier accounts stay.
        if (currentTab != null) {
            loadAccounts(false, true, currentTab.timestamp, currentTab.startTime, Variables.user_id);
            updateItemPageIndex(currentTab);
        }
    }

    @Override
    final protected View onCreateView(LayoutInflater localInflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = localInflater;
        // Assigned before anything else, because setupListView looks up the tab list inside it.
        contentView = (ViewGroup) inflater.inflate(R.layout.recommend_subscribe_account_framlayout, container, false);
        super.initViews(contentView);
        initProgressBar(contentView, false);
        return contentView;
    }

    @Override
    public final void onFragmentShow() {
        super.onFragmentShow();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the stored accounts on a background thread once the fragment is destroyed.
        Thread tempThread = new Thread(new ClearAccountCacheRunnable(this));
        tempThread.start();
    }

}
