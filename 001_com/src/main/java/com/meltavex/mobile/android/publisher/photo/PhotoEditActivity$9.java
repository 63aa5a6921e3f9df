/*
 * Clears the activity's guide reference when the full-screen guide is dismissed, so onKeyDown
 * stops sending key presses to a guide that is gone.
 */
package com.meltavex.mobile.android.publisher.photo;

import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView.ViewDismissListener;

class PhotoEditActivity$9 implements FullScreenGuideView.ViewDismissListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$9(PhotoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.guideView = null;
    }


}
