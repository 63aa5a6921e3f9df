/*
 * Handles one feed reply for the hotspot fragment. It reads the requested type and page from the
 * request's extra bundle, passes successful data into the fragment, then updates list and footer
 * state on the UI thread. Failed replies go to ErrorUiRunnable. Replies arriving after
 * destruction, or that are not JSON objects, are dropped.
 */
package com.meltavex.mobile.android.lookaround;

import android.os.Bundle;
import android.util.Log;

import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class DailyHotspotResponse implements INetResponse
{

  final DailyHotspotFragment fragment;
  /**
   * Set for each reply and read by ErrorUiRunnable to decide whether to show the network error
   * text.
   */
  boolean hasError;

  DailyHotspotResponse(DailyHotspotFragment fragment)
  {
    this.fragment = fragment;
    this.hasError = false;
  }

  /**
   * The first argument says whether more data remains for the requested type. Footer and loading
   * indicators change only if that type is still the shown tab; otherwise the footer follows the
   * shown tab.
   */
  private void updateListState(final boolean isShownMore,final boolean isReGet,final  int curReqType)
  {

    Log.i("changxin", "isShownMore is " + isShownMore + ", isReGet is " + isReGet);

    fragment.feedAdapter.setDataList(fragment.feedItems, fragment.currentType);

    if (curReqType == fragment.currentType)
    {
      if (isShownMore) {
        fragment.listView.setFooterViewBackground(0);
        fragment.listView.setShowFooter();

        fragment.listView.resetFooterState();
      }
      else {
        fragment.listView.setHideFooter();
      }

      if (fragment.isProgressBarShow())
        fragment.dismissProgressBar();
      else if (isReGet)
        fragment.listView.refreshComplete();
      else {
        fragment.listView.notifyLoadComplete();
      }
    }
    else
    {
      fragment.updateFooterState(fragment.currentType);

      fragment.listView.resetFooterState();
    }
  }

  public void response(final INetRequest req, final JsonValue result, Throwable error)
  {
    if (DailyHotspotFragment.destroyed) {
      return;
    }

    if ((result instanceof JsonObject))
    {
      int curReqType;
      boolean isShownMore;
      if (req != null) {
        Bundle bundle = (Bundle) req.getExtraData();
        if (bundle != null) {
          // Missing request data defaults to type 1 and a first page. A page number above 1 marks
          // a load-more reply.
          curReqType = bundle.getInt("current_type", 1);
          int page = bundle.getInt("current_page");
          isShownMore = page > 1;
        } else {
          curReqType = 1;
          isShownMore = false;
        }
      } else {
        curReqType = 1;
        isShownMore = false;
      }
      boolean isReGet = !isShownMore;

      JsonObject jsonObject = (JsonObject)result;
      if (Methods.noError(req, jsonObject))
      {
        Log.i("changxin", "正常处理");
        // Only replies for the latest tab (type 5) are written to the JSON cache.
        if (curReqType == 5)
          JasonFileUtil.saveCachedJson(JasonFileUtil.JASONCACHETYPE.dailyHotSpotType, result);
        this.hasError = false;
        fragment.handleFeedResult(curReqType, isShownMore, jsonObject);
        boolean hasMore = fragment.hasMoreData(curReqType);
        int finalReqType = curReqType;
        fragment.activity.runOnUiThread(() -> updateListState(hasMore, isReGet, finalReqType));
      }
      else {
        this.hasError = true;
        fragment.activity.runOnUiThread(new ErrorUiRunnable(this, curReqType));
      }
    }
  }
}
