/*
 * Defines the settings contract of an encode job: its source type, recorded pieces, mute, backward
 * playback, filter and music path, plus getters that read these back along with the save path and
 * music flag. VideoEncodeManager implements it over a single entity.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.shortvideo.entity.DoGenerateEntity;
import com.meltavex.mobile.android.shortvideo.model.RecordPiece;

import java.util.ArrayList;
import java.util.List;

public interface VideoEncodeProxy {

	void setEncodeFromType(VideoEncodeFromType fromType);
	
	void setRecordPieces(List<RecordPiece> pieces);
	
	void setMute(boolean isMute);
	
	void setBackward(boolean backward);
	
	void setFilterType(FilterType type);
	
	void setMusicPath(String musicPath);
	
	
	ArrayList<DoGenerateEntity> getGenerateEntities();
	
	List<RecordPiece> getRecordPieces();
	
	String getSavePath();
	
	boolean getMute();
	
	boolean isBackward();
	
	FilterType getFilterType();
	
	boolean isMusicEnabled();
}
