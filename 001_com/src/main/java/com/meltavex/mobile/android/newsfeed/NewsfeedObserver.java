/*
 * Contract for a view bound to one feed id that receives data maps pushed by its subject.
 */
package com.meltavex.mobile.android.newsfeed;

import java.util.Map;

public interface NewsfeedObserver {
    void setFeedId(long feedId);
    void setSubject(NewsfeedSubject subject);
    void bindData(Map data);
    long getFeedId();
    void clearSubject();
}
