/*
 * Data holder pairing a play state and offset range with a result listener.
 */
package com.meltavex.mobile.android.audio;

public class AudioAddInfo {

    /**播放状态**/
    private int state = 0;
	/**加载data起始偏移点**/
	private int startOffset;
	/**加载data终点偏移点**/
	private int endOffset;

	private IAudioResponse responseListener;

}
