/*
 * Drives one shared error/empty-state view for list screens and keeps a local table of server
 * error messages. Each attach method (attachToList, showInGroup, showCentered and their aliases)
 * goes through initViews, which inflates a new view and replaces the static view and text fields.
 * Every later show or hide call therefore acts on the view attached most recently, and the
 * unguarded calls expect some attach to have run first. Separately, requestErrorMessages downloads
 * the message list and rewrites the DAO table. refreshErrorCache then copies codes 50500..50598
 * into a map, which getErrorMessage reads before falling back to the DAO.
 */
package com.meltavex.mobile.android.errorMessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.dao.ErrorMessageDAO;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.HashMap;

public class ErrorMessageUtils
{
  private static final String TAG = "ErrorMessageUtils";
  private static final int REQUEST_CODE_START = 50000;
  private static final int REQUEST_CODE_END = 60000;
  private static final String PREFS_NAME = "renren preference";
  private static final String UPDATE_TIME_KEY = "error message update time";
  private static final int ERROR_CODE_LOW = 50500;
  private static final int ERROR_CODE_HIGH = 50599;
  /**
   * Shared across screens: each attach replaces it, so the static show/hide methods only reach the
   * latest attached view.
   */
  private static LinearLayout errorView;
  private static ImageView errorImage;
  private static TextView errorText;
  private static String timeoutText;
  private static String emptyText;
  private static String noNetworkText;
  private static String noDataText;
  private static Context appContext;
  /**
   * Maps Long error codes to message text; stays null until refreshErrorCache first runs.
   */
  private static HashMap errorMessageCache = null;
  /**
   * Set only by attachErrorView and left null otherwise, which setLoadingViewVisible checks before
   * use.
   */
  private static View loadingView;

  public static void attachToList(Context context, ViewGroup parentView, ListView list)
  {
    initViews(context);
    // ScrollOverListView takes the error view through its own attachEmptyView instead of the
    // parent. For any other list the view is added to parentView and registered as the list's
    // empty view, so the ListView itself shows it whenever the adapter is empty and hides it
    // otherwise.
    if ((list instanceof ScrollOverListView)) {
      ((ScrollOverListView)list).attachEmptyView(errorView);
    } else {
      parentView.addView(errorView);
      list.setEmptyView(errorView);
    }
  }

  public static void showInGroup(Context context, ViewGroup parent)
  {
    initViews(context);
    // Fixed 80-pixel top and bottom padding in raw pixels, not dp.
    errorView.setPadding(0, 80, 0, 80);
    parent.addView(errorView);
  }

  public static void showCentered(Context context, ViewGroup parent)
  {
    initViews(context);
    int viewWidth = Methods.dpToPx(280);
    int viewHeight = Variables.screenHeight;
    // Top padding is half of the screen height minus 280dp. For example, if dpToPx(280) returns
    // 840 on a 1920-pixel-high screen, the padding is (1920 - 840) / 2 = 540.
    int padding = (viewHeight - viewWidth) / 2;
    errorView.setPadding(0, padding, 0, 0);
    parent.addView(errorView);
  }

  public static boolean isShowing() {
    // Requires an attached view; isShown adds the null check for callers that may run before any
    // attach.
    return errorView.getVisibility() == View.VISIBLE;
  }

  public static void showTimeout(boolean isLoading) {
    if (isLoading)
    {
      try
      {
        // Image decoding may run out of memory; the error is swallowed so the text and visibility
        // below still update.
        errorImage.setImageResource(2130837645);
      }
      catch (OutOfMemoryError error)
      {
      }
      if (timeoutText != null) {
        errorText.setText(timeoutText);
      }
    }
    // With false the view is hidden and the image and text keep whatever they held.
    setVisible(isLoading);
  }

  public static void showNoNetwork(boolean isLoading) {
    errorImage.setImageResource(2130838010);
    if (noNetworkText != null) {
      errorText.setText(noNetworkText);
    }
    setVisible(true);
  }

  public static void showNoData(boolean isLoading) {
    errorImage.setImageResource(2130837645);
    if (noDataText != null) {
      errorText.setText(noDataText);
    }
    setVisible(true);
  }

  public static void showEmptyState(boolean isLoading) {
    if (isLoading)
    {
      errorImage.setImageResource(2130837902);
      if (emptyText != null) {
        errorText.setText(emptyText);
      }
    }
    // Same pattern as showTimeout: the empty image and text change only when showing, and false
    // just hides.
    setVisible(isLoading);
  }

  public static void showNoNearbyFriends(boolean isShown)
  {
    errorImage.setImageResource(2130837986);
    errorText.setText("最近没有好友在附近活动");
    setVisible(true);
  }

