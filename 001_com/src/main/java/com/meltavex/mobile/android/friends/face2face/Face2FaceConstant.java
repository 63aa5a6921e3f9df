package com.meltavex.mobile.android.friends.face2face;

/**
 * Shared string keys for face-to-face friend data; whoever writes and reads them must use
 * identical values, so renaming one breaks the exchange.
 */
public class Face2FaceConstant {
	
	public static final String packageName = "com.meltavex.mobile.addfriends.face2face";
	public static final String notifyTypeKey = "tag_notify_type";
	public static final String uidKey = "uid";
	public static final String nameKey = "name";
	public static final String headUrlKey = "headUrl";
	public static final String statusKey = "status";	
	public static final String neighborsKey = "neighbors";
	
	public static final String requestAcceptedKey = "request_accepted";
	public static final String requestReceivedKey = "request_received";

}
