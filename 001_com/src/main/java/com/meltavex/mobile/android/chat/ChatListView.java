package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatListView extends ListView
{
  public ChatListView(Context paramContext)
  {
    super(paramContext);
  }

  public ChatListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public ChatListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * After any size change it jumps to the end of the list, position equal to the adapter count,
   * and hides the selector highlight.
   */
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    if (getAdapter() != null)
      setSelection(getAdapter().getCount());
    getSelector().setVisible(false, false);
  }
}