  /** The names other pages use: attach to a list (or a plain container), show or hide a state. */
  public static void init(Context context, ViewGroup parentView, ListView list) {
    attachToList(context, parentView, list);
  }

  public static void init(Context context, ViewGroup parent) {
    showInGroup(context, parent);
  }

  public static void attach(Context context, ViewGroup parentView, ListView list) {
    attachToList(context, parentView, list);
  }

  /** Same as isShowing; false before any attach. */
  public static boolean isShown() {
    return errorView != null && isShowing();
  }

  public static void setShown(boolean shown) {
    setVisible(shown);
  }

  public static void setShowError(boolean show) {
    setVisible(show);
  }

  public static void showNetError(boolean show) {
    showNetworkError(show);
  }

  public static void showNetworkError(boolean show) {
    // True shows the no-network state; false only hides, leaving the last image and text in place.
    if (show) {
      showNoNetwork(true);
    } else {
      setVisible(false);
    }
  }

  public static void showErrorView(boolean show) {
    showTimeout(show);
  }

  public static void showServerError(boolean show) {
    showTimeout(show);
  }

  public static void showNoDataView(boolean show) {
    if (show) {
      showNoData(true);
    } else {
      setVisible(false);
    }
  }

  /** 列表为空: false hides the view */
  public static void showEmptyError(boolean show) {
    showNoDataView(show);
  }

  public static void showNoContent(boolean show) {
    showNoDataView(show);
  }

  /** 无权限查看: the no-data image with the no-permission text; false hides the view */
  public static void showNoPermission(boolean show) {
    if (show) {
      errorImage.setImageResource(2130837645);
      // Text comes from a string resource here, while the other states use strings cached by
      // initViews.
      errorText.setText(com.meltavex.mobile.android.R.string.profile_no_permission);
    }
    setVisible(show);
  }

  /** 请求的 stamp 参数: 发起请求的来源编号(from)与发出时间 */
  public static String buildStamp(Context context, long from) {
    // The time field is wall-clock milliseconds at the call, so two calls with the same from still
    // give different stamps.
    JsonObject stamp = new JsonObject();
    stamp.put("from", from);
    stamp.put("time", System.currentTimeMillis());
    return stamp.toJsonString();
  }

  public static void reset() {
  }

