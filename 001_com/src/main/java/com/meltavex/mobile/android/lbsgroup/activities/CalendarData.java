/*
 * Holds one group-activity reminder: fire time, title, content, group and activity ids and a name.
 * It has two serial forms that must stay in step with their readers. toString writes a '#'-joined
 * line that RenCalendar stores and parse reads back, and writeToParcel writes fields in the order
 * createFromParcel reads them. The parcel carries name, but parse skips the string form's name
 * field.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Logger;

public class CalendarData implements Parcelable{
	public long time;
	public String title;
	public String content;
	public long groupId;
	public long activityId;
	public String name;
	private Logger<CalendarData> logger = new Logger<>(this);
	/**
	 * parse from a '#'-separated string
	 * 
	 * @param subString
	 * @return 是否解析成功。
	 */
	public boolean parse(String subString) {
		// Reads five fields, each ended by '#': time, title, content, group id and activity id;
		// anything after the fifth '#' is ignored. For example, "5000#t#c#12#34#n" yields time
		// 5000, title t, content c, groupId 12 and activityId 34 and returns true.
		if (subString.contains("#")) {
			int i = subString.indexOf("#");
			String st = subString.substring(0, i);
			logger.debug(" st "+st);

			if (!TextUtils.isDigitsOnly(st)) {
				return false;
			}
			this.time = Long.valueOf(st);

			subString = subString.substring(i + 1);

			logger.debug(" laststring1  "+subString);
			i = subString.indexOf("#");

			this.title = subString.substring(0, i);
			logger.debug(" title  "+title);
			subString = subString.substring(i + 1);
			logger.debug(" laststring2  "+subString);


			i = subString.indexOf("#");
			this.content = subString.substring(0, i);
			logger.debug(" content  "+content);
			subString = subString.substring(i + 1);
			i = subString.indexOf("#");
			String gid = subString.substring(0, i);
			logger.debug(" gid  "+gid);

			subString = subString.substring(i + 1);
			i = subString.indexOf("#");
			String aid = subString.substring(0, i);
			logger.debug(" aid  "+gid);

			// When this check fails, time, title and content have already been overwritten.
			if (!TextUtils.isDigitsOnly(gid)
					||!TextUtils.isDigitsOnly(aid)) {
				return false;
			}
			
			this.groupId = Integer.valueOf(gid);
			this.activityId = Integer.valueOf(aid);
			return true;
		} else {
			return false;
		}
	}
	@Override
	public String toString() {
		String ret = time + "#" + title + "#" + content + "#"
				+ groupId + "#" + activityId + "#"+name;
		logger.debug(ret);
		return ret;
	}
	public CalendarData() {
		
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		  // The order groupId, activityId, time, title, content, name must match createFromParcel
		  // exactly.
		  dest.writeLong(groupId);
		  dest.writeLong(activityId);
		  dest.writeLong(time);
		  dest.writeString(title);
		  dest.writeString(content);
		  dest.writeString(name);

	}
	public static final Parcelable.Creator<CalendarData> CREATOR =  
		        new Parcelable.Creator<CalendarData>() {  
		  
		            @Override  
		            public CalendarData createFromParcel(Parcel source) {  
		                CalendarData ret = new CalendarData();  
		                ret.groupId = source.readLong();
		                ret.activityId = source.readLong();
		                ret.time = source.readLong();
		                ret.title = source.readString();
		                ret.content = source.readString();
		                ret.name = source.readString();
		                return ret;  
		            }  
		  
		            @Override  
		            public CalendarData[] newArray(int size) {  
		                return new CalendarData[size];  
		            }  
		  
		        };  

}
