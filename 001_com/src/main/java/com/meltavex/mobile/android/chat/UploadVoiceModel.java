/*
 * Plain mutable holder for one voice recording and its upload state, from the recorded bytes and
 * duration through the segment sequence and part count to the sending flag.
 */
package com.meltavex.mobile.android.chat;

public class UploadVoiceModel {

	public int progress;
	
	public ChatMessageModel message;
	
	public String voicePath;
	
	public String fileName;
	
	public byte[] fileData;
	
	public String mode;
	
	public int duration;
	
	public boolean sending;
	
	public int fromId;
	
	public int toId;
	
	/** 分段上传时本段的序号，从"0"开始 */
	public String sequence;
	
	/** 文件分成的段数 */
	public int partCount;
	
	private boolean cancelled;
	
	/** 录音的数据；录音不到一秒时 shouldSave 为 false，超过60秒时 timeout 为 true */
	public byte[] voiceData;
	
	public boolean shouldSave = true;
	
	public boolean timeout;
	
	public static final class Mode {
		private static String END = "end";
	}
}
