/*
 * Turns an http or https image URL into a thumbnail URL by inserting "/p/", a fixed size tag and
 * an underscore before the last path segment, and by adding ".jpg" to GIF names; any other input
 * comes back unchanged.
 */
package com.meltavex.mobile.android.utils;

import android.text.TextUtils;
import android.util.Log;

public class ThumbnailServiceutil {
	
	public static String getThumbnailUrl(String url){
		if(!TextUtils.isEmpty(url) && url.startsWith("http")){
			String path = url.substring(0, url.lastIndexOf("/"));
			StringBuilder builder = new StringBuilder();
			builder.append(path);
			builder.append("/p/");
			builder.append("m2w480hq85lt");
			builder.append("_");
			builder.append(url.substring(path.length()+1));

			if(url.endsWith(".gif")){
				builder.append(".jpg");
			}

			Log.i("stringBuilder", "" + builder.toString());
			return builder.toString();
		}
		return url;
	}

	public static String toThumbnailUrl(String url) {
		return getThumbnailUrl(url);
	}
}
