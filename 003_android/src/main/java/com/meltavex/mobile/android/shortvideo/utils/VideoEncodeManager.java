/*
 * Implements VideoEncodeProxy by forwarding each call to one VideoEncodeEntity, changing some
 * flags on the way. Mute is stored as the inverse of audioOn, so isMuted and isAudioEnabled always
 * return opposite values. isVideoEnabled reports the entity's ready flag, and the reversed setting
 * is kept in the trim flag.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.mobile.android.shortvideo.entity.DoGenerateEntity;
import com.meltavex.mobile.android.shortvideo.entity.VideoEncodeEntity;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.video.utils.FilterPackageMusicName;

import java.util.ArrayList;
import java.util.List;

public class VideoEncodeManager implements VideoEncodeProxy {
    private VideoEncodeEntity encodeEntity = new VideoEncodeEntity();

    @Override
    public final void setRecordPieces(List<RecordPiece> pieces) {
        encodeEntity.setRecordPieces(pieces);
    }

    @Override
    public final void setFromType(VideoEncodeFromType type) {
        encodeEntity.setFromType(type);
    }

    @Override
    public final List<RecordPiece> getRecordPieces() {
        return encodeEntity.getRecordPieces();
    }

    @Override
    public final boolean isAudioEnabled() {
        return encodeEntity.isAudioOn();
    }

    @Override
    public final String getMusicPath() {
        return encodeEntity.getWavPath();
    }

    @Override
    public final boolean isVideoEnabled() {
        return encodeEntity.isReady();
    }


    @Override
    public final boolean isMuted() {
        return !encodeEntity.isAudioOn();
    }

    @Override
    public final FilterType getFilterType() {
        return encodeEntity.getFilter();
    }

    @Override
    public final ArrayList<DoGenerateEntity> getGenerateEntities() {
        return null;
    }

    @Override
    public final void setMuted(boolean muted) {
        encodeEntity.setAudioOn(!muted);
    }

    @Override
    public final void setReversed(boolean reversed) {
        encodeEntity.setTrimOn(reversed);
    }

    @Override
    public final void setFilter(FilterType type) {
        encodeEntity.setFilter(type);
        // Choosing a filter replaces the mp3 path with that filter's music name and overwrites any
        // earlier setMusicPath, so call setMusicPath afterwards to keep a custom track.
        String musicName = FilterPackageMusicName.getMusicName(type);
        encodeEntity.setMp3Path(musicName);
    }

    @Override
    public final void setMusicPath(String path) {
        encodeEntity.setMp3Path(path);
    }
}
