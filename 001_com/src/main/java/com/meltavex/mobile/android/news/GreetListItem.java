/*
 * Holds one greeting row for the list, with public fields filled by the data layer; its natural
 * order puts the newest time first.
 */
package com.meltavex.mobile.android.news;

public class GreetListItem implements Comparable 
{
	public int mediaType=0;//0文本  1图片
	public String imageUrl="";
	public String headUrl;
	public String typeInfo;
	public String userName;
	public String uid;
	public String content;
	public long time;
	public long id;
	public int unreadCount;
	
	private int compareByTime (GreetListItem another) {

		if (this.time > another.time) {
			return -1;
		}
		else if (this.time < another.time) {
			return 1;
		}
		else {
			return 0;
		}
	}
	
	@Override
	public int compareTo(Object o) {

		// Any argument that is not a GreetListItem throws ClassCastException. For times 200 and
		// 100, the result is -1, so 200 sorts first.
		GreetListItem another = (GreetListItem)o;
		if (this.time > another.time) {
			return -1;
		}
		else if (this.time < another.time) {
			return 1;
		}
		else {
			return 0;
		}
	}


}
