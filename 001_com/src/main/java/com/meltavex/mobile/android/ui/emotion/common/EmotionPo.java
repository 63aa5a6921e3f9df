/*
 * Holds one emoticon record from the provider table or the server list: its name, image url, show
 * status and row id. Two records are equal when their name, url and show status all match. The
 * hash covers only the name and url, so records that differ only in show status share a hash but
 * are not equal.
 */
package com.meltavex.mobile.android.ui.emotion.common;

public class EmotionPo {
	private String emotionName = "";
	private String url;
	private byte[] imageBytes;
	private int showStatus;
	private int id;
	private String description;
	public EmotionPo(String emoName,String emotionUr,int emoShowStatus){
		setEmotionName(emoName);
		setUrl(emotionUr);
		setShowStatus(emoShowStatus);
	}
	public String getEmotionName() {
		return emotionName;
	}
	public int getShowStatus() {
		return showStatus;
	}
	public String getUrl() {
		return url;
	}
	public int getId() {
	  return id;
 }
	public void setEmotionName(String EmotionName) {
		this.emotionName = EmotionName;
	}
	@Override
	public boolean equals(Object o) {
		if (o instanceof EmotionPo) {
			EmotionPo ematmp = (EmotionPo) o;
			// Reads the other record's name and url directly, so a null url on either record
			// throws NullPointerException. A null name passed to the constructor does the same,
			// since it replaces the empty default.
			if (ematmp.emotionName.equals(this.emotionName) && ematmp.url.equals(this.url)&&ematmp.showStatus==this.showStatus) {
				return true;
			}
		}
		return false;
	}
	public void setShowStatus(int EmotionShowStatus) {
		this.showStatus = EmotionShowStatus;
	}
	public void setUrl(String EmotionUrl) {
		this.url = EmotionUrl;
	}
	
	public void setId(int id) {
	  this.id = id;
 }
	@Override
	public int hashCode () {
	  return emotionName.hashCode()+url.hashCode();         
}
}
