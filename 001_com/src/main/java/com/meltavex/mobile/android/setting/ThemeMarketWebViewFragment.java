/*
 * Builds the skin-store page URL for the web view. The base URL is the pending ad-bar jump URL, or
 * the skin URL from ServiceProvider for a skin-mall jump or no jump. The session id and a version
 * parameter are then appended to it. The page title comes from a string resource.
 */
package com.meltavex.mobile.android.setting;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.AdBarManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;

public class ThemeMarketWebViewFragment extends BaseWebViewFragment {
  private static final String TAG = "ThemeMarkerWebViewFragmnet";

  @Override
  protected final void resolveUrl() {
    // A jump type of JUMP_ONE_SKIN or JUMP_SKIN_MALL is reset to 0 here, so only the first page
    // load after the jump uses it. For example, a base of skin?p=1 becomes
    // skin?p=1&sid=…&version=2, while a bare skin becomes skin?sid=…&version=2.
    if (AdBarManager.jumpType == AdBarManager.JUMP_ONE_SKIN) {
      // the pending jump is consumed here
      AdBarManager.jumpType = 0;
      String tempUrl = AdBarManager.jumpUrl;
      if (tempUrl.contains("?")) {
        url = tempUrl + "&sid=" + Variables.sessionId + "&version=2";
      } else {
        url = tempUrl + "?sid=" + Variables.sessionId + "&version=2";
      }
    } else if (AdBarManager.jumpType == AdBarManager.JUMP_SKIN_MALL) {
      AdBarManager.jumpType = 0;
      String tempUrl = ServiceProvider.getSkinUrl();

      if (tempUrl.contains("?")) {
        url = tempUrl + "&sid=" + Variables.sessionId + "&version=2";
      } else {
        url = tempUrl + "?sid=" + Variables.sessionId + "&version=2";
      }
    } else {
      // With no pending jump, jumpType is left untouched, and the same "?"-or-"&" rule is applied
      // in one expression.
      String skinUrl = ServiceProvider.getSkinUrl();
      url = skinUrl + (skinUrl.contains("?") ? "&sid="
          + Variables.sessionId + "&version=2" : "?sid=" + Variables.sessionId + "&version=2");
      new StringBuilder("getData ").append(url);
    }
  }

  @Override
  public String onSetTitleString() {
    return getActivity().getString(R.string.skinstore);
  }

}
