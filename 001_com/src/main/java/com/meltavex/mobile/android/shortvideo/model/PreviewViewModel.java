/*
 * Extends BaseViewModel with the mp4 copy path and rebuilds recorded pieces from the Bundle's
 * frames_data text.
 */
package com.meltavex.mobile.android.shortvideo.model;

import android.os.Bundle;

import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger;

import java.util.ArrayList;
import java.util.List;

public class PreviewViewModel extends BaseViewModel {
	public PreviewViewModel(Bundle b, Trigger t) {
		super(b, t);
	}

	public String getMp4CopyTo() {
		return data.getString("mp4_copy_to");
	}

	/** Same as getMp4CopyTo: the path the finished mp4 is copied to. */
	public String getSourcePath() {
		return getMp4CopyTo();
	}

	public List<RecordPiece> loadPieces(String workDirectory) {
		String framesData = data.getString("frames_data");
		List<RecordPiece> le = new ArrayList<RecordPiece>();
		// One piece per line, in RecordPiece.toString form; lines without '@' parse to null and
		// are dropped, and each kept line is parsed twice. A missing frames_data key throws
		// NullPointerException.
		for (String string : framesData.split("\n")) {

			if(RecordPiece.parseLine(string, workDirectory) != null){
			le.add(RecordPiece.parseLine(string, workDirectory));
			}
		}
		return le;
	}

}
