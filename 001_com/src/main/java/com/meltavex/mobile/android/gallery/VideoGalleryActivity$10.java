/*
 * Handles the confirm button. Repeat taps are blocked while the publishing flag is set. Otherwise
 * it publishes the selected photos, or, when a video is selected, checks its source and size
 * first. The flag is set before each publish path and cleared on every branch that does not
 * publish, so a rejected attempt lets the user tap again.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.utils.Methods;

class VideoGalleryActivity$10 implements View.OnClickListener {

    private VideoGalleryActivity activity;

    VideoGalleryActivity$10(VideoGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A second tap during a publish only shows a toast and returns, so no duplicate publish
        // starts.
        if (activity.publishing.get()) {
            Methods.showToast("\u5df2\u7ecf\u70b9\u51fb\u786e\u5b9a\u4e86\uff0c\u5c31\u4e0d\u8981\u518d\u70b9\u4e86\u561b", false);
            return;
        }

        if (!activity.videoSelected) {
            // 勾选中了照片
            if (activity.selectedPhotos != null && activity.selectedPhotos.size() > 0) {
                String size = String.valueOf(activity.selectedPhotos.size());
                OpLog.create("Ca").setAction("Cb").setExtra(size).commit();
            }

            activity.publishing.set(true);
            // For request code 10015 with an invalid context, one extra log event is committed,
            // and publishing still goes ahead.
            if (activity.requestCode == 10015) {
                if (!Methods.isContextValid(activity.mContext)) {
                    OpLog.create("Zj").setAction("Ba").commit();
                }
            }

            activity.doPublishImages();
        } else {
            // 勾选中了视频
            activity.publishing.set(true);
            // 文件超过大小时提示
            float size = activity.selectedVideos.get(0).getSize();

            // Source 1 enforces the size limit, source 2 publishes with no size check, and any
            // other value only clears the flag.
            switch (activity.selectVideoFrom) {
            case 1:
                // A size above 1.572864E07 shows a dialog instead of publishing and clears the
                // flag, so the button works again.
                if (size > 1.572864E07F) {
                    new RenrenConceptDialog.Builder(activity).setMessage(
                            activity.getResources().getString(2131757384)).setNegativeButton(
                            2131757382, null).create().show();
                    activity.publishing.set(false);
                } else {
                    activity.doPublishRenrenVideos();
                }
                break;
            case 2:
                activity.doPublishRenrenVideos();
                break;
            default:
                activity.publishing.set(false);
                break;
            }
        }
    }
}