  /** Attaches the error view to the list and lays a hidden loading spinner over the frame. */
  public static void attachErrorView(Context context, android.widget.FrameLayout frame, ListView list) {
    // Attached first so the spinner, added afterwards, sits above the error view in the
    // FrameLayout's stacking order.
    attachToList(context, frame, list);
    android.widget.ProgressBar progress = new android.widget.ProgressBar(context);
    android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER);
    // Starts GONE; only setLoadingViewVisible(true) shows it.
    progress.setVisibility(View.GONE);
    frame.addView(progress, lp);
    loadingView = progress;
  }

  public static void setErrorViewVisible(boolean isVisible) {
    // Unlike setVisible, this is a no-op before any attach.
    if (errorView != null) {
      setVisible(isVisible);
    }
  }

  public static void setLoadingViewVisible(boolean isVisible) {
    if (loadingView != null) {
      loadingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
      // Views added to the frame later would cover the spinner.
      if (isVisible) {
        loadingView.bringToFront();
      }
    }
  }

  /** The generic load failure (timeout/server); false hides the view. */
  public static void showDefaultError(boolean show) {
    showErrorView(show);
  }

  public static void showNearbyEmpty(boolean show) {
    if (show) {
      showNoNearbyFriends(true);
    } else {
      setVisible(false);
    }
  }

  /** The view attached most recently (null before any attach). */
  public static View getView() {
    return errorView;
  }

  public static void addToContainer(Context context, ViewGroup parent) {
    showInGroup(context, parent);
  }

  public static void addToListView(Context context, ViewGroup parentView, ListView list) {
    attachToList(context, parentView, list);
  }

  public static boolean isVisible() {
    return isShown();
  }

  public static boolean isErrorVisible() {
    return isShown();
  }

  public static void setErrorVisible(boolean isVisible) {
    setErrorViewVisible(isVisible);
  }

  public static void setVisible(boolean isVisible) {
    if (isVisible)
      errorView.setVisibility(View.VISIBLE);
    else
      errorView.setVisibility(View.GONE);
  }

  public static void setBackgroundColor(int color)
  {
    errorView.setBackgroundColor(color);
  }

  public static void setTextColor(int color)
  {
    if (errorText != null) {
      errorText.setTextColor(color);
    }
  }

  private static View getErrorView() {
    return errorView;
  }

  private static void initViews(Context context) {
    appContext = context;
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    LayoutInflater li = (LayoutInflater)context.getSystemService("layout_inflater");
    // Inflated with no parent, so the root gets no layout params from the XML; lp below fills that
    // gap with MATCH_PARENT both ways.
    errorView = ((LinearLayout)li.inflate(2130903196, null));
    // The inflated root carries this id, so this finds the root itself. The size params set
    // below apply to it.
    errorView = (LinearLayout)errorView.findViewById(2131427622);
    errorImage = (ImageView)errorView.findViewById(2131428147);
    errorText = (TextView)errorView.findViewById(2131428148);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // Texts are reloaded on every attach from the context passed in, so they follow that context's
    // resources.
    timeoutText = appContext.getString(2131099889);
    emptyText = appContext.getString(2131099888);
    noDataText = appContext.getString(2131099890);
    noNetworkText = appContext.getString(2131099946);
    errorView.setLayoutParams(lp);
  }

  public static void requestErrorMessages(final Context context) {
    // Sends the stored update time (0 if none was ever saved) together with the code range
    // 50000..60000.
    long updateTime = getUpdateTime(context);
    ServiceProvider.getErrorMessageList(new INetResponse()
    {
      @Override
      public final void onResponse(INetRequest request, JsonValue value)
      {
        if ((value instanceof JsonObject)) {
          JsonObject root = (JsonObject)value;
          long newUpdateTime = root.getNum("update_time");
          JsonArray errorList = root.getJsonArray("error_list");
          // A missing or empty list leaves the stored time, the table and the cache all unchanged.
          if ((errorList == null) || (errorList.size() == 0)) return;
          // Replace the stored messages with the received list, then reload the cache.
          ErrorMessageUtils.saveUpdateTime(context, newUpdateTime);
          JsonObject[] errors = new JsonObject[errorList.size()];
          // Copied into an array so each element can be read as a JsonObject.
          errorList.copyInto(errors);
          ErrorMessageDAO.deleteAll(context);
          for (int i = 0; i < errorList.size(); i++) {
            ErrorMessage errorMessage = new ErrorMessage();
            long errorCode = errors[i].getNum("error_code");
            String errorMsg = errors[i].getString("error_msg");
            errorMessage.setErrorCode(errorCode);
            errorMessage.setErrorMsg(errorMsg);
            ErrorMessageDAO.insertErrorMessage(context, errorMessage);
          }
          // Rebuilt only after every insert, so the cache reflects the whole new table.
          ErrorMessageUtils.refreshErrorCache(context);
        }
      }
    }
    , updateTime, 50000, 60000, false);
  }

  public static String getErrorMessage(Context context, long errorCode)
  {
    // Only codes 50501..50598 go through the cache, and only when it holds at least one entry. A
    // code in that range that is not cached returns null from the map without asking the DAO.
    // Every other code queries the DAO on each call.
    if ((errorMessageCache != null) && (errorMessageCache.size() > 0) && (errorCode > 50500L) && (errorCode < 50599L))
    {
      return (String) errorMessageCache.get(Long.valueOf(errorCode));
    }
    return ErrorMessageDAO.getErrorMessage(context, errorCode);
  }

  public static void refreshErrorCache(Context context)
  {
    // Created lazily; otherwise cleared, so codes dropped from the table do not survive a refresh.
    if (errorMessageCache == null)
      errorMessageCache = new HashMap();
    else {
      errorMessageCache.clear();
    }
    // Queries the DAO once for each code from 50500 to 50598, 99 lookups in all. Empty or null
    // messages are skipped, so the map holds only non-empty text.
    for (int errorCode = 50500; errorCode < 50599; errorCode++) {
      String errorMessage = ErrorMessageDAO.getErrorMessage(context, errorCode);
      if (!TextUtils.isEmpty(errorMessage))
        errorMessageCache.put(Long.valueOf(errorCode), errorMessage);
    }
  }

  public static void saveUpdateTime(Context context, long updateTime)
  {
    SharedPreferences settings = context.getSharedPreferences("renren preference", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putLong("error message update time", updateTime);
    // commit writes synchronously, so the new time is on disk before the response handler goes on
    // to rewrite the table.
    editor.commit();
  }

  private static long getUpdateTime(Context context) {
    SharedPreferences settings = context.getSharedPreferences("renren preference", Context.MODE_PRIVATE);
    // Returns 0 when nothing has been saved, which is what the first request sends.
    return settings.getLong("error message update time", 0L);
  }
}
