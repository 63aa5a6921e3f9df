/*
 * View model for the preview page that gives the MP4 copy target and rebuilds record pieces from
 * the newline-separated text under the bundle's "frames_data" key.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.ModInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览页面相关参数
 */
public class PreviewViewModel extends BaseViewModel {
	
	public PreviewViewModel(Bundle b, ModInterface.Trigger t) {
		super(b, t);
	}
	
	public final String getMp4CopyTo() {
		return bundle.getString("mp4_copy_to");
	}
	

	public final List<RecordPiece> parseRecordPieces(String baseDir) {
		List<RecordPiece> result = new ArrayList<RecordPiece>();
		String raw = bundle.getString("frames_data");
		// Each line is parsed on its own, and lines for which RecordPiece.parse returns null are
		// skipped; a missing key makes split throw.
		for (String str : raw.split("\n")) {
			if (RecordPiece.parse(str, baseDir) != null) {
				result.add(RecordPiece.parse(str, baseDir));
			}
		}
		return result;
	}
	
}
