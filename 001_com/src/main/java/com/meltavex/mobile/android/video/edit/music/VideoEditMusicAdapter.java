/*
 * Supplies the rows of the music picker list and keeps the selection state and the two players
 * that each row's click listener reads. getView reuses a row through its tagged holder and then
 * binds it. A selected item shows a rotating cover, an original-sound label and a seek layout. An
 * unselected item hides these and resets its seek progress. setData replaces the items and
 * triggers a redraw.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.video.edit.MusicPlayer;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManager;

import java.util.ArrayList;
import java.util.List;

class VideoEditMusicAdapter extends BaseAdapter {
    /**
     * Changed only by setData.
     */
    private List<VideoMusicItem> items = new ArrayList<>();
    private BaseActivity activity;

    /**
     * Package-private so VideoEditMusicAdapter$VideoClickListener can call it.
     */
    VideoEditMusicAdapter$IItemClickListener itemClickListener;
    /**
     * The click listener uses playManager for muting, and the seek layout receives both players.
     */
    ShortVideoPlayManager playManager;
    MusicPlayer musicPlayer;
    /**
     * Holds a musicId and is compared with each item's musicId, not with a row position.
     */
    int selectedIndex = 0;
    public VideoEditMusicAdapter(BaseActivity baseActivity) {
        activity = baseActivity;
        items.clear();
    }

    private void bindView(VideoEditMusicAdapter$EditMusicHolder editMusicHolder, int position) {
        VideoMusicItem videoMusicItem = getMusicItem(position);
        editMusicHolder.coverImage.loadImage(videoMusicItem.picUrl);
        editMusicHolder.titleView.setText(videoMusicItem.musicName);
        editMusicHolder.titleView.setSelected(true);
        editMusicHolder.titleView.setFocusable(true);
        editMusicHolder.authorView.setText(videoMusicItem.author);
        if (videoMusicItem.selected) {
            editMusicHolder.originalSoundToggle.setVisibility(View.VISIBLE);
            Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.vod_live_rotating);
            loadAnimation.setInterpolator(new LinearInterpolator());
            editMusicHolder.coverImage.startAnimation(loadAnimation);
            if (videoMusicItem.sourceSoundOpen) {
                editMusicHolder.originalSoundToggle.setText("视频原声：开");
                editMusicHolder.originalSoundToggle.setTextColor(this.activity.getResources().getColor(R.color.green));
            } else {
                editMusicHolder.originalSoundToggle.setText("视频原声：关");
                editMusicHolder.originalSoundToggle.setTextColor(this.activity.getResources().getColor(R.color.single_line));
            }
            editMusicHolder.seekLayout.setVisibility(View.VISIBLE);
            if (selectedIndex == videoMusicItem.musicId && !suppressSeekAnim) {
                editMusicHolder.seekLayout.setData(videoMusicItem, playManager, musicPlayer);
                editMusicHolder.seekLayout.setSeekAnimUI(true);
            }
            suppressSeekAnim = false;
        } else {
            videoMusicItem.seekBarProgress = 0;
            editMusicHolder.coverImage.clearAnimation();
            editMusicHolder.originalSoundToggle.setVisibility(View.GONE);
            editMusicHolder.seekLayout.setVisibility(View.GONE);
        }
        VideoEditMusicAdapter$VideoClickListener videoClickListener = new VideoEditMusicAdapter$VideoClickListener(this, editMusicHolder, position);
        editMusicHolder.originalSoundToggle.setOnClickListener(videoClickListener);
        editMusicHolder.container.setOnClickListener(videoClickListener);
    }

    /**
     * Must be called before any row is tapped, because the click listener calls it without a null
     * check.
     */
    public final void setItemClickListener(VideoEditMusicAdapter$IItemClickListener iItemClickListener) {
        itemClickListener = iItemClickListener;
    }

    /**
     * Set these before a selected row is bound, because they are handed to the seek layout at bind
     * time.
     */
    public final void setPlayers(ShortVideoPlayManager manager, MusicPlayer player) {
        playManager = manager;
        musicPlayer = player;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getMusicItem(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * One-shot flag set by a row click. The next selected row that is bound skips the seek setup
     * and then clears the flag.
     */
    boolean suppressSeekAnim = false;

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final VideoEditMusicAdapter$EditMusicHolder editMusicHolder;
        View rowView;
        VideoMusicItem videoMusicItem;
        // No row to reuse, so inflate one and cache its views in a new holder.
        if (view == null) {
            editMusicHolder = new VideoEditMusicAdapter$EditMusicHolder(this, (byte) 0);
            rowView = this.activity.getLayoutInflater().inflate(R.layout.video_edit_music_item, null);
            editMusicHolder.container = (FrameLayout) rowView.findViewById(R.id.click_zone);
            editMusicHolder.coverImage = (RoundedImageView) rowView.findViewById(R.id.cover_img);
            editMusicHolder.titleView = (TextView) rowView.findViewById(R.id.music_title);
            editMusicHolder.originalSoundToggle = ((TextView) rowView.findViewById(R.id.video_orignal_sound));
            editMusicHolder.authorView = ((TextView) rowView.findViewById(R.id.album_author_name));
            editMusicHolder.seekLayout = ((VideoMusicSeekLayout) rowView.findViewById(R.id.music_seek_layout));
            // The tag lets later calls with this row skip the view lookups.
            rowView.setTag(editMusicHolder);
        } else {
            rowView = view;
            // Reused rows carry their holder in the tag.
            editMusicHolder = (VideoEditMusicAdapter$EditMusicHolder) view.getTag();
        }
        videoMusicItem = getMusicItem(position);
        editMusicHolder.coverImage.loadImage(videoMusicItem.picUrl);
        editMusicHolder.titleView.setText(videoMusicItem.musicName);
        editMusicHolder.titleView.setSelected(true);
        editMusicHolder.titleView.setFocusable(true);
        editMusicHolder.authorView.setText(videoMusicItem.author);
        // Every bind sets each view's state from the item, because a recycled row may still show
        // the previous item's state.
        if (videoMusicItem.selected) {
            editMusicHolder.originalSoundToggle.setVisibility(View.VISIBLE);
            // The rotation is reloaded and started on every bind of a selected row.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.vod_live_rotating);
            loadAnimation.setInterpolator(new LinearInterpolator());
            editMusicHolder.coverImage.startAnimation(loadAnimation);
            if (videoMusicItem.sourceSoundOpen) {
                editMusicHolder.originalSoundToggle.setText("视频原声：开");
                editMusicHolder.originalSoundToggle.setTextColor(this.activity.getResources().getColor(R.color.green));
            } else {
                editMusicHolder.originalSoundToggle.setText("视频原声：关");
                editMusicHolder.originalSoundToggle.setTextColor(this.activity.getResources().getColor(R.color.single_line));
            }
            editMusicHolder.seekLayout.setVisibility(View.VISIBLE);
            // If selectedIndex is 12, the item's musicId is 12 and the flag is false, the seek
            // layout gets fresh data and the animated seek UI.
            if (selectedIndex == videoMusicItem.musicId && !suppressSeekAnim) {
                editMusicHolder.seekLayout.setData(videoMusicItem, playManager, musicPlayer);
                editMusicHolder.seekLayout.setSeekAnimUI(true);
            }
            // Cleared on every selected bind, so the suppression covers only one bind.
            suppressSeekAnim = false;
        } else {
            // Unselected rows drop their progress, so a later selection starts from 0.
            videoMusicItem.seekBarProgress = 0;
            // A recycled row may still be rotating from an item that was selected before.
            editMusicHolder.coverImage.clearAnimation();
            editMusicHolder.originalSoundToggle.setVisibility(View.GONE);
            editMusicHolder.seekLayout.setVisibility(View.GONE);
        }
        // A new listener is made each bind, because recycling changes the position a row stands
        // for.
        VideoEditMusicAdapter$VideoClickListener videoClickListener = new VideoEditMusicAdapter$VideoClickListener(this, editMusicHolder, position);
        editMusicHolder.originalSoundToggle.setOnClickListener(videoClickListener);
        editMusicHolder.container.setOnClickListener(videoClickListener);
        return rowView;
    }

    public final void setData(List<VideoMusicItem> list) {
        // A null or empty list is ignored, and the current items stay.
        if (list != null && list.size() > 0) {
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public final VideoMusicItem getMusicItem(int position) {
        return this.items.get(position);
    }
}
