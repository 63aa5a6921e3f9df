/*
 * Handles taps on the video cover. In load mode 3 with inline play enabled it plays the video in
 * place through the fragment's player. Otherwise it opens SingleVideoView with the source id,
 * cover URL and uid as extras.
 */
package com.meltavex.mobile.android.comment;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.newsfeed.video.SingleVideoView;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController;
import com.meltavex.mobile.android.service.VarComponent;

class CoverClickListener implements View.OnClickListener {

    private ShortVideoCommentFragment fragment;
    private int mode;

    CoverClickListener(ShortVideoCommentFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // mode is the image load mode that bindView passed in. Any other mode, or inline play
        // being off, leads to the full-screen activity.
        if (mode == 3
                && VideoPlayerController.isInlinePlayEnabled()) {
            // videoPlayer is created only when inline play was enabled in createBinder, so it can
            // be null and the tap then does nothing.
            if (fragment.videoPlayer != null) {
                fragment.videoPlayer.play();
            }
        } else {
            Intent intent = new Intent(VarComponent.getRootActivity(),
                    SingleVideoView.class);
            intent.putExtra("sourceId", fragment.getSourceId());
            intent.putExtra("video_cover", fragment.coverUrl);
            intent.putExtra("uid", fragment.getUid());
            VarComponent.getRootActivity().startActivity(intent);
        }
    }

}
