/*
 * Shows the user's news list in an activity, reading rows from the news content provider through a
 * cursor loader and a cursor adapter. The first load shows only rows with latest=1. The footer
 * "more" action then either restarts the loader with every row, or asks the server for a list that
 * is saved locally before the rows are reloaded. State is shared across these paths:
 * lastNewsCount, hasLoadedFirstCursor, firstLoadMore and the static ProcessUGCNewsHelper.hasMore
 * flag, which decides whether the footer shows. The title bar's right button clears all stored
 * news, and finish() cancels and clears notifications.
 */
package com.meltavex.mobile.android.news;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.NewsModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class InstantNewsFragment extends NewsActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, ITitleBar, OnPullDownListener {

    /**
     * Static and read only in onMore(); when it is true, even the first "more" request goes to the
     * server instead of reloading local rows.
     */
    public static boolean loadMoreFromServer;
    private static final String TAG = "InstantNewsFragment";

    private TextView titleView;
    private View leftTitleView;
    View rightTitleView;

    ScrollOverListView mListView;
    View mEmptyView;
    /**
     * Cleared after the first onMore(), so only the first "more" can take the local
     * restartNewsLoader() path.
     */
    private boolean firstLoadMore = true;

    NewsCurserAdapter newsAdapter;
    /**
     * Set the first time the restarted loader delivers rows; until then, a server refresh in
     * loadNewsList() also restarts the loader so the saved rows appear.
     */
    private boolean hasLoadedFirstCursor = false;
    /**
     * Row count from the initial latest=1 load; restartNewsLoader() compares against it to decide
     * whether anything more is available.
     */
    int lastNewsCount = 0;

    private static final String clearAllLabel = "清空所有消息";
    RenrenConceptDialog actionDialog;
    /**
     * Bound to the main looper and handed to the adapter, so state updates run on the UI thread;
     * msg.obj must be a NotificationInfo or the cast fails.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // These two codes differ only in the boolean passed to updateNewsState for the
                // news id; other codes are ignored.
                case 2131300312:
                    LocalNewsHelper.getInstance().updateNewsState(((NotificationInfo) msg.obj).getNewsId(), true);
                    break;
                case 2131300313:
                    LocalNewsHelper.getInstance().updateNewsState(((NotificationInfo) msg.obj).getNewsId(), false);
                    break;
            
                default:
                    break;
            }
        }
    };

    /**
     * Reuses one dialog: a visible one is dismissed first and it is created only when null, then
     * given the single clear-all item each time.
     */
    private void showClearAllDialog() {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
        if (actionDialog == null) {
            actionDialog = new RenrenConceptDialog.Builder(this).create();
        }
        String items[] = {clearAllLabel};
        AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
                // The tapped row's title text is compared with the label, so only that item clears
                // news; the UI is updated directly to the empty state and the footer is hidden.
                CharSequence str = ((TextView) view.findViewById(R.id.item_title)).getText();
                if (str.equals(clearAllLabel)) {
                    LocalNewsHelper.getInstance().clearAllNews();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setHideFooter();
                }
            }
        };
        actionDialog.setItems(items, itemListener);
        actionDialog.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_fragment);
        // Uses loader id 0 with this activity as callbacks; restartNewsLoader() reuses id 0, so
        // its callbacks replace these.
        getSupportLoaderManager().initLoader(0, null, this);
        initView();
        
        // Opening the page cancels pending news notifications and resets local news state;
        // finish() does the same again.
        NewsFragment.cancelNotifications();
        NewsFragment.clearLocalNewsState();
        
        // A density of 0 means it was never initialised, so it is set up here before list items
        // use it.
        if (Variables.density == 0) {
            Variables.initDensity(this, false);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only rows with latest=1, newest time first; the restarted loader drops this filter.
        CursorLoader cursorLoader = new CursorLoader(this,
                NewsModel.getInstance().getUri(),
                NewsFragment.newsProjection,
                "latest=1" ,
                null, "time DESC");
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Cursor newCursor = data;
        Methods.logInfo(TAG, ">>onLoadFinished()");
        // Registers the cursor against the news URI so changes to the provider make the loader
        // deliver a fresh cursor.
        if (newCursor != null)
            newCursor.setNotificationUri(getContentResolver(), NewsModel.getInstance().getUri());
        newsAdapter.swapCursor(newCursor);
        // The "清空" (clear) button is enabled only when there are rows; it relies on getRightView()
        // having already created rightTitleView.
        rightTitleView.setEnabled(newsAdapter.isEmpty() ? false : true);
        
        // Example: 5 latest rows gives lastNewsCount=5 and hasMore=true, so the footer shows
        // "查看历史消息" (view history); 0 rows hides the footer and shows the empty view.
        lastNewsCount = newsAdapter.getCount();
        boolean hasMore = ProcessUGCNewsHelper.hasMore = newsAdapter.isEmpty() ? false : true;
        if (hasMore) {
            mListView.setShowFooter();
            mListView.setFooterViewText("查看历史消息");
        } else {
            mListView.setHideFooter();
        }
        if (newsAdapter.isEmpty()) {
            if(mEmptyView!=null && mEmptyView.getVisibility()!=View.VISIBLE){
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setHideFooter();
            }
        } else {
            if (mEmptyView!=null && mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    private void applyLoadedCursor(Cursor newCursor) {
        Methods.logInfo(TAG, ">>onLoadFinished()");
        if (newCursor != null)
            newCursor.setNotificationUri(getContentResolver(), NewsModel.getInstance().getUri());
        newsAdapter.swapCursor(newCursor);
        rightTitleView.setEnabled(newsAdapter.isEmpty() ? false : true);
        
        lastNewsCount = newsAdapter.getCount();
        boolean hasMore = ProcessUGCNewsHelper.hasMore = newsAdapter.isEmpty() ? false : true;
        if (hasMore) {
            mListView.setShowFooter();
            mListView.setFooterViewText("查看历史消息");
        } else {
            mListView.setHideFooter();
        }
        if (newsAdapter.isEmpty()) {
            if(mEmptyView!=null && mEmptyView.getVisibility()!=View.VISIBLE){
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setHideFooter();
                return;
            }
        } else {
            if (mEmptyView!=null && mEmptyView.getVisibility() == View.VISIBLE) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Methods.logInfo(TAG, ">>onLoadReset()");
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed. We need to make sure we are no
        // longer using it.
        newsAdapter.swapCursor(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the static flag is true whenever this page is in front.
        NewsItem.isInstantNewsPage = true;
    }

    
    private void loadNewsList(final boolean isRefresh) {

        // Data is saved only for a non-null JsonObject that passes noError; on failure nothing is
        // stored, but the UI block below still runs.
        ServiceProvider.getNewsList2(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable throwable) {
                if (response != null && response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (Methods.noError(request, jsonObject)) {
                        ProcessUGCNewsHelper.getInstance().saveNewsList(jsonObject,
                                RenrenApplication.getContext(), isRefresh);
                    }
                }
                // The response may arrive off the UI thread, so list updates are posted to it; the
                // loading indicators are always stopped.
                InstantNewsFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mListView.refreshComplete();
                        if (isRefresh) {
                            mListView.notifyLoadMoreComplete();
                            // On the first server refresh no unfiltered loader exists yet, so one
                            // is started to show the saved rows; later saves reach the list
                            // through the notification URI.
                            if (!hasLoadedFirstCursor) {
                                restartNewsLoader();
                            }
                        }
                        
                        // saveNewsList may change ProcessUGCNewsHelper.hasMore, and the footer
                        // follows whatever value it left.
                        if (ProcessUGCNewsHelper.hasMore) {
                            mListView.setShowFooter();
                        } else {
                            mListView.setHideFooter();
                        }
                    }
                });
            }
        }, "16,17,18,19,27,28,1054,1055,1056,1057,1058,1059,100001,100002,100003,100004,100005,100006,100007,100008,100009,100010,170,171,172,173,175,196,197,100011,100012,100013,100014,100015,100016,100017,100018,100019,100020,142,635,1050,1052,100501,100502,100503,100504,100505,543,100032,1106,1107,100033,1109,1110,1111,1116",
                SettingManager.getInstance().getNewsListParam(), true, 30,
                false);
    }

    private final void initTitle() {
        TitleBar bar = (TitleBar) findViewById(R.id.titlebar);
        bar.setTitleBarListener(this);
        setTitle("我的消息");
    }
    
    private void initView(){
        TitleBar bar = (TitleBar) findViewById(R.id.titlebar);
        bar.setTitleBarListener(this);
        setTitle("我的消息");
        // Footer loading drives onMore(); the pull-down header is hidden, so onRefresh() is not
        // reached from the header.
        mListView = (ScrollOverListView) findViewById(R.id.news_list);
        mListView.setOnPullDownListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setFadingEdgeLength(0);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(null);
        mListView.setDisallowFastMoveToTop(true);
        mListView.setHideHeader();
        // The adapter starts with no cursor and receives one from swapCursor in the loader
        // callbacks; it also gets mHandler for state updates.
        newsAdapter = new NewsCurserAdapter(this, null, true,mHandler,this);
        mListView.setAdapter(newsAdapter);
        mListView.setOnScrollListener(new ListViewScrollListener(newsAdapter));
        mEmptyView = findViewById(R.id.empty_view);
    }

    /**
     * 动效的相关操作
     * 
     * @param isInActivity
     */
    private void overridePendingTransition(boolean isInActivity) {
        // True selects the forward animation after startActivity(), false the back animation after
        // finish().
        if (isInActivity) {
            AnimationManager.applyAnimation(this, true, ActivityAnimationType.RENREN_DEFAULT);
        } else {
            AnimationManager.applyAnimation(this, true, ActivityAnimationType.RENREN_DEFAULT_BACK);
        }
    }
    
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(true);
    }

    @Override
    public void finish() {
        // The clear task is posted to the main looper 500 ms later, so it runs after the finish
        // call has returned, while notifications are cancelled straight away.
        super.finish();
        overridePendingTransition(false);
        Runnable clearTask=new Runnable() {
            @Override
            public void run() {
                LocalNewsHelper.getInstance().clearNotifications();
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(clearTask, 500);
        NewsFragment.cancelNotifications();
        NewsFragment.clearLocalNewsState();
    }

    @Override
    public void postTitleBar(ViewGroup parent) {

    }

    @Override
    public void preTitleBar(ViewGroup parent) {
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        // Created once and cached; the TitleBar may ask for the view again and gets the same
        // instance back.
        if (leftTitleView == null) {
            leftTitleView = TitleBarUtils.getLeftBackView(context);
            leftTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return leftTitleView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        if (titleView == null) {
            titleView = TitleBarUtils.getTitleTextView(context);
            titleView.setText("我的消息");
        }
        return titleView;
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        if (rightTitleView  == null) {
            // rightTitleView is later enabled or disabled by the loaders according to whether the
            // list is empty.
            rightTitleView = TitleBarUtils.getRightTextView(context, "清空");
            rightTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClearAllDialog();
                }
            });
        }
        return rightTitleView;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMore() {
        Methods.logInfo(TAG, ">>>onMore()");
        // First "more" with loadMoreFromServer false: widen the local query and end the footer
        // loading at once; every later call, or any call once loadMoreFromServer is true, goes to
        // the server with isRefresh true.
        if (firstLoadMore && !loadMoreFromServer) {
            restartNewsLoader();
            mListView.notifyLoadMoreComplete();
        } else {
            loadNewsList(true);
        }
        firstLoadMore = false;
    }
    
    final void restartNewsLoader() {
        Methods.logInfo(TAG, ">>reStartLoader()");
        // Replaces loader 0 and its callbacks, so later provider changes reload through this
        // unfiltered query rather than the latest=1 one.
        getSupportLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>(){
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // No selection, so all rows load, latest ones first and then by time, newest
                // first.
                CursorLoader cursorLoader = new CursorLoader(InstantNewsFragment.this,
                        NewsModel.getInstance().getUri(),
                        NewsFragment.newsProjection,
                        null, null, "latest DESC, time DESC");
                return cursorLoader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                Cursor newCursor = data;
                Methods.logInfo(TAG, ">> onLoadFinished new Loader");
                if (newCursor != null)
                    newCursor.setNotificationUri(getContentResolver(), NewsModel.getInstance().getUri());
                newsAdapter.swapCursor(newCursor);
                
                // An empty result forces hasMore false and disables the clear button; a non-empty
                // one leaves hasMore as it was, unless the count check below clears it.
                if (newsAdapter.isEmpty()) {
                    if(mEmptyView!=null && mEmptyView.getVisibility()!=View.VISIBLE){
                        mEmptyView.setVisibility(View.VISIBLE);
                        mListView.setHideFooter();
                    }
                    ProcessUGCNewsHelper.hasMore = false;
                    rightTitleView.setEnabled(false);
                } else {
                    if (mEmptyView!=null && mEmptyView.getVisibility() == View.VISIBLE) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    rightTitleView.setEnabled(true);
                }
                
                // no new rows since the first load means nothing more is available
                if(newsAdapter.getCount() == lastNewsCount){
                    ProcessUGCNewsHelper.hasMore = false;
                }
                Methods.logInfo(TAG, "ProcessUGCNewsHelper.newsHasMore = " + ProcessUGCNewsHelper.hasMore);
                if (ProcessUGCNewsHelper.hasMore) {
                    mListView.setShowFooter();
                } else {
                    mListView.setHideFooter();
                }
                // Marks that the unfiltered loader is in place, so loadNewsList() stops restarting
                // it.
                if (!hasLoadedFirstCursor) {
                    hasLoadedFirstCursor = true;
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                newsAdapter.swapCursor(null);
            }
        });
    }
}
