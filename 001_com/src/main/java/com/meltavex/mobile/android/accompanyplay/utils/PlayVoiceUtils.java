/*
 * Plays one voice clip at a time through a single shared MediaPlayer and sets the look of a voice
 * bubble. startPlayVoice releases any earlier player, prepares the new path asynchronously and
 * starts playback once ready. It reports the caller's position when playback ends or setup fails.
 * stopVoice releases the player and clears the field, and setPlayVoiceStatus only swaps the
 * backgrounds and the animation.
 */
package com.meltavex.mobile.android.accompanyplay.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;

public class PlayVoiceUtils {

    /**
     * Receives the position that was passed to startPlayVoice, unchanged.
     */
    public interface OnCompletionListener {
        /**
         * @param position 播放完的位置
         */
        public void onCompletion(int position);
    }

    private PlayVoiceUtils() {
    }

    MediaPlayer mMediaPlayer;

    private static PlayVoiceUtils instance;

    public static PlayVoiceUtils getInstance() {
        if(instance==null){
            synchronized (PlayVoiceUtils.class) {
                if (instance == null) {
                    instance = new PlayVoiceUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Always resets to the idle background and icon first. Then, when playing, it loads the
     * animated GIF into the image and switches the background.
     */
    public void setPlayVoiceStatus(Context mContext,RelativeLayout bgRelativeLayout,ImageView animImage,boolean isPlay) {
        bgRelativeLayout.setBackgroundResource(R.drawable.pic_bg_kys_ggl_yy_1);
        animImage.setImageResource(R.drawable.ic_kys_ggl_yyb_1_play);
        if (isPlay) {
            Glide.with(mContext)
                    .asGif()
                    .load(R.drawable.gif_audio)
                    .into(animImage);
            bgRelativeLayout.setBackgroundResource(R.drawable.pic_bg_kys_ggl_yy_2);
        }
    }


    public void startPlayVoice(String path, int position, OnCompletionListener mOnCompletionListener) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // stop throws IllegalStateException when the player isn't in a stoppable state; the
        // exception is caught so release still runs.
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(position);
                    }
                }
            });
        } catch (Exception e) {
            // A setup failure releases the player and still reports completion, so the caller sees
            // the same end signal as for a finished clip.
            e.printStackTrace();
            stopVoice();
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(position);
            }
        }
    }

    public void stopVoice() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
