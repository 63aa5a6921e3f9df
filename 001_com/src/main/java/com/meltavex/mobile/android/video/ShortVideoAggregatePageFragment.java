/*
 * Shows a paged, multi-column list of short-video aggregate entries and an upload progress banner.
 * The pull-down and load-more callbacks (onRefresh, onMore) set the isRefresh or isLoadingMore
 * flag and the page number, then request a page through ServiceProvider. responseHandler parses
 * the reply into dataList, and operationView pushes that list into the adapter and chooses the
 * footer style or the empty/error view. A broadcast receiver drives the banner: it is registered
 * on the host activity in onViewCreated and unregistered in onDestroy. refreshData and returnTop
 * do nothing until onViewCreated has set listView.
 */
package com.meltavex.mobile.android.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.discover.DiscoverContentListScrollListener;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.pinterestLikeAdapterView.MultiColumnListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

@BackTop(method = "returnTop")
public class ShortVideoAggregatePageFragment extends BaseFragment implements MultiColumnListView.OnPullDownListener {

  ShortVideoAggregatePageAdapter adapter;
  MultiColumnListView listView;
  ArrayList<ShortVideoAggregateModel> dataList = new ArrayList<>();
  EmptyErrorView emptyErrorView;
  /**
   * The pull callbacks set these flags before a request and operationView clears them after the
   * reply; parseVideoList reads isLoadingMore to choose between replacing and appending.
   */
  boolean isRefresh = false;
  boolean isLoadingMore = false;
  /**
   * Recomputed only when a reply carries a non-empty list, and read by operationView to pick the
   * footer.
   */
  boolean hasMore = false;
  int pageSize = 10;
  /**
   * Page numbers start at 1: onRefresh resets to 1 and onMore increments before requesting.
   */
  int page = 1;
  private FrameLayout rootView;
  private BaseActivity activity;
  private long enterTime;
  private static String guideTag = "novel_short_video_guide";


