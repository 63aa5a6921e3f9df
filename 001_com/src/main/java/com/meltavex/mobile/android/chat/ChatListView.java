/*
 * List view for chat that, whenever its size changes, selects the position equal to the adapter's
 * count to move to the end of the list, and hides its selector drawable.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatListView extends ListView
{
  public ChatListView(Context context)
  {
    super(context);
  }

  public ChatListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public ChatListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    if (getAdapter() != null)
      setSelection(getAdapter().getCount());
    getSelector().setVisible(false, false);
  }
}
