/*
 * Implements VideoEncodeProxy by forwarding each setter and getter to one VideoEncodeEntity
 * created with the manager, so the manager keeps no state of its own. The save path and
 * music-enabled flag are only read here, as the interface offers no setter for them. setFilterType
 * is the one call with extra logic, as it also picks background music for the chosen filter.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.shortvideo.entity.DoGenerateEntity;
import com.meltavex.mobile.android.shortvideo.entity.VideoEncodeEntity;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;
import com.meltavex.mobile.android.video.utils.FilterPackageMusicName;

import java.util.ArrayList;
import java.util.List;

public class VideoEncodeManager implements VideoEncodeProxy{

	private VideoEncodeEntity entity = new VideoEncodeEntity();
	
	@Override
	public final void setEncodeFromType(VideoEncodeFromType fromType) {
		entity.setEncodeFromType(fromType);
	}

	
	@Override
	public final List<RecordPiece> getRecordPieces() {
		return entity.getRecordPieces();
	}

	@Override
	public final String getSavePath() {
		return entity.getSavePath();
	}

	@Override
	public final boolean isBackward() {
		return entity.isBackward();
	}
	
	@Override
	public final boolean isMusicEnabled() {
		return entity.isMusicEnabled();
	}
	
	@Override
	public final FilterType getFilterType() {
		return entity.getFilterType();
	}
	
	/**
	 * Returns null in every case rather than reading the entity, so callers must check for null
	 * before iterating.
	 */
	@Override
	public final ArrayList<DoGenerateEntity> getGenerateEntities() {
		return null;
	}
	
	@Override
	public final void setRecordPieces(List<RecordPiece> recordPieces) {
		entity.setRecordPieces(recordPieces);
	}
	
	@Override
	public final boolean getMute() {
		return entity.getMute();
	}
	
	@Override
	public final void setBackward(boolean backward) {
		entity.setBackward(backward);
	}
	
	@Override
	public final void setFilterType(FilterType filterType) {
		entity.setFilterType(filterType);
		// Selecting a filter overwrites the music path with the name mapped for that filter; call
		// setMusicPath afterwards to keep a custom track, since the last of the two calls wins.
		String name = FilterPackageMusicName.getMusicName(filterType);
		entity.setMusicPath(name);
	}
	
	@Override
	public final void setMusicPath(String musicPath) {
		entity.setMusicPath(musicPath);
	}
	
	@Override
	public final void setMute(boolean isMute) {
		entity.setMute(isMute);
	}
}
