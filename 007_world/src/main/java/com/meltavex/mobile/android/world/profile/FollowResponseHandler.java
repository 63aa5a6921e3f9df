/*
 * Turns the follow reply into user feedback. A network error, or a result other than 1, shows the
 * failure toast directly. A result of 1 posts SuccessRunnable or FailureRunnable to the UI thread,
 * depending on whether successed equals 1.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.utils.json.JsonObject;

class FollowResponseHandler implements NetworkHandleFramework$INetworkHandler {
  final FollowRequestCallback outer;
  
  FollowResponseHandler(FollowRequestCallback outer){
    this.outer = outer;
  }
  
  @Override
  public final void onStart() {
  
  }

  @Override
  public final void onError(int code, String errorMsg) {
    Methods.showToast(MessageItemViewHolder.activity.getResources().getString(
            R.string.personal_follow_failed), false);
  }

  @Override
  public final void onSuccess(JsonObject jsObj) {
    long result = jsObj.getNum("result");
    // Both fields must be 1 for success; result 1 with any other successed value counts as a
    // failure.
    boolean isSuccessd = jsObj.getNum("successed") == 1L;
    if (result == 1L) {
        if (isSuccessd) {
          MessageItemViewHolder.activity.runOnUiThread(new SuccessRunnable(this));
        } else {
          MessageItemViewHolder.activity.runOnUiThread(new FailureRunnable(this));
        }
    } else {
        // 关注出错
        Methods.showToast(MessageItemViewHolder.activity.getResources().getString(
                R.string.personal_follow_failed), false);
    }
  }
}
