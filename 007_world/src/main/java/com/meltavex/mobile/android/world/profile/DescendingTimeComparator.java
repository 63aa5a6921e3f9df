/*
 * Orders message items newest first by reversing a comparison of the decimal text of each feed
 * item's time. For example, times 1700 and 1600 put the 1700 item first.
 */
package com.meltavex.mobile.android.world.profile;

import java.util.Comparator;

class DescendingTimeComparator implements Comparator
{
  private MessageListAdapter adapter;
  
  DescendingTimeComparator(MessageListAdapter adapter){
  }
  
  private static int compareByTime(MessageItem item1, MessageItem item2){
    long t1 = item1.newsfeedItem.getTime();
    long t2 = item2.newsfeedItem.getTime();
    String tStr1 = String.valueOf(t1);
    String tStr2 = String.valueOf(t2);
    return - tStr1.compareTo(tStr2);
  }

  @Override
  public int compare(Object arg0, Object arg1)
  {
    return compareByTime((MessageItem)arg0, (MessageItem)arg1);
  }
}
