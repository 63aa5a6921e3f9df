/*
 * Shows a tabbed list of daily hotspot feeds (latest, blog, image, album, video) under a header
 * that holds a cover banner pager which turns its pages on its own. Each tab keeps its own item
 * list, loaded and total counters, and saved scroll position. feedItems is a copy of the current
 * tab's list and is what the adapter displays. A tab click animates the cursor; when the animation
 * ends, the code swaps feedItems, restores the scroll position, and starts a first load if that
 * tab's bit in loadedFlags is clear. Requests go through HotSpotUtil with a DailyHotspotResponse,
 * which calls back into handleFeedResult to parse, merge and republish the items.
 */
package com.meltavex.mobile.android.lookaround;

import com.meltavex.mobile.net.INetResponse;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@BackTop(method = "BackTop")
public class DailyHotspotFragment
  extends BaseFragment
  implements ScrollOverListView.OnPullDownListener, View.OnClickListener, LookAroudScrollListView.OnFlipListener
{
  /**
   * 每页数据量
   */
  private static final int pageSize = 20;

  /**
   * Feed type codes. currentType holds one of them, and they are passed to HotSpotUtil and the
   * adapter. Tab indexes 1 to 5 map to 5, 1, 2, 8 and 10 in that order.
   */
  private static final int FEED_ALL = 5;
  private static final int FEED_BLOG = 1;
  private static final int FEED_IMAGE = 2;
  private static final int FEED_ALBUM = 8;
  private static final int FEED_VIDEO = 10;

  // 各类别是否已加载的标志位
  private static final int HOTSPOT_ALL = 1;
  private static final int HOTSPOT_BLOG = 2;
  private static final int HOTSPOT_IMAGE = 4;
  private static final int HOTSPOT_ALBUM = 8;
  private static final int HOTSPOT_VIDEO = 16;

  /**
   * Static, so every instance shares it. onDestroy sets it and onResume clears it, and
   * DailyHotspotResponse drops any reply while it is true.
   */
  static boolean destroyed = false;
  BaseActivity activity;
  private LayoutInflater inflater;
  LookAroundFeedAdapter feedAdapter;

  // Header
  private ViewGroup rootView;
  private ImageView leftView;
  private View headView;

  LookAroudScrollListView listView;

  /**
   * The list handed to the adapter. refreshFeedList rebuilds it as a copy of the current tab's
   * list, and onDestroy nulls it.
   */
  ArrayList<LookAroundFeedItem> feedItems = new ArrayList<LookAroundFeedItem>();

  private ArrayList<LookAroundFeedItem> allItems = new ArrayList<LookAroundFeedItem>();
  /**
   * The latest tab's total is fixed at 15, not read from the reply. A first load sets allLoaded to
   * 2 and each further page adds 2, so hasMoreData stays true through 14 and turns false at 16,
   * after the eighth load.
   */
  private int allTotal = 15;
  /**
   * The FirstIndex fields hold each tab's saved first visible list position. The Loaded and Total
   * fields are item counts that hasMoreData and getRequestCursor compare.
   */
  private int allFirstIndex, allLoaded;
  private ArrayList<LookAroundFeedItem> blogItems = new ArrayList<LookAroundFeedItem>();
  private int blogTotal;
  private int blogFirstIndex, blogLoaded;
  private ArrayList<LookAroundFeedItem> imageItems = new ArrayList<LookAroundFeedItem>();
  private int imageTotal;
  private int imageFirstIndex, imageLoaded;
  private ArrayList<LookAroundFeedItem> albumItems = new ArrayList<LookAroundFeedItem>();
  private int albumTotal;
  private int albumFirstIndex, albumLoaded;
  private ArrayList<LookAroundFeedItem> videoItems = new ArrayList<LookAroundFeedItem>();
  private int videoTotal;
  private int videoFirstIndex, videoLoaded;

  /**
   * 当前类别 5:最新, 1:日志, 2:照片, 8:相册, 10:视频
   */
  int currentType = 5;

  /**
   * Tab positions run from 1 to tabCount. lastTabIndex records the tab that the next cursor
   * animation starts from.
   */
  private final int tabCount = 5;
  private int tabIndex = 1;
  private int lastTabIndex = 1;
  private final int defaultTabIndex = 1;
  private final int secondTabIndex = 2;

  private FrameLayout pinnedTabLayout;
  private TextView pinnedTabAll;
  private TextView pinnedTabBlog;
  private TextView pinnedTabImage;
  private TextView pinnedTabAlbum;
  private TextView pinnedTabVideo;
  private ImageView pinnedCursor;

  private TextView tabAll;
  private TextView tabBlog;
  private TextView tabImage;
  private TextView tabAlbum;
  private TextView tabVideo;
  private ImageView headCursor;

  private View coverLayout;
  private ViewPager coverPager;
  private RadioGroup coverIndexGroup;
  private CoverPagerAdapter coverAdapter;

  /**
   * Created on the thread that builds the fragment; it schedules autoScrollRunnable for the cover
   * pager.
   */
  private Handler handler = new Handler();

  private EmptyErrorView emptyErrorView;

  private int cursorWidth;
  private int screenWidth;

  /**
   * The cover pager's current page. autoScrollRunnable advances it by one, and onPageSelected
   * overwrites it after a manual swipe.
   */
  private int coverPosition = 0;

  /**
   * Seconds between automatic cover page turns. A positive roll_time in the banner reply replaces
   * it.
   */
  private int rollInterval = 3;

  /**
   * Bitmask of HOTSPOT_* bits for tabs that have received a parsed reply. When the cursor
   * animation ends, a load starts only if the shown tab's bit is clear.
   */
  private int loadedFlags = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept in a field because later callbacks, including the response classes, reach the activity
    // through it.
    activity = this.getActivity();
  }

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    this.inflater = inflater;
    // Kept in rootView because initViews looks up every child view from it.
    rootView = (ViewGroup) inflater.inflate(R.layout.look_around_daily_hotspot_layout, null);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters. initViews binds the tab views, restoreState then picks the tab from the
    // arguments, and only after that can styles and the cursor offset be computed for that tab.
    initViews();
    restoreState(args);
    updateTabStyles();
    initCursor();
  }

  @Override
  public void resetArguments(Bundle b) {
    // New arguments can switch the tab on a reused fragment. The cursor animates from lastTabIndex
    // to the restored tabIndex, and the animation's end handler reloads the list.
    super.resetArguments(b);
    restoreState(b);
    animateCursorTo(lastTabIndex, tabIndex);
    updateTabStyles();
  }

  @Override
  public boolean createNew(Bundle b) {
    return false;
  }

  @Override
  public void onEnterAnimationEnd(Animation animation) {
    // Network loading waits until the enter animation has finished. Both the banner request and
    // the first list load start here.
    loadCoverBanners();
    prepareListLoad();
  }

  @Override
  public void onDestroy() {
    // DailyHotspotResponse checks this flag, so replies that arrive after destruction do nothing.
    destroyed = true;
    if (isProgressBarShow()) {
      dismissProgressBar();
    }

    // Stops the cover auto-roll so the runnable no longer touches the pager after teardown.
    handler.removeCallbacks(autoScrollRunnable);
    // Each list is cleared and then nulled. refreshFeedList recreates feedItems if it runs again.
    if (feedItems != null) {
      feedItems.clear();
      feedItems = null;
    }

    if (blogItems != null) {
      blogItems.clear();
      blogItems = null;
    }
    if (imageItems != null) {
      imageItems.clear();
      imageItems = null;
    }
    if (albumItems != null) {
      albumItems.clear();
      albumItems = null;
    }
    if (videoItems != null) {
      videoItems.clear();
      videoItems = null;
    }
    if (coverAdapter != null) {
      coverAdapter.clearBanners();
      coverAdapter = null;
    }
    super.onDestroy();
      // Detaches the listener that initViews registered with the HotSpotUtil singleton.
      HotSpotUtil.getInstance().clearListener();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resets the static flag so replies are handled again once this fragment resumes.
    destroyed = false;
  }

  @Override
  public void onRestart() {
    super.onRestart();
  }

  @Override
  public void onPause() {
    // clearAnimation removes the cursor's translation, so left padding for the current tab is set
    // first to keep the cursor in place.
    headCursor.setPadding(getCursorOffset(tabIndex), 0, 0, 0);
    pinnedCursor.setPadding(getCursorOffset(tabIndex), 0, 0, 0);

    headCursor.clearAnimation();
    pinnedCursor.clearAnimation();

    super.onPause();
  }

  @Override
  public String onSetTitleString() {
    return getActivity().getResources().getString(R.string.look_around_title);
  }

  @Override
  public View getLeftView(Context context, ViewGroup container) {
    if (leftView == null) {
      leftView = TitleBarUtils.createBackView(context);
      leftView.setOnClickListener(v -> onBackClick(v));
    }
    return leftView;
  }

  private void onBackClick(View v) {
    activity.goBack();
  }

  @ProguardKeep
  public void BackTop() {
    // Scrolls the list back to its first row, the header. Does nothing before initViews has
    // created the list.
    if (listView == null) {
      return;
    }
    listView.setSelection(0);
  }

  @Override
  public void onFlip(int direction) {
    // Direction 1 moves one tab left and direction 2 one tab right, capped at tabCount. On the
    // first tab, a left flip calls goBack and tabIndex drops to 0, which matches no tab below. The
    // chosen tab is selected by performing its click, so onClick handles the switch.
    if (direction == 1) {
      if (tabIndex == defaultTabIndex) {
        activity.goBack();
      }
      tabIndex--;
    } else if (direction == 2) {
      tabIndex++;
      if (tabIndex >= tabCount + 1) {
        tabIndex = tabCount;
      }
    }

    if (tabIndex == 1) {
      tabAll.performClick();
    } else if (tabIndex == 2) {
      tabBlog.performClick();
    } else if (tabIndex == 3) {
      tabImage.performClick();
    } else if (tabIndex == 4) {
      tabAlbum.performClick();
    } else if (tabIndex == 5) {
      tabVideo.performClick();
    }
  }

  /**
   * Returns true while the loaded count is below the total for that type. An unknown type leaves
   * both at 0 and returns false. For example, a blog tab with 40 of 45 items loaded returns true.
   */
  final boolean hasMoreData(int type) {
    boolean hasMoreData = false;
    int loaded = 0, total = 0;

    if (type == FEED_ALL) {
      loaded = allLoaded;
      total = allTotal;
    } else if (type == FEED_BLOG) {
      loaded = blogLoaded;
      total = blogTotal;
    } else if (type == FEED_IMAGE) {
      loaded = imageLoaded;
      total = imageTotal;
    } else if (type == FEED_ALBUM) {
      loaded = albumLoaded;
      total = albumTotal;
    } else if (type == FEED_VIDEO) {
      loaded = videoLoaded;
      total = videoTotal;
    }

    if (total <= loaded) {
      hasMoreData = false;
    } else {
      hasMoreData = true;
    }

    return hasMoreData;
  }

  /**
   * Both empty-view helpers post to the UI thread, so network callbacks can call them.
   */
  final void showEmptyView() {
    runOnUiThread(new Runnable() {
      public void run() {
        emptyErrorView.showNoNetwork();
      }
    });
  }

  final void hideEmptyView() {
    runOnUiThread(new Runnable() {
      public void run() {
        emptyErrorView.hideEmptyView();
      }
    });
  }

  /**
   * Hides the empty view when items exist and hides the footer when there are none. hasMoreData
   * for the given type then decides the footer: it is shown and reset when more remains and hidden
   * otherwise, and this last call wins.
   */
  final void updateFooterState(int type) {
    if(feedItems!=null){
      if(feedItems.size() > 0) {
        hideEmptyView();
      }
      if(feedItems.size() == 0) {
        listView.setHideFooter();
      }
    }
    boolean hasMoreData = hasMoreData(type);
    if (hasMoreData) {
      listView.setShowFooter();
      listView.resetFooterState();
    } else {
      listView.setHideFooter();
    }
  }

  /**
   * Copies the current tab's list into feedItems instead of sharing it, so later saveItems changes
   * reach the adapter only through this method. The adapter update is posted to the UI thread
   * because handleFeedResult also reaches this method from inside the network callback.
   */
  final void refreshFeedList() {
    if (feedItems == null) {
      feedItems = new ArrayList<LookAroundFeedItem>();
    }
    feedItems.clear();

    if (currentType == FEED_ALL) {
      if (allItems != null) {
        feedItems.addAll(allItems);
      }
    } else if (currentType == FEED_BLOG) {
      if (blogItems != null) {
        feedItems.addAll(blogItems);
      }
    } else if (currentType == FEED_IMAGE) {
      if (imageItems != null) {
        feedItems.addAll(imageItems);
      }
    } else if (currentType == FEED_ALBUM) {
      if (albumItems != null) {
        feedItems.addAll(albumItems);
      }
    } else if (currentType == FEED_VIDEO) {
      if (videoItems != null) {
        feedItems.addAll(videoItems);
      }
    }

    activity.runOnUiThread(() -> updateFeedAdapter());
  }

  /**
   * 设置界面cursor的位置，当切换标签栏时调用此动画
   *
   * @param prevIndex
   *            上一个选中的标签栏索引
   * @param nextIndex
   *            当前选中标签栏索引
   */
  private void animateCursorTo(int prevIndex, int nextIndex) {
    // Zeroes the padding so the TranslateAnimation's from and to offsets alone place the cursor;
    // any existing padding would add to them.
    headCursor.setPadding(0, 0, 0, 0);
    pinnedCursor.setPadding(0, 0, 0, 0);

    int left = getCursorOffset(prevIndex);
    int right = getCursorOffset(nextIndex);
    // Example: on a 1080 pixel screen with a 108 pixel cursor, where the fallback formula applies,
    // moving from tab 1 to tab 3 translates from 54 to 486.
    Animation imageAnim = new TranslateAnimation(left, right, 0.0F, 0.0F);
    // fillAfter keeps the cursor at the end offset after the animation, until onPause replaces the
    // translation with padding.
    imageAnim.setFillAfter(true);
    imageAnim.setDuration(200);
    imageAnim.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // The tab switch takes effect only here, 200 ms after the click. Styles, list contents,
        // footer and scroll position are refreshed. A first load runs only if the tab's
        // loadedFlags bit is clear, so returning to a tab reuses its cached items.
        updateTabStyles();
        refreshFeedList();
        updateFooterState(currentType);
        restoreScrollPosition();
        if (currentType == FEED_ALL) {
          if ((loadedFlags & HOTSPOT_ALL) == HOTSPOT_ALL) {

          } else {
            startLoading();
          }
        } else if (currentType == FEED_BLOG) {
          if ((loadedFlags & HOTSPOT_BLOG) == HOTSPOT_BLOG) {

          } else {
            startLoading();
          }
        } else if (currentType == FEED_IMAGE) {
          if ((loadedFlags & HOTSPOT_IMAGE) == HOTSPOT_IMAGE) {

          } else {
            startLoading();
          }
        } else if (currentType == FEED_ALBUM) {
          if ((loadedFlags & HOTSPOT_ALBUM) == HOTSPOT_ALBUM) {

          } else {
            startLoading();
          }
        } else if (currentType == FEED_VIDEO) {
          if ((loadedFlags & HOTSPOT_VIDEO) == HOTSPOT_VIDEO) {

          } else {
            startLoading();
          }
        }
      }
    });

    headCursor.startAnimation(imageAnim);
    // One animation object drives both the header cursor and the pinned copy, which keeps them in
    // step.
    pinnedCursor.startAnimation(imageAnim);
  }

  /** 界面控件获取 与 界面事件绑定 */
  private void initViews() {
    // Binds two copies of the tab strip: one inside the list header and one handed to the list
    // through setPinnedHeader. Pinned tabs forward their clicks to the matching header tabs.
    listView = (LookAroudScrollListView) rootView.findViewById(R.id.hot_spot_list_view);

    listView.setOnPullDownListener(this);
    listView.setItemsCanFocus(true);
    listView.setFadingEdgeLength(0);
    listView.setVerticalFadingEdgeEnabled(false);
    listView.setSelector(R.color.transparent);

    //添加headerView
    LayoutInflater inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    headView = inflater.inflate(R.layout.look_around_hot_spot_head_view_layout, null);
    headView.setTag("look_around_hot_spot_head_view_cover");
    listView.addHeaderView(headView);

    // header
    pinnedTabLayout = rootView
        .findViewById(R.id.daily_hot_spot_tab_layout_id);
    pinnedTabAll = pinnedTabLayout
        .findViewById(R.id.daily_hot_spot_tab_layout_tab_all);
    pinnedTabAll.setOnClickListener(this);
    pinnedTabBlog = pinnedTabLayout
        .findViewById(R.id.daily_hot_spot_tab_layout_tab_blog);
    pinnedTabBlog.setOnClickListener(this);
    pinnedTabImage = pinnedTabLayout
        .findViewById(R.id.daily_hot_spot_tab_layout_tab_iamge);
    pinnedTabImage.setOnClickListener(this);
    pinnedTabAlbum = pinnedTabLayout
        .findViewById(R.id.daily_hot_spot_tab_layout_tab_album);
    pinnedTabAlbum.setOnClickListener(this);
    pinnedTabVideo = pinnedTabLayout
        .findViewById(R.id.daily_hot_spot_tab_layout_tab_vedio);
    pinnedTabVideo.setOnClickListener(this);
    pinnedCursor = pinnedTabLayout
        .findViewById(R.id.daily_hot_spot_tab_layout_tab_cursor);

    listView.setPinnedHeader(pinnedTabLayout);

    feedAdapter = new LookAroundFeedAdapter(activity);
    listView.setAdapter(feedAdapter);
    // The feed adapter also serves as the list's scroll listener.
    listView.setOnScrollListener(feedAdapter);
    listView.setOnFlipListener(this);

    tabAll = (TextView) headView.findViewById(R.id.daily_hot_spot_tab_all);
    tabAll.setOnClickListener(this);
    tabBlog = (TextView) headView.findViewById(R.id.daily_hot_spot_tab_blog);
    tabBlog.setOnClickListener(this);
    tabImage = (TextView) headView.findViewById(R.id.daily_hot_spot_tab_iamge);
    tabImage.setOnClickListener(this);
    tabAlbum = (TextView) headView.findViewById(R.id.daily_hot_spot_tab_album);
    tabAlbum.setOnClickListener(this);
    tabVideo = (TextView) headView.findViewById(R.id.daily_hot_spot_tab_vedio);
    tabVideo.setOnClickListener(this);

    // 封面
    coverLayout = headView.findViewById(R.id.daily_hotspot_cover_layout);
    // The cover block stays hidden until showCovers receives at least one banner.
    coverLayout.setVisibility(View.GONE);
    coverPager = (ViewPager) headView.findViewById(R.id.daily_hotspot_cover_view_pager);
    coverIndexGroup = (RadioGroup) headView.findViewById(R.id.daily_hotspot_cover_index_view);
    coverAdapter = new CoverPagerAdapter();
    coverPager.setAdapter(coverAdapter);
    coverPager.addOnPageChangeListener(new OnCoverPageChangeListener());
    // Asks the pager's parent not to intercept touches, so horizontal swipes reach the pager.
    coverPager.getParent().requestDisallowInterceptTouchEvent(true);
    coverPager.setCurrentItem(0);

    headCursor = headView.findViewById(R.id.daily_hot_spot_tab_cursor);

    initProgressBar(rootView);

    emptyErrorView = new EmptyErrorView(activity, rootView, listView);

    // The listener gives HotSpotUtil per-type cached items and, for paging, a boundary time.
    // getBoundaryTime ignores its type argument and updates the latest tab's flag and counters the
    // same way parseFeedItems does.
    HotSpotUtil.getInstance().setListener(new HotSpotUtil.onHotSpotListener() {
      @Override
      public long getBoundaryTime(int type, boolean isLoadMore, int pageCount, int pageSize) {
        loadedFlags |= HOTSPOT_ALL;
        if (isLoadMore) {
          allLoaded = allLoaded + 2;
          if (feedItems != null && feedItems.size() > 0) {
            // For a further page, the boundary is the creation time of the last displayed row; in
            // every other case it returns 0.
            return feedItems.get(feedItems.size() - 1).createTime;
          }
        } else {
          allLoaded = 2;
        }
        return 0;
      }

      @Override
      public ArrayList<LookAroundFeedItem> getCachedItems(int feedType) {
        // Returns a new list, so callers cannot change the per-tab lists. An unknown type gives an
        // empty list.
        ArrayList<LookAroundFeedItem> items = new ArrayList<>();
        if (feedType == FEED_ALL) {
          items.addAll(allItems);
        } else if (feedType == FEED_BLOG) {
          items.addAll(blogItems);
        } else if (feedType == FEED_IMAGE) {
          items.addAll(imageItems);
        } else if (feedType == FEED_ALBUM) {
          items.addAll(albumItems);
        } else if (feedType == FEED_VIDEO) {
          items.addAll(videoItems);
        }

        return items;
      }
    });
  }

  private int getCursorOffset(int index) {
    // Centres the cursor under the tab using the tab view's left edge and width. Before layout the
    // left is 0, so the code assumes each tab takes an equal fifth of the screen width.
    int section = screenWidth / tabCount;
    View current = getTabView(index);
    int left = 0;
    if (current != null) {
      left = current.getLeft() + (current.getWidth() - cursorWidth) / 2;
    }
    if (left <= 0) {
      // Example: on a 1080 pixel screen with a 108 pixel cursor, index 2 gives a section of 216
      // and an offset of 216 + 54 = 270.
      left = (index - 1) * section + (section - cursorWidth) / 2;
    }
    return left;
  }

  private View getTabView(int index) {
    // Indexes outside 1 to 5 fall back to the first tab.
    View view = tabAll;
    if (index == 1) {
      view = tabAll;
    } else if (index == 2) {
        view = tabBlog;
    } else if (index == 3) {
        view = tabImage;
    } else if (index == 4) {
        view = tabAlbum;
    } else if (index == 5) {
        view = tabVideo;
    }
    return view;
  }

  private void updateTabStyles() {
    // Clears bold on all ten tab views, bolds the header and pinned tab for currentType, then
    // invalidates each view so the paint change is redrawn.
    tabAll.getPaint().setFakeBoldText(false);
    tabBlog.getPaint().setFakeBoldText(false);
    tabImage.getPaint().setFakeBoldText(false);
    tabAlbum.getPaint().setFakeBoldText(false);
    tabVideo.getPaint().setFakeBoldText(false);
    pinnedTabAll.getPaint().setFakeBoldText(false);
    pinnedTabBlog.getPaint().setFakeBoldText(false);
    pinnedTabImage.getPaint().setFakeBoldText(false);
    pinnedTabAlbum.getPaint().setFakeBoldText(false);
    pinnedTabVideo.getPaint().setFakeBoldText(false);

    if(currentType == FEED_ALL) {
      pinnedTabAll.getPaint().setFakeBoldText(true);
      tabAll.getPaint().setFakeBoldText(true);
    } else if(currentType == FEED_BLOG) {
      pinnedTabBlog.getPaint().setFakeBoldText(true);
      tabBlog.getPaint().setFakeBoldText(true);
    }
    if(currentType == FEED_IMAGE) {
      pinnedTabImage.getPaint().setFakeBoldText(true);
      tabImage.getPaint().setFakeBoldText(true);
    }
    if(currentType == FEED_ALBUM) {
      pinnedTabAlbum.getPaint().setFakeBoldText(true);
      tabAlbum.getPaint().setFakeBoldText(true);
    }
    if(currentType == FEED_VIDEO) {
      pinnedTabVideo.getPaint().setFakeBoldText(true);
      tabVideo.getPaint().setFakeBoldText(true);
    }

    tabAll.invalidate();
    tabBlog.invalidate();
    tabImage.invalidate();
    tabAlbum.invalidate();
    tabVideo.invalidate();
    pinnedTabAll.invalidate();
    pinnedTabBlog.invalidate();
    pinnedTabImage.invalidate();
    pinnedTabAlbum.invalidate();
    pinnedTabVideo.invalidate();
  }

  private void initCursor() {
    // Aligns both indexes with currentType so the next animation starts from this tab. It then
    // measures the cursor and screen widths that getCursorOffset needs; both are 0 until this
    // runs.
    if (currentType == FEED_ALL) {
      tabIndex = 1;
      lastTabIndex = 1;
    } else if (currentType == FEED_BLOG) {
      tabIndex = 2;
      lastTabIndex = 2;
    } else if (currentType == FEED_IMAGE) {
      tabIndex = 3;
      lastTabIndex = 3;
    } else if (currentType == FEED_ALBUM) {
      tabIndex = 4;
      lastTabIndex = 4;
    } else if (currentType == FEED_VIDEO) {
      tabIndex = 5;
      lastTabIndex = 5;
    }

    headCursor.setVisibility(View.VISIBLE);
    // The cursor width is a fixed 36 dp converted to pixels.
    cursorWidth = DisplayUtil.dpToPx(36.0F);
    screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
    int defaultLeft = getCursorOffset(tabIndex);
    headCursor.setPadding(defaultLeft, 0, 0, 0);

    pinnedCursor.setPadding(defaultLeft, 0, 0, 0);
  }

  private void updateFeedAdapter() {
    feedAdapter.setDataList(feedItems, currentType);
  }

  private void loadCoverBanners() {
    // handleHotSpotResponse handles the reply and routes each UI change through runOnUiThread.
    ServiceProvider.getHotShareTopic(
        new INetResponse() { @Override public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) { handleHotSpotResponse(iNetRequest, jsonValue, throwable); } }, false);
  }

  private void handleHotSpotResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
    // Ignores replies once the fragment is detached.
    if (getActivity() == null) {
      return;
    }

    if (!(jsonValue instanceof JsonObject)) {
      runOnUiThread(() -> hideCoverOnInvalid());
      return;
    }

    JsonObject jsonObject = (JsonObject) jsonValue;
    if (Methods.noError(iNetRequest, jsonObject)) {
      // roll_time is treated as seconds and replaces rollInterval only when positive.
      int time = (int) jsonObject.getNum("roll_time");
      if (time > 0) {
        rollInterval = time;
      }

      JsonArray bannerArray = jsonObject.getJsonArray("hot_share_topic");
      // A missing or empty banner array hides the cover instead of showing an empty pager.
      if (bannerArray == null || bannerArray.size() <= 0) {
        runOnUiThread(() -> hideCoverOnEmpty());
        return;
      }
      List<HotSpotCoverBanner> banners = parseCoverBanners(bannerArray);
      runOnUiThread(() -> showCovers(banners));
    } else {
      runOnUiThread(() -> hideCoverOnError());
    }
  }

  private void hideCoverOnInvalid() {
    // All three hide helpers do the same thing; they differ only by cause: a reply that is not an
    // object, a server error, or no banners.
    if (coverLayout != null) {
      coverLayout.setVisibility(View.GONE);
    }
  }

  private void hideCoverOnError() {
    if (coverLayout != null) {
      coverLayout.setVisibility(View.GONE);
    }
  }

  private void hideCoverOnEmpty() {
    if (coverLayout != null) {
      coverLayout.setVisibility(View.GONE);
    }
  }

  private void prepareListLoad() {
    // The footer stays hidden until the first reply tells updateListState whether more pages
    // exist.
    listView.setHideFooter();
    startLoading();
  }

  private void startLoading() {
    // Shows the progress bar only if initProgressBar has run. The request itself is a full reload.
    if (isInitProgressBar()) {
      showProgressBar();
    }
    requestFeed(true);
  }

  private List<HotSpotCoverBanner> parseCoverBanners(JsonArray jsonArray) {
    // Casts each array element to JsonObject and copies id, title, thumb_url and url into a
    // banner, keeping array order.
    ArrayList<HotSpotCoverBanner> banners = new ArrayList<HotSpotCoverBanner>();
    for (int i = 0; i < jsonArray.size(); ++i) {
      JsonValue jsonValue = jsonArray.get(i);
      JsonObject jsonObject = (JsonObject) jsonValue;
      HotSpotCoverBanner banner = new HotSpotCoverBanner();
      banner.id = jsonObject.getNum("id");
      banner.title = jsonObject.getString("title");
      banner.thumbUrl = jsonObject.getString("thumb_url");
      banner.linkUrl = jsonObject.getString("url");
      banners.add(banner);
    }
    return banners;
  }

  private void showCovers(final List<HotSpotCoverBanner> banners) {
    if (coverLayout != null) {
      coverLayout.setVisibility(View.VISIBLE);
    } else {
      return;
    }

    coverAdapter.setBanners(banners);

    setupCoverIndicators();

    // Starts at the banner count times 100, deep inside the near-endless page range, so the user
    // can also swipe backwards. The start is a multiple of the count, so it shows banner 0: with 3
    // banners the pager starts at page 300, and 300 % 3 = 0.
    int position = coverAdapter.getBannerCount() * 100;
    coverPager.setCurrentItem(position);
  }

  private void setupCoverIndicators() {
    // Adds one normal-state dot per banner to the index group, then restarts the auto-roll timer
    // at rollInterval seconds.
    if (coverAdapter != null) {
      int size = coverAdapter.getBannerCount();
      for (int i = 0; i != size; i++) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.drawable.hot_groups_gallery_radio_normal);
        imageView.setPadding(4, 0, 0, 0);
        coverIndexGroup.addView(imageView);
      }
    }
    handler.removeCallbacks(autoScrollRunnable);
    handler.postDelayed(autoScrollRunnable, rollInterval * 1000);
  }

  private synchronized void requestFeed(boolean isReget) {
    // Synchronised on the fragment, as handleFeedResult is. Each call uses a fresh
    // DailyHotspotResponse, and the cursor comes from getRequestCursor for currentType, so the tab
    // shown at call time decides what is requested.
    hideEmptyView();

    DailyHotspotResponse response = new DailyHotspotResponse(this);
    HotSpotUtil.getInstance().loadFeed(isReget, currentType, getRequestCursor(), response);
  }

  private long getRequestCursor() {
    // For the latest tab the cursor is a time: one day (86,400,000 ms) before the createTime of
    // the last item, scanning backwards past type 6 rows. It is -1 when no such item exists. Other
    // tabs get a 1-based page number.
    if (currentType == FEED_ALL) {
      if (allItems == null || allItems.size() == 0) {
        return -1;
      } else {
        int index = allItems.size() - 1;
        while (index >= 0) {
          LookAroundFeedItem lastItem = allItems.get(index);
          if (lastItem.type != 6) {
            return lastItem.createTime - 24 * 60 * 60 * 1000;
          } else {
            index--;
          }
        }
        return -1;
      }
    }
    int rooLoaded = 0, rootTotal = 0;
    if (currentType == FEED_BLOG) {
      rooLoaded = blogLoaded;
      rootTotal = blogTotal;
    } else if (currentType == FEED_IMAGE) {
      rooLoaded = imageLoaded;
      rootTotal = imageTotal;
    } else if (currentType == FEED_ALBUM) {
      rooLoaded = albumLoaded;
      rootTotal = albumTotal;
    } else if (currentType == FEED_VIDEO) {
      rooLoaded = videoLoaded;
      rootTotal = videoTotal;
    }

    int lastTotalPage = 1;
    int lastLoadedPage = 1;

    // Adding pageSize before the integer division turns item counts into page numbers. The next
    // page is requested unless it would pass the last page. Example: 20 loaded of 45 gives loaded
    // page 1 and last page 3, so the result is 2. With nothing loaded and a total of 0 the result
    // is 1.
    int loadedTotal = rooLoaded + pageSize;
    lastLoadedPage = (loadedTotal - 1) / pageSize;

    int total = rootTotal + pageSize;
    lastTotalPage = (total - 1) / pageSize;
    if (lastTotalPage < 1) {
      lastTotalPage = 1;
    }

    if (lastLoadedPage + 1 <= lastTotalPage) {
      lastLoadedPage = lastLoadedPage + 1;
    } else {
      lastLoadedPage = lastTotalPage;
    }

    return lastLoadedPage;
  }

  final synchronized void handleFeedResult(int type, boolean isShownMore,
      JsonObject jsonObject) {
    // DailyHotspotResponse calls this on a successful reply for its requested type, which may
    // differ from currentType. An unparseable reply is saved as an empty list, which still empties
    // the tab on a first page.
    ArrayList<LookAroundFeedItem> items = parseFeedItems(type, isShownMore, jsonObject);
    saveItems(type, isShownMore, items == null ? new ArrayList<>() : items);
  }

  private synchronized void saveItems(int type, boolean isShownMore, ArrayList<LookAroundFeedItem> items) {
    // A first page replaces the tab's list, while a further page appends to it. refreshFeedList
    // then republishes whichever tab is current.
    if (items == null) {
      return;
    }

    if (type == FEED_ALL) {
      if (!isShownMore) {
        allItems.clear();
      }
      allItems.addAll(items);
    } else if (type == FEED_BLOG) {
      if (!isShownMore) {
        blogItems.clear();
      }
      blogItems.addAll(items);
    } else if (type == FEED_IMAGE) {
      if (!isShownMore) {
        imageItems.clear();
      }
      imageItems.addAll(items);
    } else if (type == FEED_ALBUM) {
      if (!isShownMore) {
        albumItems.clear();
      }
      albumItems.addAll(items);
    } else if (type == FEED_VIDEO) {
      if (!isShownMore) {
        videoItems.clear();
      }
      videoItems.addAll(items);
    }
    refreshFeedList();
  }

  private synchronized ArrayList<LookAroundFeedItem> parseFeedItems(int type,
      boolean isShownMore, JsonObject jsonObject) {
    // Returns null for a missing object, a missing item_list or an empty page. In those cases no
    // counters or flags change.
    if (jsonObject == null) {
      return null;
    }
    JsonArray jsonArray = jsonObject.getJsonArray("item_list");
    if (jsonArray == null) {
      return null;
    }
    int currentPageLoaded = jsonArray.size();
    if (jsonArray.size() < 1) {
      return null;
    }
    // count is the server's total for the type. The latest tab does not store it and keeps its
    // fixed allTotal.
    int total = (int) jsonObject.getNum("count");
    // On a further page, oldestTime is the creation time of the last item already held, and it is
    // passed to insertDateHeaders. It stays -1 on a first page.
    long oldestTime = -1;
    if (type == FEED_ALL) {
      loadedFlags |= HOTSPOT_ALL;
      if (isShownMore) {
        allLoaded = allLoaded + 2;
        if (allItems != null && allItems.size() > 0) {
          oldestTime = allItems.get(allItems.size() - 1).createTime;
        }
      } else {
        allLoaded = 2;
      }
    } else if (type == FEED_BLOG) {
      blogTotal = total;
      loadedFlags |= HOTSPOT_BLOG;
      if (isShownMore) {
        blogLoaded = blogLoaded + currentPageLoaded;
        if (blogItems != null && blogItems.size() > 0) {
          oldestTime = blogItems.get(blogItems.size() - 1).createTime;
        }
      } else {

        blogLoaded = currentPageLoaded;
      }
    } else if (type == FEED_IMAGE) {
      imageTotal = total;

      loadedFlags |= HOTSPOT_IMAGE;
      if (isShownMore) {
        imageLoaded = imageLoaded + currentPageLoaded;

        if (imageItems != null && imageItems.size() > 0) {
          oldestTime = imageItems.get(imageItems.size() - 1).createTime;
        }
      } else {
        imageLoaded = currentPageLoaded;
      }
    } else if (type == FEED_ALBUM) {
      albumTotal = total;

      loadedFlags |= HOTSPOT_ALBUM;
      if (isShownMore) {
        albumLoaded = albumLoaded + currentPageLoaded;
        if (albumItems != null && albumItems.size() > 0) {
          oldestTime = albumItems.get(albumItems.size() - 1).createTime;
        }
      } else {
        albumLoaded = currentPageLoaded;
      }
    } else if (type == FEED_VIDEO) {
      videoTotal = total;

      loadedFlags |= HOTSPOT_VIDEO;
      if (isShownMore) {
        videoLoaded = videoLoaded + currentPageLoaded;
        if (videoItems != null && videoItems.size() > 0) {
          oldestTime = videoItems.get(videoItems.size() - 1).createTime;
        }
      } else {
        videoLoaded = currentPageLoaded;
      }
    }

    ArrayList<LookAroundFeedItem> newItems = new ArrayList<LookAroundFeedItem>();
    // Copies the array into JsonObjects. HotSpotUtil converts each one, and null results are
    // dropped.
    JsonObject[] jsonObjects = new JsonObject[currentPageLoaded];
    jsonArray.copyInto(jsonObjects);
    JsonObject jsonObjectIn;
    for (int index = 0; index < currentPageLoaded; ++index) {
      jsonObjectIn = jsonObjects[index];
      LookAroundFeedItem item = HotSpotUtil.getInstance().parseFeedItem(jsonObjectIn, total);
      if (item != null) {
        newItems.add(item);
      }
    }

    // Sorts newest first by createTime before filtering and adding date headers.
    Collections.sort(newItems, new Comparator<LookAroundFeedItem>() {
      public int compare(LookAroundFeedItem feed, LookAroundFeedItem feedNext) {
        if (feed.createTime < feedNext.createTime) {
          return 1;
        }
        return -1;
      }
    });

    // HotSpotUtil filters the sorted page for merging and then inserts date header rows. A null
    // result becomes an empty list.
    ArrayList<LookAroundFeedItem> newFeedItems = HotSpotUtil.getInstance().filterItemsForMerge(newItems, type, isShownMore);
    newFeedItems = HotSpotUtil.getInstance().insertDateHeaders(newFeedItems, isShownMore, oldestTime);

    return newFeedItems == null ? new ArrayList<>() : newFeedItems;
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh reloads the current tab from its start.
    listView.prepareRefresh();

    requestFeed(true);
  }

  @Override
  public void onMore() {
    // Passes isReget as false so getRequestCursor supplies a next-page cursor.
    requestFeed(false);
  }

  @Override
  public void onClick(View v) {
    // Each header tab first saves the scroll position of the tab being left. Clicking the tab
    // already shown only restyles and redraws. Clicking another tab sets currentType and animates
    // the cursor, and the animation's end handler swaps the list. Pinned tabs forward to the
    // matching header tab.
    if (v.getId() == R.id.daily_hot_spot_tab_all) {
        tabIndex = 1;

      saveScrollPosition();
      if (currentType == FEED_ALL) {
          updateTabStyles();
          feedAdapter.notifyDataSetChanged();
      } else {
        currentType = FEED_ALL;
        animateCursorTo(lastTabIndex, tabIndex);
          lastTabIndex = tabIndex;
      }
    } else if (v.getId() == R.id.daily_hot_spot_tab_blog) {
        tabIndex = 2;

      saveScrollPosition();
      if (currentType == FEED_BLOG) {
          updateTabStyles();
          feedAdapter.notifyDataSetChanged();
      } else {
        currentType = FEED_BLOG;
        animateCursorTo(lastTabIndex, tabIndex);
          lastTabIndex = tabIndex;
      }
    } else if (v.getId() == R.id.daily_hot_spot_tab_iamge) {
        tabIndex = 3;

      saveScrollPosition();
      if (currentType == FEED_IMAGE) {
          updateTabStyles();
          feedAdapter.notifyDataSetChanged();
      } else {
        currentType = FEED_IMAGE;
        animateCursorTo(lastTabIndex, tabIndex);
          lastTabIndex = tabIndex;
      }
    } else if (v.getId() == R.id.daily_hot_spot_tab_album) {
        tabIndex = 4;

      saveScrollPosition();
      if (currentType == FEED_ALBUM) {
          updateTabStyles();
          feedAdapter.notifyDataSetChanged();
      } else {
        currentType = FEED_ALBUM;
        animateCursorTo(lastTabIndex, tabIndex);
          lastTabIndex = tabIndex;
      }
    } else if (v.getId() == R.id.daily_hot_spot_tab_vedio) {
        tabIndex = 5;

      saveScrollPosition();
      if (currentType == FEED_VIDEO) {
          updateTabStyles();
          feedAdapter.notifyDataSetChanged();
      } else {
        currentType = FEED_VIDEO;
        animateCursorTo(lastTabIndex, tabIndex);
          lastTabIndex = tabIndex;
      }
    } else if (v.getId() == R.id.daily_hot_spot_tab_layout_tab_all) {
      tabAll.performClick();
    } else if (v.getId() == R.id.daily_hot_spot_tab_layout_tab_blog) {
      tabBlog.performClick();
    } else if (v.getId() == R.id.daily_hot_spot_tab_layout_tab_iamge) {
      tabImage.performClick();
    } else if (v.getId() == R.id.daily_hot_spot_tab_layout_tab_album) {
      tabAlbum.performClick();
    } else if (v.getId() == R.id.daily_hot_spot_tab_layout_tab_vedio) {
      tabVideo.performClick();
    }
  }

  /**
   * Advances the cover pager one page and posts itself again every rollInterval seconds.
   * onPageSelected also reposts it, which restarts the delay after each page change.
   */
  private Runnable autoScrollRunnable = new Runnable() {
    @Override
    public void run() {
      coverPosition++;
      if (coverPager != null) {
        coverPager.setCurrentItem(coverPosition);
      }

      handler.postDelayed(autoScrollRunnable, rollInterval * 1000);
    }
  };

  /**
   * Presents the banners as an endless pager. getCount is Integer.MAX_VALUE when any banner
   * exists, and instantiateItem shows the banner at position modulo the banner count.
   */
  public class CoverPagerAdapter extends PagerAdapter {
    private ArrayList<HotSpotCoverBanner> banners = new ArrayList<HotSpotCoverBanner>();

    /**
     * After this the list is null; getBannerCount and getCount treat that as empty.
     */
    public void clearBanners() {
      if (banners != null) {
        banners.clear();
        banners = null;
      }
    }

    public int getBannerCount() {
      return banners == null ? 0 : banners.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Any exception from removing the page view is printed and ignored.
      try {
        container.removeView((View) object);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    public void setBanners(List<HotSpotCoverBanner> dataList) {
      banners.clear();
      banners.addAll(dataList);

      notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
      // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so new
      // banners replace old views.
      return POSITION_NONE;
    }

    public int getCount() {
      if (banners == null || banners.size() == 0) {
        return 0;
      }
      return Integer.MAX_VALUE;
    }

    public Object instantiateItem(ViewGroup container, int position) {
      // Example: with 3 banners, position 301 shows banner 1.
      int value = position % getBannerCount();
      View view = inflater.inflate(R.layout.look_around_hot_spot_cover_pager_view,
          null);
      final ViewHolder viewHolder = new ViewHolder();
      viewHolder.image = (AutoAttachRecyclingImageView) view
          .findViewById(R.id.hot_spot_cover_image);
      viewHolder.description = (TextView) view
          .findViewById(R.id.hot_spot_cover_description);
      final HotSpotCoverBanner banner = banners.get(value);

      viewHolder.description.setText(banner.title);

      String thumbUrl = banner.thumbUrl;
      LoadOptions loadOptions = new LoadOptions();
      // Images are requested at a square size equal to the screen width in pixels.
      int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

      loadOptions.setSize(screenWidth, screenWidth);
      loadOptions.createMemory = true;

      viewHolder.image.loadImage(thumbUrl, loadOptions, null);
      view.setOnClickListener(view1 -> onBannerClick(banner, view1));

      container.addView(view);
      return view;
    }

    private void onBannerClick(final HotSpotCoverBanner banner, View view) {
      // Taps on banners without a link do nothing; other banners open their link in the in-app web
      // view fragment.
      if (!TextUtils.isEmpty(banner.linkUrl)) {
        InnerWebViewFragment.show(activity, banner.linkUrl);
      }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

      private class ViewHolder {
      public AutoAttachRecyclingImageView image;
      public TextView description;
      public ImageView[] dots;
    }
  }

  public class HotSpotCoverBanner {
    public long id;
    public String title;
    public String thumbUrl;
    public String linkUrl;
  }

  /**
   * Keeps coverPosition in step with manual swipes, updates the dots, and restarts the auto-roll
   * delay so a swipe is not followed at once by an automatic turn.
   */
  public class OnCoverPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
      coverPosition = position;

      updateCoverIndicator(position);

      handler.removeCallbacks(autoScrollRunnable);
      handler.postDelayed(autoScrollRunnable, rollInterval * 1000);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
  }

  private void updateCoverIndicator(int position) {
    // Marks the dot for position modulo the banner count as selected and every other dot as
    // normal. Returns early when the dots have not been added yet.
    int currentIndex = position % coverAdapter.getBannerCount();
    if (coverIndexGroup == null) {
      return;
    }
    if (coverIndexGroup.getChildCount() <= currentIndex) {
      return;
    }
    for (int i = 0; i != coverIndexGroup.getChildCount(); i++) {
      ((ImageView) coverIndexGroup.getChildAt(i))
          .setImageResource(R.drawable.hot_groups_gallery_radio_normal);
    }
    ((ImageView) coverIndexGroup.getChildAt(currentIndex))
        .setImageResource(R.drawable.hot_groups_gallery_radio_selected);
  }

  private void restoreState(Bundle bundle) {
    // Reads the starting tab from the fist_page_shown argument, maps any unknown code to the
    // latest tab, and sets tabIndex to match. A null bundle keeps the current values.
    if (bundle == null) {
      return;
    }
    currentType = bundle.getInt("fist_page_shown", FEED_ALL);
    if (currentType != FEED_ALL && currentType != FEED_BLOG
        && currentType != FEED_IMAGE && currentType != FEED_ALBUM
        && currentType != FEED_VIDEO) {
      currentType = FEED_ALL;
    }
    if (currentType == FEED_ALL) {
      tabIndex = 1;
    } else if (currentType == FEED_BLOG) {
      tabIndex = 2;
    } else if (currentType == FEED_IMAGE) {
      tabIndex = 3;
    } else if (currentType == FEED_ALBUM) {
      tabIndex = 4;
    } else if (currentType == FEED_VIDEO) {
      tabIndex = 5;
    }
  }

  private void saveScrollPosition() {
    // Stores the list's first visible index under the tab being left. restoreScrollPosition reads
    // it back after the switch.
    int scrollPosition = listView.getFirstItemIndex();
    if (currentType == FEED_ALL) {
      allFirstIndex = scrollPosition;
    } else if (currentType == FEED_BLOG) {
      blogFirstIndex = scrollPosition;
    }else if (currentType == FEED_IMAGE) {
      imageFirstIndex = scrollPosition;
    }else if (currentType == FEED_ALBUM) {
      albumFirstIndex = scrollPosition;
    }else if (currentType == FEED_VIDEO) {
      videoFirstIndex = scrollPosition;
    }
  }

  private void restoreScrollPosition() {
    int scrollPosition;
    if(currentType == FEED_ALL){
      scrollPosition = allFirstIndex;
    } else if (currentType == FEED_BLOG) {
      scrollPosition = blogFirstIndex;
    } else if (currentType == FEED_IMAGE){
      scrollPosition = imageFirstIndex;
    } else if (currentType == FEED_ALBUM){
      scrollPosition = albumFirstIndex;
    } else if (currentType == FEED_VIDEO){
      scrollPosition = videoFirstIndex;
    } else {
      scrollPosition = 0;
    }
    // A saved index outside 0 to the item count, such as after a refresh shrank the list, falls
    // back to the top.
    if(scrollPosition < 0 || scrollPosition > feedItems.size()) {
      scrollPosition = 0;
    }
    listView.setSelection(scrollPosition);
  }
}
