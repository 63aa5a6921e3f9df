/*
 * Keeps a like CompoundButton's checked state in step with the like data: the base class handles
 * the new value first, then a LikButtonUpdater$1 posted to the UI thread sets the button only when
 * it differs.
 */
package com.meltavex.mobile.android.like;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.widget.CompoundButton;

/**
 * 更新点赞Button的点赞状态。
 * 
 */
public class LikButtonUpdater extends AbsLikeUiUpdater {

    public LikButtonUpdater(LikeData likeData, CompoundButton hostButton, Activity hostActivity) {
        super(likeData, hostButton, hostActivity);
    }

    public LikButtonUpdater(LikeData likeData, CompoundButton hostButton, Fragment hostFragment) {
        super(likeData, hostButton, hostFragment);
    }
    
    /**
     * 更新HostView的点赞状态。
     */
    @Override
    public final void updateChecked(final boolean checked) {
        super.updateChecked(checked);
        // The value is captured per post, so each runnable applies the state of its own call.
        postToUiThread(new LikButtonUpdater$1(this, checked));
        
    }
  
}
