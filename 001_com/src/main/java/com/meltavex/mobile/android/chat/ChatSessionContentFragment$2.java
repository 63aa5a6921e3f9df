/*
 * Click listener that opens the phone-number input screen from the fragment's activity, passing
 * the fixed arguments 1, 2, 0 and a "desktop" tag.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.loginB.register.ui.InputPhoneFragmentLogB;

class ChatSessionContentFragment$2
  implements View.OnClickListener
{
  private ChatSessionContentFragment fragment;

  ChatSessionContentFragment$2(ChatSessionContentFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    InputPhoneFragmentLogB.show(this.fragment.activity, 1, 2, 0, "desktop");
  }
}
