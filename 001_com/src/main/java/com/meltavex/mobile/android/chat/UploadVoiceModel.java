package com.meltavex.mobile.android.chat;

/**
 * Plain holder for one voice upload's data and state. Only cancelled is private.
 */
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
	
	private boolean cancelled;
	
	public static final class Mode {
		private static String END = "end";
	}
}
