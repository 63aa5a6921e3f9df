/*
 * Maps integer feed type codes onto a fixed set of categories through one static lookup, with
 * several codes sharing a category.
 */
package com.meltavex.mobile.android.network.talk.db.orm;

import com.meltavex.mobile.android.newsfeed.NewsfeedType;

public enum 	Feed2TalkType implements NewsfeedType{

	/**
	 * Every constant is returned for at least one code, and OTHER also serves as the fallback.
	 */
	STATUS,BLOG,SHARE_BLOG,PHOTO,SHARE_PHOTO,ALBUM,SHARE_ALBUM,VIDEO,LIVE,SHARE_LIVE,SHORT_VIDEO,LINK,NAME_CARD,OTHER ;
	
	public static Feed2TalkType getFeed2TalkType(int feedType){
		// Starting from OTHER, each group of case labels shares one assignment and ends in break:
		// 2038 gives PHOTO, 2061 gives BLOG, and an unlisted code such as 0 or 5000 keeps OTHER.
		Feed2TalkType result = OTHER;
		switch(feedType){
		case 2009:
		case 2035:
			result = SHARE_ALBUM;
			break;
		case 701:
		case 2038:
			result = PHOTO;
			break;
		case 150:
			result = NAME_CARD;
			break;
		case 104:
		case 2057:
			result = SHARE_ALBUM;
			break;
		case 103:
		case 2036:
		case 2004:
		case 2058:
			result = SHARE_PHOTO;
			break;
		case 2062:
			result = ALBUM;
			break;
		case 502:
		case 2008:
			result = STATUS;
			break;
		case 601:
		case 2061:
			result = BLOG;
			
			break;
		case 102:
		case 2003:
		case 2056:
		case 2032:
			result = SHARE_BLOG;
			break;
		case 2060:
			result = STATUS;
			break;
		case 107:
		case 2005:
			result = LINK;
			break;
		case 117:
			result = SHARE_LIVE;
			break;
		case 708:	
			result = PHOTO;
			break;
		case 709:
			result = ALBUM;
			break;
		case 2012:
			result = BLOG;

			break;
		case 2013:
			result = ALBUM;
			break;
		case 1113:
			result = LIVE;
			break;
		case 1011:
			result = SHORT_VIDEO;
			break;
		case 110:
		case 2006:
		case 2055:
			result = VIDEO;
			break;
		case 4001:
			result = BLOG;
			break;
		case 4002:
			result = STATUS;
			break;
		case 4003:
			result = ALBUM;
			break;
		case 4004:
		case 2063:
			result = PHOTO;
			break;
		case 4005:
			result = LINK;
			break;
		}
		return result;
	}
}
