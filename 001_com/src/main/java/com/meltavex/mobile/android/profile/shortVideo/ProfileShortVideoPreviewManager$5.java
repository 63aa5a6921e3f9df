/*
 * Runnable that syncs the preview UI with mShortVideoData. With no data, it hides the preview
 * container if one exists and refreshes the adapter. With data, it builds the views once: it
 * inflates the ViewStub, looks up the container and horizontal list, and attaches a new adapter
 * and the touch-call, scroll and touch listeners. It then shows the container and refreshes the
 * adapter. emptyView doubles as the marker that this setup has already run.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.view.View;
import android.view.ViewStub;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

class ProfileShortVideoPreviewManager$5 implements Runnable {
    private ProfileShortVideoPreviewManager manager;

    ProfileShortVideoPreviewManager$5(ProfileShortVideoPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.mShortVideoData == null || manager.mShortVideoData.size() == 0) {
            // Before the first non-empty load there is no container or adapter, so returning here
            // avoids calling into null references.
            if (manager.emptyView == null) return;
            manager.emptyView.setVisibility(View.GONE);
            manager.adapter.notifyDataSetChanged();
            return;
        }
        if (manager.emptyView == null) {

            // 先inflate ViewStub，再查找其中的列表控件
            ViewStub stub = (ViewStub) manager.mRootView.findViewById(R.id.short_video_viewstub);
            // After inflating, the stub removes itself from the hierarchy and findViewById returns
            // null, so it is inflated at most once.
            if (stub != null) {
                stub.inflate();
            }
            manager.emptyView = manager.mRootView.findViewById(R.id.short_video_preview_lin);
            manager.listView = (HListView) manager.mRootView.findViewById(R.id.short_video_preview_list);

            manager.adapter = new ProfileShortVideoPreviewManager$ShortVideoPreviewAdapter(manager);
            manager.listView.setAdapter(manager.adapter);

            manager.listView.setOnTouchCallListener(new ProfileShortVideoPreviewManager$1(manager));

            manager.listView.setOnScrollListener(new ProfileShortVideoPreviewManager$2(manager));

            manager.listView.setOnTouchListener(new ProfileShortVideoPreviewManager$3(manager));
        }
        manager.emptyView.setVisibility(View.VISIBLE);
        manager.adapter.notifyDataSetChanged();
    }
}
