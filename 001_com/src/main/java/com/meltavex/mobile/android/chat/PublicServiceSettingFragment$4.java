/*
 * Closes this page if it is still attached to an activity; startChat posts this task 800 ms after
 * opening the chat.
 */
package com.meltavex.mobile.android.chat;

class PublicServiceSettingFragment$4
  implements Runnable
{
  private PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$4(PublicServiceSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (this.fragment.getActivity() != null)
      this.fragment.getActivity().popFragment();
  }
}
