/*
 * Touch listener that dismisses the fragment's popup on any touch. It returns true, so the event
 * is consumed and no other handler receives it.
 */
package com.meltavex.mobile.android.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatSessionContentFragment$9
  implements View.OnTouchListener
{
  private ChatSessionContentFragment fragment;

  ChatSessionContentFragment$9(ChatSessionContentFragment fragment)
  {
    this.fragment = fragment;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    this.fragment.popupWindow.dismiss();
    return true;
  }
}
