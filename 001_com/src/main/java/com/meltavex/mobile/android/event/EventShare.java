/*
 * Event object carrying one public boolean share state, set by its constructor.
 */
package com.meltavex.mobile.android.event;

/**
 * 分享操作
 */
public class EventShare {

	public EventShare(boolean shareState){
		this.shareState = shareState;
	}
	
	public boolean shareState;
}
