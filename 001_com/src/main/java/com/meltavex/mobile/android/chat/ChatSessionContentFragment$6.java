/*
 * Click listener that builds the fragment's popup window and shows it as a drop-down anchored to
 * the clicked view. The offsets come from two dimension resources read through the stored context.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.view.View;

class ChatSessionContentFragment$6
  implements View.OnClickListener
{
  private ChatSessionContentFragment fragment;
  private Context context;

  ChatSessionContentFragment$6(ChatSessionContentFragment fragment, Context context)
  {
    this.fragment = fragment;
    this.context = context;
  }

  public void onClick(View view)
  {
    // initPopupWindow must run first so that popupWindow is set before showAsDropDown uses it.
    ChatSessionContentFragment.initPopupWindow(this.fragment, this.context);
    this.fragment.popupWindow.showAsDropDown(view, (int)this.context.getResources().getDimension(2131165735), (int)this.context.getResources().getDimension(2131165736));
  }
}
