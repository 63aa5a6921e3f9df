/*
 * Contract for collecting short-video encode settings: recorded pieces, their origin, mute and
 * reverse flags, filter and music path. VideoEncodeManager backs every method with a single
 * entity, so values set through it are read back from that same object.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.mobile.android.shortvideo.entity.DoGenerateEntity;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;

import java.util.ArrayList;
import java.util.List;

public interface VideoEncodeProxy {
    void setRecordPieces(List<RecordPiece> recordPieces);

    void setFromType(VideoEncodeFromType type);

    List<RecordPiece> getRecordPieces();

    boolean isAudioEnabled();

    String getMusicPath();

    boolean isVideoEnabled();

    boolean isMuted();

    FilterType getFilterType();

    ArrayList<DoGenerateEntity> getGenerateEntities();

    void setMuted(boolean muted);

    void setReversed(boolean reversed);

    void setFilter(FilterType type);

    void setMusicPath(String path);

}
