/*
 * Builds the order in which recorded frames are visited, as [pieceIndex, frameIndex] pairs across
 * all pieces, either forward or fully reversed.
 */
package com.meltavex.mobile.android.shortvideo.util;

import com.meltavex.mobile.android.shortvideo.model.RecordPiece;

import java.util.LinkedList;
import java.util.List;

public class PreviewUtils {
    /**
     * 片段和帧的顺序
     */
    public enum SequenceMode {
        /** 升序 */
        ASC,
        /** 降序 */
        DESC
    }

    /**
     * Indices refer to positions in pieces and in each piece's frameIds, not to frame id values;
     * an empty list gives an empty result.
     */
    public static LinkedList<int[]> buildPlaybackOrder(List<RecordPiece> pieces, SequenceMode mode) {
        LinkedList<int[]> queryParam = new LinkedList<int[]>();
        switch (mode) {
            // Pieces with 2 and 1 frames give [0,0], [0,1], [1,0].
            case ASC:
                for (int i = 0; i < pieces.size(); i++) {
                    RecordPiece piece = pieces.get(i);
                    for (int j = 0; j < piece.frameIds.size(); j++) {
                        queryParam.add(new int[]{i, j});
                    }
                }
                break;
            // The same pieces give [1,0], [0,1], [0,0]: the pieces and the frames inside each
            // piece are both reversed.
            case DESC:
                for (int i = pieces.size() - 1; i >= 0; i--) {
                    RecordPiece piece = pieces.get(i);
                    for (int j = piece.frameIds.size() - 1; j >= 0; j--) {
                        queryParam.add(new int[]{i, j});
                    }
                }
                break;
        }
        return queryParam;
    }
    private static int pieceIndex;
    private static int itemIndex;
    private static int sequenceIndex = 1;
}
