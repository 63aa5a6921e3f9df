/*
 * Holds one subtitle entry: text, start and end times, duration, style and the raw time line, with
 * -1 marking unset times.
 */
package com.meltavex.mobile.android.video.entity;

/**
 * 表示一行字幕条目
 *
 */
public class SubtitleLine implements Cloneable{
	
	public String text = "";
	public double startTime = -0x01;
	public double endTime = -0x01;
	public double duration = -1;
	public String style = "";
	/** 字幕文件里的时间行，如 00:00:01,000 --> 00:00:02,500 */
	public String timeLine = "";

	/**
	 * Object.clone copies every field; all of them are primitives or Strings, so the copy shares
	 * no mutable state.
	 */
	protected final SubtitleLine copy() throws CloneNotSupportedException {
		return (SubtitleLine) super.clone();
	}
}