  LinearLayout progressLayout;
  TextView progressText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (FrameLayout) inflater.inflate(R.layout.short_video_aggregate_page, container);
    activity = getActivity();
    initProgressBar(rootView);
    // Start time for the dwell duration logged in onStop.
    enterTime = System.currentTimeMillis();
    return rootView;
  }

  /**
   * Runs for every reply, successful or not. The list is parsed only when Methods.noError accepts
   * the reply, but the progress bar is dismissed and the views are updated either way, so a failed
   * request still ends the pull or load animation.
   */
  private INetResponse responseHandler = new INetResponse() {
    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
      JsonObject json = (JsonObject) jsonValue;
      if (Methods.noError(iNetRequest, json)) {
        parseVideoList(json);
      }
      dismissProgress();
      operationView();
    }
  };

  private void initViews() {
    progressLayout = rootView.findViewById(R.id.progress_layout);
    progressText = rootView.findViewById(R.id.progress_text);
    listView = (MultiColumnListView) rootView
        .findViewById(R.id.short_video_aggregate_listview);
    adapter = new ShortVideoAggregatePageAdapter(getActivity(), 0);
    listView.setOnPullDownListener(this);
    listView.setOffset(Methods.dpToPx(5));
    listView.setAdapter(adapter);
    DiscoverContentListScrollListener listener = new DiscoverContentListScrollListener(adapter);
    listView.setOnScrollListener(listener);
    listView.setVerticalFadingEdgeEnabled(false);
    listView.setItemsCanFocus(true);
    listView.setFooterDividersEnabled(false);
    listView.setDivider(null);
    listView.setSelector(R.drawable.guide_short_video_selector);
    emptyErrorView = new EmptyErrorView(getActivity(), rootView, listView);
  }


  /**
   * Binds the list, adapter, scroll listener and empty view first, because refreshData below and
   * later callbacks use them, then starts the first load and registers the upload receiver.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    progressLayout = rootView.findViewById(R.id.progress_layout);
    progressText = rootView.findViewById(R.id.progress_text);
    listView = (MultiColumnListView) rootView
        .findViewById(R.id.short_video_aggregate_listview);
    adapter = new ShortVideoAggregatePageAdapter(getActivity(), 0);
    listView.setOnPullDownListener(this);
    listView.setOffset(Methods.dpToPx(5));
    listView.setAdapter(adapter);
    DiscoverContentListScrollListener listener = new DiscoverContentListScrollListener(adapter);
    listView.setOnScrollListener(listener);
    listView.setVerticalFadingEdgeEnabled(false);
    listView.setItemsCanFocus(true);
    listView.setFooterDividersEnabled(false);
    listView.setDivider(null);
    listView.setSelector(R.drawable.guide_short_video_selector);
    emptyErrorView = new EmptyErrorView(getActivity(), rootView, listView);

    refreshData();

    registerReceiver();
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Logs only when more than 24*3600*100 = 8,640,000 ms have passed since the stored time, then
    // stores the current time. The logged value is whole seconds since onCreateView; for example,
    // 95,400 ms gives "95".
    if (System.currentTimeMillis() - SettingManager.getInstance().getlastShortVideoTabClickTime() > 24 * 3600 * 100) {
      long time = (System.currentTimeMillis() - enterTime) / 1000;
      OpLog.create("Aw").setSubType("Aa").setValue("" + time).submit();
      SettingManager.getInstance().setlastShortVideoTabClickTime(System.currentTimeMillis());
    }
  }

  private void operationView() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        if (hasMore)
          listView.setShowFooter();
        else
          listView.setShowFooterNoMoreComments();
        listView.refreshComplete();
        listView.loadMoreComplete();
        // Copies isRefresh before the field is reset, so replaceData still learns whether this
        // reply came from a refresh.
        boolean isRefresh = ShortVideoAggregatePageFragment.this.isRefresh;
        if (ShortVideoAggregatePageFragment.this.isRefresh) {
          ShortVideoAggregatePageFragment.this.isRefresh = false;
        }
        if (ShortVideoAggregatePageFragment.this.isLoadingMore) {
          ShortVideoAggregatePageFragment.this.isLoadingMore = false;
        }
        // An empty list clears the adapter instead of passing it an empty replacement.
        if (dataList != null && dataList.size() > 0) {
          adapter.replaceData(dataList, isRefresh);
        } else {
          adapter.clearData();
        }
        // When the list is empty and the network is down, shows the network error and returns
        // early, skipping the generic empty view below.
        if (dataList.size() == 0) {
          getActivity();
          if (!Methods.isNetworkAvailable()) {

            listView.setHideFooter();
            emptyErrorView.show(R.drawable.common_ic_no_network, R.string.network_exception_error);
            return;
          }
        }
        if (dataList.size() == 0) {
          emptyErrorView.show(R.drawable.empty_default, R.string.activity_share_empty);
          listView.setHideFooter();
        } else {
          emptyErrorView.hide();
        }
      }
    });
  }

  @Override
  public final void onRefresh() {
    isRefresh = true;
    page = 1;
    ServiceProvider.getShortVideoList(false, responseHandler, page, pageSize, "1,2,3");

  }

  @Override
  public final void onMore() {
    isLoadingMore = true;
    // Clears isRefresh so operationView passes false to replaceData for this appended page.
    isRefresh = false;
    page += 1;
    ServiceProvider.getShortVideoList(false, responseHandler, page, pageSize, "1,2,3");
  }

  private void parseVideoList(JsonObject json) {
    // An absent or empty list returns before anything changes, so dataList and hasMore keep their
    // previous values.
    if (json == null) return;
    JsonArray jsonArray = json.getJsonArray("new_short_video_list");
    if (jsonArray != null) {
      if (jsonArray.size() == 0) return;
      long total_count = json.getNum("total_count", 0L);
      // With total_count 25 and pageSize 10, page 2 gives 25 > 20, so more pages remain; page 3
      // gives 25 > 30, which is false.
      hasMore = total_count > pageSize * page;
      int size = jsonArray.size();
      JsonObject[] mVoteList = new JsonObject[size];
      jsonArray.copyInto(mVoteList);
      // A refresh or first load drops the old entries; a load-more appends to them.
      if (!isLoadingMore && dataList != null) {
        dataList.clear();
      }
      for (int j = 0; j < mVoteList.length; j++) {
        ShortVideoAggregateModel aggregateModel = ShortVideoAggregateModel.parseFromJson(mVoteList[j]);
        // Entries that parseFromJson rejects with null are skipped.
        if (aggregateModel != null) {
          dataList.add(aggregateModel);
        }
      }

    }
  }

  public ShortVideoAggregatePageFragment() {
  }

  @Override
  public void refreshData() {
    super.refreshData();
    if (listView != null) {
      listView.setAdapter(adapter);
      listView.update2RefreshStatus();
    }
  }

  @ProguardKeep
  public void returnTop() {
    // Reattaches the adapter and jumps to the first row.
    if (listView != null) {
      listView.setAdapter(adapter);
      listView.setSelection(0);
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

    // Unregisters from the same activity the receiver was registered on in onViewCreated.
    if (uploadProgressReceiver != null) {
      activity.unregisterReceiver(uploadProgressReceiver);
    }
  }

  private void registerReceiver() {
    IntentFilter intentFilter = new IntentFilter("ShortVideoNewUploaderChain_send_to_preview");
    activity.registerReceiver(uploadProgressReceiver, intentFilter);
  }

  private void unregisterUploadReceiver() {
    if (uploadProgressReceiver != null) {
      activity.unregisterReceiver(uploadProgressReceiver);
    }
  }

  private void dismissProgress() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Hides the progress bar only when it is showing.
        if (isProgressBarShow()) {
          dismissProgressBar();
        }
      }
    });
  }


  // Upload progress in percent; -1 or 100 hides the progress bar.
  private BroadcastReceiver uploadProgressReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast without the extra reads as 0 and shows "0%".
      int progress = intent.getIntExtra("progress", 0);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // -1 hides the banner only when it is visible, so repeated -1 broadcasts do not restart
          // the slide-out.
          if (progress == -1) {
            if (progressLayout.getVisibility() == View.VISIBLE)
              hideProgressLayout();
            return;
          }
          progressLayout.setVisibility(View.VISIBLE);
          progressText.setText(progress + "%");
          // At 100 the text is first set to "100%", then the banner slides away.
          if (progress == 100) {
            hideProgressLayout();
          }
        }
      });
    }
  };

  private void hideProgressLayout() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Type 1 is Animation.RELATIVE_TO_SELF: the banner moves from its own position up by its
        // full height (Y from 0 to -1) over 350 ms. Fill-after holds the end position until
        // onAnimationEnd clears the animation.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1f);
        animation.setDuration(350);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {

          }

          @Override
          public void onAnimationEnd(Animation animation) {
            progressLayout.clearAnimation();
          }

          @Override
          public void onAnimationRepeat(Animation animation) {

          }
        });
        // Visibility is set to GONE before the animation starts. Clearing the animation on end
        // lets a later VISIBLE show the banner at its normal place.
        progressLayout.setVisibility(View.GONE);
        progressLayout.startAnimation(animation);
      }
    });
  }
}
