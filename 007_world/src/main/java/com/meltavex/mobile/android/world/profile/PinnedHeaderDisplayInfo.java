/*
 * Result of one pinned header calculation: visibility, top offset and date text.
 */
package com.meltavex.mobile.android.world.profile;

class PinnedHeaderDisplayInfo{
  int mVisibility;
  int offsetY;
  String mText;
  private MessageListAdapter adapter;
  PinnedHeaderDisplayInfo(MessageListAdapter adapter){}
}
