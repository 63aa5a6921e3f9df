/*
 * Click handler that shows a fixed string resource, LiveRecoderActivity_text, as a toast.
 */
package com.meltavex.mobile.android.live;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class LiveRecorderActivity$22
  implements View.OnClickListener {

  LiveRecorderActivity$22(LiveRecorderActivity activity){
    this.activity = activity;
  }

  public void onClick(View v) {
    Methods.showToast(activity.getResources().getString(R.string.LiveRecoderActivity_text), false);
  }

  private LiveRecorderActivity activity;

}
