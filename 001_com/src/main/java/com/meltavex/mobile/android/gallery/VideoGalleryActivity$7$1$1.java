/*
 * Follow-up that runs after the load result is shown, and only in modes 1 and 3. On the first load
 * it hides the preview and falls back to the photo tab when pendingIndex is zero or less. Once the
 * first page has loaded, it shows the preview and clicks the first grid item when pendingIndex is
 * positive.
 */
package com.meltavex.mobile.android.gallery;

class VideoGalleryActivity$7$1$1 implements Runnable {

    private VideoGalleryActivity$7$1 owner;

    VideoGalleryActivity$7$1$1(VideoGalleryActivity$7$1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.activity.currentMode == 1
                || owner.owner.activity.currentMode == 3) {
            if (owner.owner.activity.isFirstLoad) {
                owner.owner.activity.setPreviewShow(false);

                // pendingIndex is the number shown on the left (mode 3) tab, so zero or less sends
                // the user to the mode 2 tab.
                if (owner.owner.activity.pendingIndex <= 0) {
                    owner.owner.activity.previewRightButton.performClick(); // 走到这里，说明加载到的视频数为0个，那么直接回到看到图片
                }
            }
            if (owner.owner.activity.firstPageLoaded) {
                owner.owner.activity.showPreview(false);
                if (owner.owner.activity.pendingIndex > 0) {
                    owner.owner.activity.gridView
                            .performItemClick(owner.owner.activity.gridView.getChildAt(0), 0, 0);
                }

            }
        }
    }
}
