package com.meltavex.mobile.android.news;

import java.util.Vector;

/**
 * 已发出的新鲜事通知和地点通知的 id, 取消通知时逐个 cancel
 */
public class NewsNotificationStore {

    public static final Vector newsNotificationIds = new Vector();

    public static final Vector poiNotificationIds = new Vector();
}
