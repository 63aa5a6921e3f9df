/*
 * Plain holder pairing image bytes with request and group ids. The setter stores the array
 * reference as given and the getter returns it without copying.
 */
package com.meltavex.mobile.android.queue;

public class UploadImageModel {
	
	private long requestId;
	private long groupId;
	private byte[] imageData;
	
	
	public long getRequestId() {
		return requestId;
	}
	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
	public long getGroupId() {
		return groupId;
	}
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	public byte[] getImageData() {
		return imageData;
	}
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
	
	

}
