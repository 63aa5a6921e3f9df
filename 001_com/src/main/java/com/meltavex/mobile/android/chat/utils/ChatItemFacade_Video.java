/*
 * Binds a video chat message. The cover shows the remote thumbnail URL in data1, or else a
 * thumbnail made from the local video file in data3. A progress overlay is toggled, and three
 * listeners are wired: tapping the cover plays the local file or asks the adapter to download it;
 * tapping the play button cancels a pending upload of a sent message and hides the progress; long
 * press opens the adapter's image menu. The model's inProgress and progressCanceled fields are
 * shared between the binding and these listeners.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMaskImageView;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.ChatVideoPlaybackActivity;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.service.VarComponent;

import java.io.File;

public class ChatItemFacade_Video extends ChatItemFacade {
    
    /**
     * Builds a micro-kind frame from the video at the given path on the calling thread.
     * ThumbnailUtils returns null when no frame can be made, and bindContent then falls back to
     * the default drawable.
     */
    private static Bitmap createThumbnail(String file) {
        Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(file,
                MediaStore.Images.Thumbnails.MICRO_KIND);
        return videoThumb;
    }
    
    class VideoCoverOnClickListener implements OnClickListener {
        private ChatMessageModel model;

        private ChatListAdapter adapter;

        public VideoCoverOnClickListener(ChatItemFacade_Video video,
                ChatMessageModel model, ChatListAdapter adapter) {
            this.model = model;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            MessageHistory history = model.getMessageHistory();
            // While inProgress is set, taps on the cover are ignored.
            if (model.inProgress) {
                return;
            }
            String videoPath = history.data3;
            // A missing path is replaced by a placeholder file name under the chat video
            // directory. This way new File() gets a non-empty path, and the exists() check below
            // still chooses between download and playback.
            if (TextUtils.isEmpty(videoPath)) {
                videoPath = VarComponent.SD_CHAT_VIDEO_PATH + "invalied";
            }
            File testFile = new File(videoPath);
            // With no local file, the adapter is asked to download it; otherwise playback starts
            // from the stored message history.
            if (!testFile.exists()) {
                adapter.downloadVideo(model);
                
            } else {
                ChatVideoPlaybackActivity.startFromHistory(
                        adapter.activity, model.getMessageHistory());
            }
        }
    }
 
    @Override
    protected final void bindContent(View itemView, final ChatMessageModel model, final ChatListAdapter adapter) {
        itemView.findViewById(R.id.progress_frame_layout).setVisibility(View.VISIBLE);
        ChatMaskImageView cover = (ChatMaskImageView) itemView
                .findViewById(R.id.view_cover_image);
        final ImageView btPlay = (ImageView) itemView.findViewById(R.id.bt_play);
        final View llProgress = itemView.findViewById(R.id.ll_progress);
        boolean flagVisible = model.inProgress;
        // The overlay also shows for a message still being sent whose data0 is empty, even when
        // inProgress is false. For example, inProgress false, status SEND_ING and empty data0 make
        // it visible; the same with data0 set hides it.
        if(!flagVisible){
            if(model.getMessageHistory().status==MessageStatus.SEND_ING&&TextUtils.isEmpty(model.getMessageHistory().data0))
            {
                flagVisible = true;
            }
        }
        
        llProgress.setVisibility((flagVisible)?View.VISIBLE:View.GONE);
        btPlay.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Only sent messages can have an upload to cancel. If
                // ChatContentFragment.requestMap holds a request for this localId, it is
                // cancelled, removed from both maps, saved as SEND_FAILED and redrawn.
                if(!model.isReceived()){
                    MessageHistory history = model.getMessageHistory();
                    if (ChatContentFragment.requestMap.get(history.localId) != null) {
                        ChatContentFragment.requestMap.get(history.localId).cancel(true);
                        ChatContentFragment.requestMap.remove(history.localId);
                        ChatContentFragment.videoUploadMap.remove(history.localId);
                        history.status = MessageStatus.SEND_FAILED;
                        history.save();
                        model.notifyRedraw(6, 0);
                    }
                }
                // For received messages only these steps run: nothing is cancelled here, and the
                // model is just flagged through inProgress and progressCanceled.
                llProgress.setVisibility(View.GONE);
                model.inProgress =false;
                model.notifyRedraw(17, 0);
                model.progressCanceled = true;
            }
        });
        
        cover.setOnClickListener(new VideoCoverOnClickListener(this, model, adapter));
        
        cover.setOnLongClickListener(new OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View v) {
                adapter.showImageMenu(model);
            // Returning true consumes the long press, so the cover's click does not also fire on
            // release.
            return true;
        }});
        // The default drawable is set before loading so a reused row does not keep showing the
        // previous cover while loadImage runs.
        cover.setImageResource(R.drawable.image_android);
        String url = model.getMessageHistory().data1;
        // A remote cover URL in data1 takes precedence; the local-file thumbnail is built only
        // when data1 is empty.
        if (!TextUtils.isEmpty(url)) {
            cover.loadImage(url);
        } else {
            Bitmap bitmap = createThumbnail(model.getMessageHistory().data3);
            if (bitmap == null) {
                cover.setImageResource(R.drawable.image_android);
            } else {
                cover.setImageBitmap(bitmap);
            }
        }
        
    }
    

}
