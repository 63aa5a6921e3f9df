/*
 * Back button listener: after a successful unfollow it first broadcasts the chat content page's
 * finish action, then pops this fragment.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.view.View;

class PublicServiceSettingFragment$2
  implements View.OnClickListener
{
  private PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$2(PublicServiceSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (this.fragment.focusCanceled)
      this.fragment.getActivity().sendBroadcast(new Intent("chatcontentfragment_finish_self_action"));
    this.fragment.getActivity().popFragment();
  }
}
