/*
 * Shows a group album as a full-screen, swipeable photo pager that fetches the album in pages of
 * 30. From each photo the viewer can comment, like, keep a draft, save the image or delete it from
 * the list. onCreate reads the launch extras, may show a preview image over the pager, and then
 * requests the first page. Each network reply goes to parsePhotoList, which moves the loaded
 * window (pageOffset, lastIndex, totalCount) and posts applyPhotoList to merge the photos into
 * photoList on the UI thread. Swiping to either end of the list calls requestPage for the
 * neighbouring page. Every page change goes through notifyPageChanged, which refreshes the caption
 * and the per-photo MiniPublisherMode, while comment broadcasts and sent comments mark the outer
 * group feed for a refresh in onDestroy.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.PhotoGroupFeedCommentFragment;
import com.meltavex.mobile.android.dao.MiniPublisherDraftDAO;
import com.meltavex.mobile.android.img.ImageLoaderUtils;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.lbsgroup.album.parser.AlbumInfo;
import com.meltavex.mobile.android.lbsgroup.album.parser.ClassicAlbumInfo;
import com.meltavex.mobile.android.lbsgroup.album.parser.TimeAlbumInfo;
import com.meltavex.mobile.android.lbsgroup.groupfeed.GroupManager;
import com.meltavex.mobile.android.lbsgroup.groupfeed.NewLbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.like.LikeClickListener;
import com.meltavex.mobile.android.like.LikeData;
import com.meltavex.mobile.android.like.LikeJsonParser;
import com.meltavex.mobile.android.like.LikeManager;
import com.meltavex.mobile.android.like.MiniLikeUpdater;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherView;
import com.meltavex.mobile.android.photo.RenrenPhotoImageView;
import com.meltavex.mobile.android.photo.RenrenPhotoUtil;
import com.meltavex.mobile.android.photo.TranslateStateListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.AnimationManager.ActivityAnimationType;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.RenrenBaseTabsLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LbsGroupPhotoNew extends BaseActivity {

  /**
   * Rebuilt on every showMenuDialog call, so the delete item matches the photo on screen when the
   * menu opens.
   */
  Dialog menuDialog;
  /**
   * Number of photos asked for in each page request; it is also the count used by the first
   * PREVIOUS load.
   */
  private static final int PAGE_SIZE = 30;

  /**
   * Request directions passed through requestPage, the response callbacks, parsePhotoList and
   * applyPhotoList: INITIAL replaces the list, PREVIOUS prepends to it and NEXT appends to it.
   */
  private static final int LOAD_MODE_INITIAL = 0;
  private static final int LOAD_MODE_PREVIOUS = 1;
  private static final int LOAD_MODE_NEXT = 2;

  Activity activity;
  ViewPager viewPager;
  MyAdapter adapter;

  /**
   * Loaded window of the album in album order, so position i holds album position pageOffset + i.
   * The adapter is given this same list object.
   */
  List<AlbumInfo> photoList = new ArrayList<AlbumInfo>();

  TextView counterText;

  LinearLayout toolbarLayout;

  // 固定在底部的布局
  LinearLayout bottomLayout;
  List<String> items;
  private String pendingText;

  RenrenBaseTabsLayout tabsLayout;

  /**
   * Album size: taken from size on INITIAL replies and from album_count on PREVIOUS replies, and
   * lowered by one for each local delete. The counter text shows it as the total.
   */
  int totalCount = 0;
  /**
   * Album position of photoList.get(0). Later PREVIOUS loads lower it by the number of photos they
   * bring, and once it reaches 0 no earlier page is requested.
   */
  int pageOffset = 0;
  /**
   * End of the loaded window in album positions, one past the last loaded photo. NEXT requests
   * start here, and canLoadPage compares it with totalCount.
   */
  int lastIndex = PAGE_SIZE - 1;

  // 跟踪是否正在加载
  boolean isLoadingPrevious = false;
  /**
   * Set when a PREVIOUS or NEXT request is sent and cleared by that request's callback. While
   * either flag is true, canLoadPage refuses every direction.
   */
  boolean isLoadingNext = false;

  // 记录首次加载位置
  boolean isFirstLoad = true;

  /**
   * groupId, albumId and photoId come from the launch extras; a photoId above 0 makes
   * loadGroupAndPhotos load the page around that photo.
   */
  long groupId;
  private int albumId;
  int photoId;
  /**
   * Created on first use by saveDraft or getDraftContent.
   */
  private MiniPublisherDraftDAO draftDao;

  FrameLayout captionContainer;
  ViewGroup captionCollapsed; // 收缩状态容器
  TextView captionText;  // 收缩状态的文字（带下箭头）
  ImageView expandArrow; // 收缩状态的下箭头

  ViewGroup captionExpanded; // 展开状态容器
  TextView captionExpandedText;  // 展开状态的文字
  private ImageView collapseArrow;

  // 保存图片时显示的加载层
  RelativeLayout overlayLayout;

  /**
   * Static and filled once, keyed by the localized menu labels; it maps a tapped label back to its
   * action number, where 1 is delete.
   */
  static HashMap<String, Integer> menuIndexMap;
  private BroadcastReceiver commentCountReceiver;
  public boolean hasPendingUpdate;
  TranslateStateListener translateListener = new TranslateStateListener();

  // 请求响应处理
  private INetResponse initialResponse;
  private INetResponse previousResponse;
  private INetResponse nextResponse;
  private INetResponse groupInfoResponse;

  /**
   * Set by updateScreenSize, with the status bar taken off the height; both stay 0 until the first
   * measurement, which onResume checks for.
   */
  float screenWidth, screenHeight;
  GestureDetector gestureDetector;
  private View.OnTouchListener touchListener;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private static String TAG = "yj";
  private RenrenPhotoImageView photoView;

  private String sizeString;
  private String cropTypeName;

  MiniPublisherView publisherView;
  /**
   * Shown before any photo is loaded, and whenever buildPublisherMode gets an index beyond the
   * list.
   */
  private MiniPublisherMode defaultPublisherMode = new MiniPublisherMode(103, "", 0, 0);
  /**
   * Main URL of the launching photo; with sizeString and cropTypeName it selects the preview
   * drawable.
   */
  String photoUrl;

  /**
   * True when the cached group info or the group info reply reports permission 1 or 2; it lets the
   * delete item appear on photos owned by others.
   */
  boolean isGroupAdmin = false;

  /**
   * Broadcast action the receiver listens for, also used as the action tag inside uiHandler
   * messages.
   */
  private static String COMMENT_COUNT_UPDATE_ACTION = "group_feed_comment_count_update_action";
  /**
   * Read once in onDestroy to decide whether to ask the group feed to refresh.
   */
  boolean shouldRefreshFeed = false; // 标记是否需要刷新外部feed

  /**
   * Built with the no-argument Handler constructor, so it is bound to the thread that creates the
   * activity and applies comment count updates there.
   */
  Handler uiHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          String action = msg.getData().getString("action");
          if (COMMENT_COUNT_UPDATE_ACTION.equals(action)) {
            int index = msg.getData().getInt("id");
            int count = msg.getData().getInt("count");
            // The index is a position in photoList; values outside the loaded window are dropped.
            if (index >= 0 && index < photoList.size()) {
              AlbumInfo info = photoList.get(index);
              // Counts only grow here: a stored 5 with an incoming 3 stays 5, while an incoming 7
              // replaces it.
              if (info.commentCount < count) {
                info.commentCount = count;
                // Only the visible photo's publisher is rebuilt; other pages pick up the new count
                // when notifyPageChanged builds their mode.
                if (index == viewPager.getCurrentItem()) {
                  publisherView.setMiniPublisherMode(buildPublisherMode(index));
                }
              }
            }
          }
          break;
        default:
          break;
      }

    }
  };

  boolean isSelecting = false;

  boolean isOverlayShowing = false; // 标记悬浮框是否显示
  boolean overlayDismissed = false; // 标记是否刚刚关闭了悬浮框

  // 键盘处理
  private void hideKeyboard() {
    View view = getWindow().getDecorView();
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }


  /**
   * Builds the listeners the pager uses and wires the overlay and the two toolbar buttons;
   * onCreate attaches pageChangeListener and touchListener to the pager afterwards.
   */
  private void initViews() {
    // 捕获滑动事件对象.
    gestureDetector = new GestureDetector(activity, new MySimpleGesture(this, translateListener));
    touchListener = new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The detector only looks for single taps; returning false leaves the event to the pager,
        // so swipes still reach it.
        gestureDetector.onTouchEvent(event);
        return false;
      }

    };
    pageChangeListener = new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

      @Override
      public void onPageSelected(int index) {
        // The counter shows the album position, not the list position: with pageOffset 30 and
        // index 4 it reads 35 of totalCount.
        counterText.setText(activity.getString(R.string.photo_counter_text, (pageOffset + index + 1), totalCount));
        // 滑到两端时加载相邻的一页
        if (index == 0) {
          // Reaching the first loaded photo asks for the page before it; canLoadPage drops the
          // request while a load runs or when pageOffset is 0.
          requestPage(LOAD_MODE_PREVIOUS);
        } else if (index == photoList.size() - 1) {
          // With a single loaded photo, index 0 is also the last one, and only the PREVIOUS branch
          // runs.
          requestPage(LOAD_MODE_NEXT);
        }
        // Runs on every selection, so the caption and the publisher always match the new photo.
        notifyPageChanged(index);
      }
    };

    findViewById(R.id.view_original_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showMenuDialog();
      }
    });

    // 初始化 overlayLayout 并绑定关闭事件
    overlayLayout = (RelativeLayout) findViewById(R.id.overlayLayout);
    loadingBar = (ProgressBar) findViewById(R.id.loadingBar); // 初始化加载进度条
    // Tapping the overlay hides it and sets overlayDismissed, so a save still running on its
    // thread ends without a success toast.
    overlayLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        overlayLayout.setVisibility(View.GONE);
        overlayDismissed = true;
      }
    });

    findViewById(R.id.save_pic_btn).setOnClickListener(new View.OnClickListener() {

      public void onClick(View v) {
        saveCurrentImage();
      }
    });

  }

  ProgressBar loadingBar;

  private String getLabelText() {
    return getResources().getString(R.string.lbslabel);
  }

  private void showMenuDialog() {
    // With an empty list there is no current photo to act on, so no menu is shown.
    if(photoList.size()>0) {
      initMenuMap();
      final String[] itemx = buildMenuItems();
      menuDialog = new RenrenConceptDialog.Builder(this)
              .setItems(itemx, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  String select = itemx[which];
                  // The label text, not the list position, picks the action, because the delete
                  // item may be missing and the positions would then shift.
                  int index = menuIndexMap.get(select);
                  switch (index) {
                    case 1:
                      // The photo is captured when the item is chosen, so the confirmation removes
                      // that photo even if the pager has moved.
                      final AlbumInfo info = photoList.get(viewPager.getCurrentItem());
                      RenrenConceptDialog.Builder builder =
                              new RenrenConceptDialog.Builder(activity);
                      RenrenConceptDialog dialog2 = builder.setTitle(getLabelText())
                              .setMessage("确认删除图片？")
                              .setNegativeButton("取消", null)
                              .setPositiveButton("删除", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                  // Removes the photo from the shared list. totalCount and
                                  // lastIndex shrink by one so the counter and the NEXT check
                                  // match the smaller window, and setAlbumList redraws the pager.
                                  photoList.remove(info);
                                  totalCount--;
                                  lastIndex--;
                                  adapter.setAlbumList(photoList);
                                }
                              }).create();
                      dialog2.show();
                      break;
                    default:
                      break;
                  }
                }
              }).create();
      // Avoids showing a dialog on an activity that is already finishing.
      if (this.isFinishing() == false) {
        menuDialog.show();
      }
    }
  }
  private void initMenuMap() {
    // 菜单文字到菜单序号的映射
    if (menuIndexMap == null) {
      // Built only while null; because the map is static it outlives this activity, and its keys
      // come from the resources of the instance that first built it.
      menuIndexMap = new HashMap<String, Integer>();
      menuIndexMap.put(getResources().getString(R.string.share_menu_text2), 0);
      menuIndexMap.put(getResources().getString(R.string.delete_menu_text), 1);
    }
  }



  /**
   * Starts from both labels and drops delete unless the current photo's ownerId equals
   * Variables.user_id or the user is a group admin; the order is share, then delete.
   */
  private String[] buildMenuItems() {
    items = new ArrayList<String>();
    items.add(getResources().getString(R.string.share_menu_text2));
    items.add(getResources().getString(R.string.delete_menu_text));

    // 只有本人或群管理员可以删除
    if(photoList.get(viewPager.getCurrentItem()).ownerId != Variables.user_id && !isGroupAdmin) {
      items.remove(getResources().getString(R.string.delete_menu_text));
    }
    int length = items.size();
    String[] itemx = items.toArray(new String[length]);
    return itemx;
  }

  /**
   * Reads the extras that launch writes under the keys info, optionsSizeString and cropType.
   */
  private void readIntentExtras() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null && bundle.containsKey("info")) {
      Parcelable data = bundle.getParcelable("info");
      // The two album types carry only group and album ids, so photoId stays 0 and the album is
      // read from its start. Only a plain AlbumInfo also supplies the photo, its URL and the
      // preview options.
      if (data instanceof ClassicAlbumInfo) {
        groupId = ((ClassicAlbumInfo) data).groupId;
        albumId = ((ClassicAlbumInfo) data).albumId;
      } else if (data instanceof TimeAlbumInfo) {
        groupId = ((TimeAlbumInfo) data).groupId;
        albumId = ((TimeAlbumInfo) data).albumId;

      } else if (data instanceof AlbumInfo) {
        AlbumInfo info = (AlbumInfo) data;
        groupId = info.groupId;
        albumId = info.albumId;
        photoId = info.photoId;
        photoUrl = info.mainUrl;
        sizeString = bundle.getString("optionsSizeString");
        cropTypeName = bundle.getString("cropType");
      }
    }
  }

  // 在主线程关闭加载层
  private void updateUiOnMain() {
    // Posted to the UI thread because it is called from the save thread; clearing isOverlayShowing
    // lets onKeyDown pass keys through again.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        overlayLayout.setVisibility(View.GONE);
        isOverlayShowing = false;
      }
    });
  }

  /**
   * Must run before any requestPage call, since the requests pass these fields as their callbacks.
   */
  private void initResponses() {
    this.initialResponse = new INetResponse() {

      @Override
      public void response(INetRequest req, JsonValue response) {
        // Leaves the loading flags alone, because INITIAL requests never set them.
        if (response instanceof JsonObject) {
          JsonObject photoListObject = (JsonObject) response;
          parsePhotoList(photoListObject, LOAD_MODE_INITIAL);
        }
      }
    };
    this.previousResponse = new INetResponse() {
      @Override
      public void response(INetRequest req, JsonValue response) {
        // The flag is cleared before the type check, so a reply that is not a JsonObject still
        // allows the next request.
        isLoadingPrevious = false;
        if (response instanceof JsonObject) {
          JsonObject photoListObject = (JsonObject) response;
          parsePhotoList(photoListObject, LOAD_MODE_PREVIOUS);
        }
      }
    };
    this.nextResponse = new INetResponse() {

      @Override
      public void response(INetRequest req, JsonValue response) {
        isLoadingNext = false;
        if (response instanceof JsonObject) {
          JsonObject photoListObject = (JsonObject) response;
          parsePhotoList(photoListObject, LOAD_MODE_NEXT);
        }
      }
    };
    this.groupInfoResponse = new INetResponse() {

      @Override
      public void response(INetRequest req, JsonValue response) {
        if (response instanceof JsonObject) {
          JsonObject groupinfo = (JsonObject) response;
          // Any other permission value leaves isGroupAdmin as it was rather than clearing it.
          int permission = (int) groupinfo.getNum("permission");
          // 1是管理，2是创建者 否则不是
          if (permission == 2 || permission == 1) {
            isGroupAdmin = true;
          }
        }
      }

    };
  }

  /**
   * Returns early while the views are not yet found or when the bar is already visible, so
   * repeated calls do not restart the animation.
   */
  private void showBottomBar() {
    if (tabsLayout == null || bottomLayout == null) {
      return;
    }
    // 如果 bottomLayout 已经显示，就不再重复执行动画
    if (bottomLayout.getVisibility() == View.VISIBLE) {
      return;
    }
    bottomLayout.setVisibility(View.VISIBLE);
    tabsLayout.setVisibility(View.VISIBLE);
    bottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_out));
    tabsLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_out));
  }

  /**
   * Mirror of showBottomBar; it runs when the comment input gains focus and on a single tap.
   */
  private void hideBottomBar() {
    if (tabsLayout == null || bottomLayout == null) {
      return;
    }
    // 只有 bottomLayout 正在显示时才执行隐藏动画
    if (bottomLayout.getVisibility() != View.VISIBLE) {
      return;
    }
    bottomLayout.setVisibility(View.GONE);
    tabsLayout.setVisibility(View.GONE);
    bottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_in));
    tabsLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_in));
  }

  /**
   * Static so the adapter can use it. An index past the end gives an empty string. When
   * RenrenPhotoUtil.getImageUrlType reports 1 for the large URL, the tiny URL is used instead, and
   * the chosen URL then goes through buildImageUrl.
   */
  private static String getDisplayUrl(List<AlbumInfo> photoList, int index) {
    if (index >= photoList.size()) {
      return "";
    }
    String url = photoList.get(index).largeUrl;
    int urlType = RenrenPhotoUtil.getImageUrlType(url);
    // 需要下载拉大图，才可显示，获取小图
    if (urlType == 1 && index < photoList.size()) {
      url = photoList.get(index).tinyUrl;
    }
    url = RenrenPhotoUtil.buildImageUrl(url, 0, 0);
    return url;
  }

  /**
   * Pager position captured when a save starts; the save thread and saveImageFile both read it.
   */
  int currentIndex;

  /**
   * saveCurrentImage calls handleMessage directly rather than sending a message, so the overlay
   * appears at once on the thread that tapped save.
   */
  Handler downloadHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          // 显示保存中的加载层
          overlayLayout.setVisibility(View.VISIBLE);
          loadingBar.setVisibility(View.VISIBLE);
          // overlayDismissed is reset so that this new save can report its result.
          isOverlayShowing = true;
          overlayDismissed = false;
          break;
      }
    }
  };

  /**
   * Picks the save path by the type getImageUrlType reports for the current photo's large URL.
   * Type -1 shows the invalid toast, 0 saves on the calling thread, and 1 saves on a new thread
   * behind the loading overlay. Any exception while choosing, such as get throwing on an empty
   * list, ends in the failure toast.
   */
  private void saveCurrentImage() {
    try {
      if (adapter == null) {
        Methods.showToast(RenrenApplication.getContext()
            .getResources()
            .getString(R.string.common_error_message), false);
        return;
      }
      currentIndex = viewPager.getCurrentItem();
      // Files are named from the current time in milliseconds under RenrenPhotoUtil.savePath.
      String filePath = RenrenPhotoUtil.savePath + "renren_" + String.valueOf(System.currentTimeMillis());
      switch (RenrenPhotoUtil.getImageUrlType(photoList.get(currentIndex).largeUrl)) {
        case -1:
          Methods.showToast(RenrenApplication.getContext()
              .getResources().getString(R.string.actionbar_save_pic_toast_invalid), false);
          break;
        case 0:
          try {
            File savedFile = saveImageFile(filePath);
            // A null file is turned into an exception, so the failure toast below handles both
            // cases.
            if (savedFile == null) {
              throw new RuntimeException("saveCurrentImageTo return false");
            }
            ImageUtil.scanMediaFile(LbsGroupPhotoNew.this, savedFile.getAbsolutePath());

            Methods.showToast(RenrenApplication.getContext()
                .getResources()
                .getString(
                    R.string.actionbar_save_pic_toast_success)
                + savedFile.getAbsolutePath(), true);
          } catch (Exception e) {
            Methods.showToast(RenrenApplication.getContext()
                .getResources()
                .getString(
                    R.string.actionbar_save_pic_toast_failed
                ),
                false);
            e.printStackTrace();
          }
          break;
        case 1:
          Message message = new Message();
          message.what = 0;

          downloadHandler.handleMessage(message);
          Runnable downloadTask = new Runnable() {
            public void run() {
              try {
                // The worker thread builds its own file name from its own timestamp.
                String downloadPath = RenrenPhotoUtil.savePath + "renren_" + String.valueOf(System.currentTimeMillis());
                File savedFile = RecyclingUtils.saveImageToFile(getDisplayUrl(photoList, currentIndex),
                    downloadPath, true, adapter.getPrimaryBitmap());
                // 用户关闭加载层后不再提示
                if (!overlayDismissed) {
                  if (savedFile == null) {
                    throw new RuntimeException("saveCurrentImageTo return false");
                  }
                  ImageUtil.scanMediaFile(LbsGroupPhotoNew.this, savedFile.getAbsolutePath());
                  Methods.showToast(RenrenApplication.getContext()
                      .getResources()
                      .getString(R.string.actionbar_save_pic_toast_success)
                      + savedFile.getAbsolutePath(), true);
                }
              } catch (Exception e) {
                Methods.showToast(RenrenApplication.getContext()
                    .getResources()
                    .getString(R.string.actionbar_save_pic_toast_failed), false);
                e.printStackTrace();
              }
              // Runs after both success and failure, so the overlay always closes and keys are
              // released.
              updateUiOnMain();
            }
          };

          Thread th = new Thread(downloadTask);
          th.start();
          break;

        default:
          break;
      }

    } catch (Exception e) {
      Methods.showToast(RenrenApplication.getContext()
              .getResources().getString(
                  R.string.actionbar_save_pic_toast_failed),
          false);
      e.printStackTrace();
    }
  }

  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  private void registerCommentReceiver() {
    // 注册广播接收器，用于接收评论数变化的通知
    commentCountReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent != null) {
          // 从 Intent 中获取评论数变化的信息：发生变化的位置索引和最新的评论数
          int index = intent.getIntExtra("photo_index", 0);
          int count = intent.getIntExtra("comment_count", 0);
          // 将相关数据放入消息对象中，并通过自定义 Handler 发送到主线程
          Message msg = new Message();
          msg.what = 0;
          Bundle bundle = new Bundle();
          bundle.putString("action", COMMENT_COUNT_UPDATE_ACTION);
          bundle.putInt("id", index);
          bundle.putInt("count", count);
          msg.setData(bundle);
          // The update is handed to uiHandler instead of changing photoList here.
          uiHandler.sendMessage(msg);
          // 标记需要刷新外部组件
          shouldRefreshFeed = true;
        }
      }
    };
    // 注册广播接收器，监听指定的评论数更新动作
    registerReceiver(commentCountReceiver, new IntentFilter(COMMENT_COUNT_UPDATE_ACTION));
  }

  // 初始化caption相关的view
  private void initCaptionViews() {
    captionContainer = (FrameLayout) findViewById(R.id.caption_container);
    captionCollapsed = (ViewGroup) findViewById(R.id.caption_collapsed);
    captionText = (TextView) findViewById(R.id.photobottombar_text);
    expandArrow = (ImageView) findViewById(R.id.caption_expand_arrow);
    captionExpanded = (ViewGroup) findViewById(R.id.caption_expanded);
    captionExpandedText = (TextView) findViewById(R.id.caption_expanded_text);
    collapseArrow = (ImageView) findViewById(R.id.caption_collapse_arrow);

    // 设置点击事件
    captionExpanded.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showCaptionCollapsed();
      }
    });

    captionCollapsed.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showCaptionExpanded();
      }
    });

    // 设置文字点击事件
    captionText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showCaptionExpanded();
      }
    });
  }

  // 收缩状态
  private void showCaptionCollapsed() {
    // The line count comes from the collapsed text; TextView returns 0 before the text is laid
    // out, which keeps the arrow hidden.
    int lineCount = captionText.getLineCount();

    captionExpanded.setVisibility(View.GONE);
    captionCollapsed.setVisibility(View.VISIBLE);

    // 如果有两行或更多内容，显示下箭头
    if (lineCount > 1) {
      expandArrow.setVisibility(View.VISIBLE);
    } else {
      expandArrow.setVisibility(View.GONE);
    }
  }

  // 展开状态
  final void showCaptionExpanded() {
    // Uses the collapsed text's line count here too, so both states agree on whether the caption
    // spans several lines.
    int lineCount = captionText.getLineCount();

    captionExpanded.setVisibility(View.VISIBLE);
    captionCollapsed.setVisibility(View.GONE);

    // 如果有两行或更多内容，显示上箭头
    if (lineCount > 1) {
      collapseArrow.setVisibility(View.VISIBLE);
    } else {
      collapseArrow.setVisibility(View.GONE);
    }
  }

  /**
   * A known photoId loads the page around it; otherwise the first PREVIOUS load reads a full page
   * from album position 0. Admin rights come from GroupManager's cached info when present, and
   * from a network request answered by groupInfoResponse otherwise.
   */
  private void loadGroupAndPhotos() {
    if(photoId >0){
      requestPage(LOAD_MODE_INITIAL);
    }else{
      requestPage(LOAD_MODE_PREVIOUS);
    }
    // 获取权限
    GroupInfo groupInfo = GroupManager.INSTANCE.getGroupInfo(groupId);
    if (null != groupInfo) {
      if (groupInfo.permission == 2 || groupInfo.permission == 1) {
        isGroupAdmin = true;
      }
    } else {
      ServiceProvider.requestGroupInfo(this.groupInfoResponse,
          groupId, 255000000L,
          255000000L, false);
    }
  }

  /**
   * Returns null unless all three launch values are present; otherwise it asks
   * RecyclingImageLoader for the URL with the crop type and size string passed in by launch.
   */
  final Drawable loadPhotoDrawable() {
    Drawable drawable = null;
    if (null != photoUrl && null != cropTypeName && null != sizeString) {
      LoadOptions options = new LoadOptions();
      options.cropType =
              ImageLoaderUtils.CropType.valueOf(cropTypeName);
      options.sizeString = sizeString;
      drawable = RecyclingImageLoader.loadDrawable(photoUrl, options);
    }
    return drawable;
  }

  /**
   * When a preview drawable exists, the photo view is filled and shown over the pager until it is
   * tapped or notifyPageChanged hides it. The page requests start in both branches.
   */
  private void setupSinglePhoto() {
    Drawable drawable = loadPhotoDrawable();
    if (null == drawable) {
      loadGroupAndPhotos();
    } else {
      this.photoView = (RenrenPhotoImageView) this.findViewById(R.id.swipebackImageView);
      photoView.setMinimumWidth((int) screenWidth);
      photoView.setMinimumHeight((int) screenHeight);
      photoView.setImageHeight(drawable.getIntrinsicHeight());
      photoView.setImageWidth(drawable.getIntrinsicWidth());
      photoView.setImageDrawable(drawable);
      photoView.setVisibility(View.VISIBLE);
      photoView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          hidePhotoView();
        }
      });
      loadGroupAndPhotos();
    }
  }

  /**
   * Example: a 1920-pixel-high display with a 75-pixel status bar gives screenHeight 1845, which
   * is passed on through the static RenrenPhotoImageView.setWHParams.
   */
  private void updateScreenSize() {
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    screenWidth = dm.widthPixels;
    float abs = (float) Methods.getStatusBarHeight();
    screenHeight = dm.heightPixels - abs;
    RenrenPhotoImageView.setWHParams(screenWidth, screenHeight);
  }

  /**
   * Only a BaseActivity context starts the viewer, with the picture-show animation; any other
   * context starts nothing.
   */
  public static void launch(Context context, AlbumInfo info, String optionsSizeString, String cropType) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("info", info);
    bundle.putString("optionsSizeString", optionsSizeString);
    bundle.putString("cropType", cropType);
    if (context instanceof BaseActivity) {
      BaseActivity baseActivity = ((BaseActivity) context);
      Intent intent = new Intent(context, LbsGroupPhotoNew.class);
      intent.putExtras(bundle);
      baseActivity.startActivity(intent);
      AnimationManager.applyAnimation((BaseActivity) context, true, ActivityAnimationType.PICTURE_SHOW);
    }
    info.toString();

  }

  /**
   * Linear scan for photoId in the given list; it returns 0 when photoId is absent.
   */
  private int findPhotoIndex(List<AlbumInfo> photoList) {
    for (int index = 0; index < photoList.size(); index++) {
      if (photoList.get(index).photoId == photoId) {
        return index;
      }
    }
    return 0;
  }

  // 处理屏幕方向变化
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Also called by onCreate before the pager exists, and by onResume while the screen size is
    // still 0, so each step checks its views first.
    super.onConfigurationChanged(newConfig);

    // 更新屏幕尺寸
    updateScreenSize();

    // 重新创建adapter以适应新的屏幕尺寸
    if (adapter != null) {
      int currentIndex = viewPager.getCurrentItem();
      // A new adapter makes the pager build every page again at the new size; the current position
      // is then restored without animation.
      adapter = new MyAdapter(this, activity);
      viewPager.setAdapter(adapter);
      adapter.setAlbumList(photoList);
      viewPager.setCurrentItem(currentIndex, false);
    }

    // 如果有photoView，需要处理大图
    Drawable drawable = loadPhotoDrawable();
    // The preview is refreshed only while it is still visible.
    if (drawable != null && photoView != null && photoView.getVisibility() == View.VISIBLE) {
      // 更新 photoView 的大小和内容
      photoView.setMinimumWidth((int) screenWidth);
      photoView.setMinimumHeight((int) screenHeight);
      photoView.setImageHeight(drawable.getIntrinsicHeight());
      photoView.setImageWidth(drawable.getIntrinsicWidth());
      photoView.setImageDrawable(drawable);
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Must be set before onConfigurationChanged below, which reaches the window manager through
    // activity.
    this.activity = this;
    // Android requires window features to be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.lbs_photo_new);

    // Measures the screen early; at this point adapter and photoView are still null, so only
    // updateScreenSize does any work.
    onConfigurationChanged(getResources().getConfiguration());

    // 初始化UI组件
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    counterText = (TextView) findViewById(R.id.counter_text);
    toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
    bottomLayout = (LinearLayout) findViewById(R.id.photo_bottombar_layout);
    tabsLayout = (RenrenBaseTabsLayout) findViewById(R.id.photo_bottom_tabs_layout);
    publisherView = (MiniPublisherView) findViewById(R.id.publisher);

    // 初始化caption相关的UI组件
    initCaptionViews();

    defaultPublisherMode.setInputExpanded(false);
    defaultPublisherMode.showAtButton = false;
    publisherView.setMiniPublisherMode(defaultPublisherMode);

    // 初始化Response对象
    initResponses();

    initViews();

    // 评论数更新广播
    registerCommentReceiver();

    // The extras are read before setupSinglePhoto, which needs the ids and the preview options.
    readIntentExtras();

    adapter = new MyAdapter(this, activity);

    viewPager.setAdapter(adapter);
    viewPager.setOnPageChangeListener(pageChangeListener);
    viewPager.setOnTouchListener(touchListener);

    setupSinglePhoto();
  }

  @Override
  public void onDestroy() {
    // The feed refresh is requested only when a broadcast count update, a sent comment or
    // setPhotoDeleted has marked it.
    super.onDestroy();
    if (shouldRefreshFeed) {
      NewLbsGroupFeedFragment.requestRefresh(activity);
    }
    if (commentCountReceiver != null) {
      unregisterReceiver(commentCountReceiver);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // While a save overlay is up, every key is consumed and the first one also dismisses the
    // overlay. isOverlayShowing stays true until the save thread calls updateUiOnMain.
    if (isOverlayShowing) {
      // 处理悬浮框返回键，关闭悬浮框
      if (overlayLayout.getVisibility() == View.VISIBLE) {
        overlayLayout.setVisibility(View.GONE);
        overlayDismissed = true;
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  // 封装方法：加载页面数据
  final void requestPage(int direction) {
    // NEXT starts at lastIndex and PREVIOUS ends at pageOffset: with pageOffset 60 and lastIndex
    // 90, PREVIOUS asks for positions 30 to 59 and NEXT for 90 to 119.
    boolean shouldLoad = canLoadPage(direction);
    if (shouldLoad) {
      switch(direction){
        case LOAD_MODE_INITIAL:
          // INITIAL asks for the page that holds photoId; the reply's offset and size then set the
          // window.
          ServiceProvider.requestGroupPhotosByPhoto(this.initialResponse, false, groupId, albumId,
                          PAGE_SIZE, photoId);
          break;
        case LOAD_MODE_PREVIOUS:
          isLoadingPrevious = true;
          // Far enough from the start, the full page before the window is requested from
          // pageOffset minus PAGE_SIZE.
          if(pageOffset>=(PAGE_SIZE-1)){
            ServiceProvider.requestGroupPhotos(this.previousResponse, false, pageOffset - PAGE_SIZE, groupId, albumId,
                    PAGE_SIZE, -1);
          }else{
            // Near the album start, this requests from position 0 with a count of pageOffset, or a
            // full page on the first load.
            ServiceProvider.requestGroupPhotos(this.previousResponse, false, 0, groupId, albumId,
                    isFirstLoad ? PAGE_SIZE : pageOffset,
                    -1);
          }
          break;
        case LOAD_MODE_NEXT:
          isLoadingNext = true;
          ServiceProvider.requestGroupPhotos(this.nextResponse, false, lastIndex, groupId, albumId,
                          PAGE_SIZE, -1);
          break;
      }


    }
  }

  // 判断是否可以加载页面
  private boolean canLoadPage(int direction) {
    // 如果已经在加载中，不能发起新请求
    if (isLoadingPrevious || isLoadingNext) {
      return false;
    }
    // INITIAL passes whenever no load is running. NEXT needs lastIndex below totalCount: with 45
    // photos and lastIndex 30, one more load brings lastIndex to 45 and stops. Before any reply
    // totalCount is 0, so NEXT is refused.
    switch (direction) {
      case LOAD_MODE_PREVIOUS: // 向前加载
        // 首次加载或者 pageOffset > 0 时才允许向前加载
        return isFirstLoad || pageOffset > 0;
      case LOAD_MODE_NEXT: // 向后加载
        return this.lastIndex < this.totalCount;
      default:
        return true;
    }
  }

  @Override
  public void onPause() {
    // Hides the soft keyboard before the activity leaves the screen, the same way hideKeyboard
    // does.
    View view = getWindow().getDecorView();
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A size of 0 means the screen was never measured.
    if (screenHeight == 0f || screenWidth == 0f) {
      onConfigurationChanged(getResources().getConfiguration());
    }
  }

  public final void hidePhotoView() {
    if (photoView != null && photoView.getVisibility() == View.VISIBLE) {
      photoView.setVisibility(View.GONE);
    }
  }

  @Override
  public final void applyExitAnimation(boolean useDefault) {
    // With useDefault false, the exit uses photo_exit, and 0 gives the screen below no enter
    // animation.
    if (useDefault) {
      super.applyExitAnimation(useDefault);
    } else {
      overridePendingTransition(0, R.anim.photo_exit);
    }
  }

  // 发表评论
  protected final void sendComment(MiniPublisherMode mode, final int index) {
    // A JsonObject reply marks the feed for refresh; the local comment count is not changed here.
    INetResponse response = new INetResponse() {
      @Override
      public void response(INetRequest req, JsonValue response) {
        if (response instanceof JsonObject) {
          shouldRefreshFeed = true;
        }
      }
    };
    AlbumInfo info = photoList.get(index);
    ServiceProvider.postGroupPhotoComment(info.groupId, info.albumId, info.photoId, 1, info.ownerId,
        mode.getContent(), -1L, response, false);
  }

  // 根据当前照片生成 MiniPublisher 的模式
  protected final MiniPublisherMode buildPublisherMode(final int index) {
    // Builds a fresh mode on every call, with the photo's comment count, its saved draft and
    // listeners bound to index. A like updater is created and registered with LikeManager only
    // when the photo has like data. Focusing the input hides the bottom bar, and hiding the input
    // shows it again.
    MiniPublisherMode mode;
    if (index >= photoList.size()) {
      mode = this.defaultPublisherMode;
    } else {
      LikeData likeData = photoList.get(index).likeData;
      int commentCount = photoList.get(index).commentCount;
      mode = new MiniPublisherMode(103, "", commentCount, 0);
      if (likeData != null) {
        MiniLikeUpdater updater = new MiniLikeUpdater(likeData, publisherView, this);
        LikeManager.getInstance().registerUpdater(updater);
        mode.setLikeUpdater(updater);
        mode.setLikeClickListener(new LikeClickListener(updater, groupId));
      }
      mode.setContent(getDraftContent(index));
      mode.setOnSendListener(new MiniPublisherMode.OnSendListener() {
        @Override
        public void onSend(MiniPublisherMode sendMode) {
          sendComment(sendMode, index);
        }
      });
      mode.setOnCommentClickListener(new MiniPublisherMode.OnCommentClickListener() {
        @Override
        public void onCommentClick() {
          openCommentList(index);
        }
      });
      mode.setOnDraftSaveListener(new MiniPublisherMode.OnDraftSaveListener() {
        @Override
        public void onSaveDraft(String content) {
          saveDraft(content, index);
        }
      });
      mode.setOnInputFocusListener(new MiniPublisherMode.OnInputFocusListener() {
        @Override
        public void onInputFocus() {
          hideBottomBar();
        }
      });
      mode.setOnInputHideListener(new MiniPublisherMode.OnInputHideListener() {
        @Override
        public void onInputHide() {
          showBottomBar();
        }
      });
      mode.setInputExpanded(false);
      mode.showAtButton = false;
    }
    return mode;
  }

  // 打开评论列表
  protected final void openCommentList(int index) {
    // Opens the comment list for the photo at this list position.
    AlbumInfo info = photoList.get(index);
    PhotoGroupFeedCommentFragment.show(activity, info.groupId, 1621, info.albumId, info.photoId, true, -1);
  }

  // 保存草稿
  protected final void saveDraft(String content, int index) {
    // Null or empty content is not stored. The key joins photoId and ownerId as text, so photoId
    // 12 and ownerId 345 give 12345, the same key that getDraftContent reads.
    if (index < photoList.size() && !TextUtils.isEmpty(content)) {
      if (draftDao == null) {
        draftDao = new MiniPublisherDraftDAO();
      }
      String key = String.valueOf(photoList.get(index).photoId) + String.valueOf(photoList.get(index).ownerId);
      draftDao.insertDraft(this, key, content);
    }
  }

  /**
   * 更新适配器数据
   */
  void applyPhotoList(List<AlbumInfo> newPhotos, int mode) {
    // Runs on the UI thread. On the first load the target is the position of photoId in the new
    // page, or 0 when it is not there. Later PREVIOUS loads shift the target by the number of
    // prepended photos so the same photo stays on screen: at position 0, 30 new photos move the
    // pager to 30. NEXT loads keep the position.
    int currentPosition = viewPager.getCurrentItem();
    int targetIndex = currentPosition;
    // Captured before isFirstLoad is cleared, so the PREVIOUS branch below still knows that this
    // was the first load.
    final boolean wasFirstLoad = isFirstLoad;
    if (isFirstLoad) {
      int matchingIndex = 0;
      for (int i = 0; i < newPhotos.size(); i++) {
        if (newPhotos.get(i).photoId == photoId) {
          matchingIndex = i;
          break;
        }
      }
      targetIndex = matchingIndex;
      isFirstLoad = false;
    }
    if (adapter == null) {
      adapter = new MyAdapter(this, activity);
      viewPager.setAdapter(adapter);
    }
    switch (mode) {
      case LOAD_MODE_INITIAL: // 首次加载 直接覆盖现有数据
        photoList.clear();
        photoList.addAll(newPhotos);
        break;
      case LOAD_MODE_PREVIOUS: // previous加载 在顶部插入数据
        if (!wasFirstLoad) {
          targetIndex += newPhotos.size();
        }
        photoList.addAll(0, newPhotos);
        break;
      case LOAD_MODE_NEXT:
        photoList.addAll(newPhotos);
        break;
    }

    // setAlbumList notifies the adapter, and its POSITION_NONE makes every page rebuild for the
    // new positions.
    adapter.setAlbumList(photoList);
    viewPager.setCurrentItem(targetIndex, false);

    // Staying on position 0 does not trigger onPageSelected, so the counter, caption and publisher
    // are set here instead.
    if (targetIndex == 0) {
      counterText.setText(activity.getString(R.string.photo_counter_text, (pageOffset + 1), totalCount));
      notifyPageChanged(targetIndex);
    }
  }

  /**
   * Runs on the response callback's thread. It maps each entry of group_photo_list into an
   * AlbumInfo, updates totalCount, pageOffset and lastIndex for the mode, and then posts
   * applyPhotoList to the UI thread. A reply without the list changes nothing.
   */
  private void parsePhotoList(JsonObject photoListObject, int mode) {
    if (photoListObject.containsKey("album_name")) {
      photoListObject.getString("album_name");
    }

    JsonArray photosJsonArray = photoListObject.getJsonArray("group_photo_list");
    if (photosJsonArray != null) {
      List<AlbumInfo> newPhotos = new ArrayList<AlbumInfo>(photosJsonArray.size());
      JsonObject[] objects = new JsonObject[photosJsonArray.size()];
      photosJsonArray.copyInto(objects);
      for (int i = 0; i < photosJsonArray.size(); i++) {
        AlbumInfo albumInfo = new AlbumInfo();
        JsonObject object = objects[i];
        // groupId comes from the activity, not from the reply.
        albumInfo.groupId = this.groupId;
        albumInfo.photoId = (int) object.getNum("photo_id");
        albumInfo.albumId = (int) object.getNum("album_id");
        albumInfo.ownerId = (int) object.getNum("owner_id");
        albumInfo.tinyUrl = object.getString("tiny_url");
        albumInfo.mainUrl = object.getString("main_url");
        albumInfo.largeUrl = object.getString("large_url");
        albumInfo.commentCount = (int) object.getNum("comment_count");
        albumInfo.caption = object.getString("caption");

        if (albumInfo.caption != null) {
          // HTML in a caption is reduced to plain text; a missing caption becomes an empty string,
          // which updateCaption hides.
          albumInfo.caption = Html.fromHtml(albumInfo.caption).toString();
        } else {
          albumInfo.caption = "";
        }

        albumInfo.likeData = LikeJsonParser.parseLikeData(object.getJsonObject("like"), albumInfo.ownerId);
        newPhotos.add(albumInfo);
      }

      // 计算上下页信息
      switch (mode) {
        case LOAD_MODE_INITIAL:
          // Example: offset 40 with 30 photos gives pageOffset 40 and lastIndex 70.
          this.totalCount = (int) photoListObject.getNum("size");
          this.pageOffset = (int) photoListObject.getNum("offset");
          this.lastIndex = this.pageOffset + photosJsonArray.size();
          break;
        case LOAD_MODE_PREVIOUS:
          this.totalCount = (int) photoListObject.getNum("album_count");
          // isFirstLoad is still true here, because applyPhotoList, which clears it, runs later on
          // the UI thread.
          if (this.isFirstLoad) {
            this.pageOffset = 0;
            // The first load without a photoId starts the window at 0. For example, 30 photos give
            // lastIndex 30.
            this.lastIndex = photosJsonArray.size();
          } else {
            // A later PREVIOUS load of 30 photos moves pageOffset from 60 to 30.
            this.pageOffset -= photosJsonArray.size();
          }
          break;
        case LOAD_MODE_NEXT:
          // NEXT moves only the end of the window; totalCount is not updated here.
          this.lastIndex = this.lastIndex + photosJsonArray.size();
          break;
      }

      // 更新UI
      final List<AlbumInfo> finalNewPhotos = newPhotos;
      final int finalMode = mode;
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          applyPhotoList(finalNewPhotos, finalMode);
        }
      });
    }
  }

  // 点击切换底部栏的显示状态
  private final class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {

    private final Context context;
    private final TranslateStateListener translateStateListener;

    MySimpleGesture(Context context, TranslateStateListener translateStateListener) {
      this.context = context;
      this.translateStateListener = translateStateListener;
    }

    /**
     * The detector reports this only after it rules out a double tap; the bottom bar and tabs then
     * flip by the bar's current visibility.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      if (bottomLayout.getVisibility() == View.VISIBLE) {
        hideBottomBar();
      } else {
        showBottomBar();
      }
      return true;
    }
  }

  /**
   * Creates one photo view per loaded AlbumInfo from the list given to setAlbumList.
   */
  static final class MyAdapter extends PagerAdapter {

    List<AlbumInfo> photoList = new ArrayList<AlbumInfo>();
    private final Activity activity;
    private final LoadOptions loadOptions = new LoadOptions();
    private View primaryView;

    MyAdapter(Context context, Activity activity) {
      this.activity = activity;
    }

    /**
     * Keeps the given list itself, so edits the activity makes to photoList reach the pager only
     * after this call notifies it.
     */
    public void setAlbumList(List<AlbumInfo> photoList) {
      this.photoList = photoList;
      this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return photoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // A new view for each position; when the loader returns no drawable, the view is added
      // empty.
      RenrenPhotoImageView view = new RenrenPhotoImageView(activity);
      Drawable drawable = RecyclingImageLoader.loadDrawable(getDisplayUrl(photoList, position), loadOptions);
      if (drawable != null) {
        view.setImageHeight(drawable.getIntrinsicHeight());
        view.setImageWidth(drawable.getIntrinsicWidth());
        view.setImageDrawable(drawable);
      }
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
      container.removeView((View) view);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      super.setPrimaryItem(container, position, object);
      // Remembered so getPrimaryBitmap can give the save path the bitmap shown on screen.
      primaryView = (View) object;
    }

    @Override
    public int getItemPosition(Object object) {
      // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is needed
      // because prepending shifts all positions.
      return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == ((View) object);
    }

    // 当前显示的页面
    public View getPrimaryView() {
      return primaryView;
    }

    // 当前显示页面的图片
    public Bitmap getPrimaryBitmap() {
      // Returns null unless the current page is an ImageView holding a BitmapDrawable.
      if (primaryView instanceof ImageView) {
        Drawable drawable = ((ImageView) primaryView).getDrawable();
        if (drawable instanceof BitmapDrawable) {
          return ((BitmapDrawable) drawable).getBitmap();
        }
      }
      return null;
    }

  }

  /**
   * 启动 LbsGroupPhotoNew 的兼容方法
   */
  private static void launchWithBundle(Context context, Bundle bundle) {
    // Same start path as launch, but the caller builds the bundle, so it must use the keys that
    // readIntentExtras reads.
    if(context instanceof BaseActivity){
      BaseActivity baseActivity = ((BaseActivity) context);
      Intent intent = new Intent(context, LbsGroupPhotoNew.class);
      intent.putExtras(bundle);
      baseActivity.startActivity(intent);
      AnimationManager.applyAnimation((BaseActivity) context, true, ActivityAnimationType.PICTURE_SHOW);
    }
  }

  // 提取保存文件逻辑
  private File saveImageFile(String filePath) {
    // Passes the on-screen bitmap together with the display URL at currentIndex, so currentIndex
    // has to be set first.
    return RecyclingUtils.saveImageToFile(getDisplayUrl(photoList, currentIndex), filePath, true, adapter.getPrimaryBitmap());
  }

  // 仅更新caption内容不影响页面布局
  private void updateCaption(int index) {
    // Past the end of the list, or with an empty caption, the whole caption block is hidden.
    if (index >= photoList.size()) {
      captionContainer.setVisibility(View.GONE);
      return;
    }

    String caption = photoList.get(index).caption;
    if (caption == null || caption.equals("")) {
      captionContainer.setVisibility(View.GONE);
    } else {
      captionContainer.setVisibility(View.VISIBLE);
      // Both texts get the same parsed spans, but only the collapsed text gets LinkMovementMethod,
      // so links are clickable there.
      SpannableStringBuilder sb = RichTextParser.getInstance().parse(this,
                      caption);
      captionExpandedText.setText(sb, android.widget.TextView.BufferType.SPANNABLE);
      captionText.setText(sb, android.widget.TextView.BufferType.SPANNABLE);
      captionText.setMovementMethod(LinkMovementMethod.getInstance());

      // 默认显示展开状态
      showCaptionExpanded();
    }
  }

  // 获取草稿内容
  private String getDraftContent(int index) {
    // An index past the end gives an empty string; otherwise the DAO is asked with the photoId and
    // ownerId key that saveDraft writes.
    if (index >= photoList.size()) {
      return "";
    }
    if (draftDao == null) {
      draftDao = new MiniPublisherDraftDAO();
    }
    String key = String.valueOf(photoList.get(index).photoId) + String.valueOf(photoList.get(index).ownerId);
    return draftDao.getDraftByKey(this, key);
  }

  /** Position of the photo on screen, kept by notifyPageChanged. */
  int disPlayCurrentIndex;
  /** Set while fingers are down on the current photo. */
  boolean isTouching = false;
  /** Runs the photo menu's action codes. */
  Handler menuHandler = new LbsGroupPhotoNewHandler(this);

  /**
   * Posts an ErrorToastRunnable for errorCode to the UI thread, so it can be called from a network
   * thread.
   */
  final void showErrorTip(int errorCode) {
    runOnUiThread(new ErrorToastRunnable(this, errorCode));
  }

  final String getNoPermissionTip() {
    return getResources().getString(R.string.newsfeed_photo_nopermiss_tip);
  }

  /** Same as parsePhotoList. */
  final void parsePhotoResponse(INetRequest request, JsonObject response, int mode) {
    // The request is ignored; parsing runs on the caller's thread, and the list update is posted
    // to the UI thread.
    parsePhotoList(response, mode);
  }

  /** The load of the previous page. */
  final void setModeRefreshing(boolean refreshing) {
    // Sets isLoadingPrevious directly; while it is true, canLoadPage refuses every direction.
    isLoadingPrevious = refreshing;
  }

  /** The load of the next page. */
  final void setCommentRefreshing(boolean refreshing) {
    // Sets isLoadingNext directly, with the same blocking effect on canLoadPage.
    isLoadingNext = refreshing;
  }

  /** A page load ended: further pages may be requested. */
  final void onLoadFinished() {
    // Clears both flags together, so any direction may load again.
    isLoadingPrevious = false;
    isLoadingNext = false;
  }

  /**
   * Builds a fresh mode through buildPublisherMode, as createPublisherMode does.
   */
  final MiniPublisherMode buildMiniPublisherMode(int index) {
    return buildPublisherMode(index);
  }

  final MiniPublisherMode createPublisherMode(int index) {
    return buildPublisherMode(index);
  }

  final void refreshPhotoView(int index) {
    notifyPageChanged(index);
  }

  /** A deleted photo changes the album, so the outer feed is refreshed on leaving. */
  final void setPhotoDeleted(boolean deleted) {
    // Passing false never clears a refresh that was already requested.
    if (deleted) {
      shouldRefreshFeed = true;
    }
  }

  final void gotoComment(int index) {
    openCommentList(index);
  }

  /**
   * Overrides whatever the group info check found.
   */
  final void setCanManage(boolean canManage) {
    isGroupAdmin = canManage;
  }

  final void savePhoto() {
    saveCurrentImage();
  }

  final void saveMode(String content, int index) {
    saveDraft(content, index);
  }

  final void setToolbarVisible(boolean visible) {
    toolbarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Same effect as tapping the overlay, but isOverlayShowing stays true, so onKeyDown keeps
   * consuming keys until the save thread finishes.
   */
  static void dismissOverlay(LbsGroupPhotoNew activity) {
    activity.overlayLayout.setVisibility(View.GONE);
    activity.overlayDismissed = true;
  }

  static void downloadCurrentPhoto(LbsGroupPhotoNew activity) {
    activity.saveCurrentImage();
  }

  static void handlePageSelected(LbsGroupPhotoNew activity, int index) {
    activity.notifyPageChanged(index);
  }

  /**
   * Records the index at once and posts the view updates; runOnUiThread runs them immediately when
   * called on the UI thread. Because the preview is hidden here, the launch preview disappears
   * once the first load lands on a page.
   */
  private void notifyPageChanged(final int index) {
    disPlayCurrentIndex = index;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        updateCaption(index);
        publisherView.setMiniPublisherMode(buildPublisherMode(index));
        hidePhotoView();
      }
    });
  }

}
