/*
 * Click listener created by the adapter. Its onClick does nothing, so clicks on it have no effect.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatSessionContentFragment$SessionAdapter$2
  implements View.OnClickListener
{
  ChatSessionContentFragment$SessionAdapter$2(ChatSessionContentFragment$SessionAdapter adapter)
  {
  }

  public void onClick(View view)
  {
  }
}
