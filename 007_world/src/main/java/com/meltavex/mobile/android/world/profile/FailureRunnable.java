/*
 * Shows the follow-failed toast. FollowResponseHandler posts it to the UI thread when the server
 * answers with result 1 but a success flag other than 1.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class FailureRunnable implements Runnable{
  private FollowResponseHandler handler;
  
  FailureRunnable(FollowResponseHandler handler){}
  
  @Override
  public void run() { {
      Methods.showToast(MessageItemViewHolder.activity.getResources().getString(
              R.string.personal_follow_failed), false);
    }
  }
}
