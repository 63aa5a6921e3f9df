package com.meltavex.mobile.android.chat.utils;

import android.view.View;

import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

/**
 * Long-press handler that asks the adapter to show the text menu for this message.
 */
public class ChatItemFacade_Text$OnTextLongClickImpl
  implements View.OnLongClickListener
{
  private ChatItemFacade_Text owner;

  private ChatListAdapter adapter = null;
  private ChatMessageModel model;

  public ChatItemFacade_Text$OnTextLongClickImpl(ChatItemFacade_Text outer, ChatListAdapter adapter, ChatMessageModel model)
  {
    this.adapter = adapter;
    this.model = model;
  }

  public boolean onLongClick(View view)
  {
    this.adapter.showTextMenu(this.model);
    // Returning true consumes the long press, so the click listener does not also run when the
    // finger lifts.
    return true;
  }
}
