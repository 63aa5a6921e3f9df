/*
 * Holds one advertisement entry for the news feed as a plain mutable record: display style,
 * priority, position index, a count, a timestamp and an expiry time, plus title, body text, link
 * target and image URL. Callers fill it through the public final setters. From outside only the
 * index and the image URL can be read back, because every other getter is private.
 */
package com.meltavex.mobile.android.newsfeed;

public class NewsfeedAdsItem {
	
	    private int style;
	    private int priority;
	    private int index;
	    private int count;
	    private long timestamp;
	    /**
	     * Expiry moment kept apart from timestamp. Nothing in this class compares the two, so
	     * their unit and meaning come from whoever sets them.
	     */
	    private long expireTime;
	    private String title;
	    private String content;
	    private String link;
	    private String imageUrl;
	    
		private long getExpireTime(){
	    	return this.expireTime;
	    }
	   
	    private int getPriority(){
	    	return this.priority;
	    }
	 
	    private int getCount(){
	    	return this.count;
	    }
	    private long getTimestamp() {
	        return this.timestamp;
	    }
	    private String getContent() {
	        return this.content;
	    }
	    private String getLink() {
	        return this.link;
	    }
	    private String getTitle() {
	        return this.title;
	    }
	    private int getStyle() {
	        return this.style;
	    }
	
	    public final int getIndex() {
	        return this.index;
	    }


	    public final void setIndex(int index) {
	        this.index = index;
	    }
	    public final void setTimestamp(long timestamp) {
	        this.timestamp = timestamp;
	    }
	
	    public final void setTitle(String title) {
	        this.title = title;
	    }
	
	    public final String getImageUrl() {
	        return this.imageUrl;
	    }
	    public final void setCount(int count){
	    	this.count = count;
	    }
	    public final void setExpireTime(long expireTime){
	    	this.expireTime = expireTime;
	    }
	   
	    public final void setContent(String content) {
	        this.content = content;
	    }
	    public final void setStyle(int style) {
	        this.style = style;
	    }
	
	    public final void setLink(String link) {
	        this.link = link;
	    }
	    public final void setPriority(int priority) {
	        this.priority = priority;
	    }
	    public final void setImageUrl(String imageUrl) {
	        this.imageUrl = imageUrl;
	    }
}
