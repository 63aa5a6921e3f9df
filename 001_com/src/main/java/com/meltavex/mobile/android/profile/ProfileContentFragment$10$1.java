/*
 * Handles the page response on the UI thread, after ProfileContentFragment$10 has posted it. The
 * loading view and the loading dialog are hidden before the result is checked, so neither stays on
 * screen whether the request fails or succeeds. A success binds the page JSON and, only on the
 * user's own profile, then calls startFetchB.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$10$1
  implements Runnable
{
  /**
   * True when assertions are off for ProfileContentFragment. In that case a non-null value that is
   * not a JsonObject fails at the cast with ClassCastException instead of AssertionError.
   */
  private static boolean assertionsDisabled = !ProfileContentFragment.class.desiredAssertionStatus();
  private INetRequest request;
  private ProfileContentFragment$10 outer;
  private JsonValue value;

  ProfileContentFragment$10$1(ProfileContentFragment$10 outer, JsonValue value, INetRequest request)
  {
    this.outer = outer;
    this.value = value;
    this.request = request;
  }

  @Override
  public void run()
  {
    if (!assertionsDisabled)
      if (!(this.value instanceof JsonObject))
        throw new AssertionError();
    JsonObject result = (JsonObject)this.value;
    this.outer.fragment.loadingView.setVisibility(View.GONE);
    this.outer.fragment.hideLoadingDialog();
    // loadFailed records only this request's outcome. Both branches call setLoading with false.
    if (!Methods.isResponseOk(this.request, result))
    {
      this.outer.fragment.loadFailed = true;
      // The service's own error handling runs only when the result carries error info. The
      // network-error notice is decided separately, after setLoading.
      if (ServiceProvider.hasErrorInfo(result))
        this.outer.fragment.activity.handleServiceResult(result);
      this.outer.fragment.setLoading(false);
      if (Methods.isNetworkError(result))
        com.meltavex.mobile.android.errorMessage.ErrorMessageUtils.showNetworkError(true);
    }
    else
    {
      this.outer.fragment.loadFailed = false;
      this.outer.fragment.bindPageJson(result);
      this.outer.fragment.setLoading(false);
      // startFetchB runs only after bindPageJson and setLoading have finished.
      if (this.outer.fragment.isSelf())
        this.outer.fragment.startFetchB();
    }
  }
}
