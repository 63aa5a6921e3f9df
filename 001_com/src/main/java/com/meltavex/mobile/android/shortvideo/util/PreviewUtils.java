/*
 * Flattens recorded pieces into a play order of {pieceIndex, frameIndex} pairs, either front to
 * back or back to front.
 */
package com.meltavex.mobile.android.shortvideo.util;

import com.meltavex.mobile.android.shortvideo.model.RecordPiece;

import java.util.LinkedList;
import java.util.List;

public class PreviewUtils {
	public static enum SequenceMode {
		ASC, DESC;
	}
	
	public static final int MODE_ASC = 0;
	public static final int MODE_DESC = 1;
	public static int index;
	
	/** Same as buildPlayOrder. */
	public static LinkedList<int[]> getFrameOffsets(List<RecordPiece> pieces, SequenceMode mode) {
		return buildPlayOrder(pieces, mode);
	}

	/**
	 * Builds a fresh array for each pair. Example: pieces with 2 frames and 1 frame give ASC
	 * [0,0],[0,1],[1,0] and DESC [1,0],[0,1],[0,0].
	 */
	public static LinkedList<int[]> buildPlayOrder(List<RecordPiece> pieces, SequenceMode mode) {
		LinkedList<int[]> result = new LinkedList<int[]>();
		
		switch (mode) {
		case ASC:
			for (int j = 0; j < pieces.size(); j++) {
				RecordPiece piece = pieces.get(j);
				for (int i = 0; i < piece.video_frame_ids.size(); i++) {
					int[] seq_video_frame = {j, i};
					result.add(seq_video_frame);
				}
			}
			break;
		case DESC:
			for (int j = pieces.size() - 1; j >= 0; j--) {
				RecordPiece piece = pieces.get(j);
				for (int i = piece.video_frame_ids.size() - 1; i >= 0; i--) {
					int[] seq_video_frame = {j, i};
					result.add(seq_video_frame);
				}
			}
			break;
		// Not reached for either enum value; a null mode throws NullPointerException at the
		// switch.
		default:
			break;
		}
		
		return result;
	}
}
