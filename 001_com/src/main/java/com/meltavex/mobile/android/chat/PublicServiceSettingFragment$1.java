/*
 * Forwards each change of the notification slip button to the fragment as a
 * PublicServiceSettingFragment$9 task, which saves the new value and sets the button to it.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.android.view.SlipButton.OnChangedListener;

class PublicServiceSettingFragment$1
  implements SlipButton.OnChangedListener
{
  private PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$1(PublicServiceSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(View slipButton, boolean isCheck)
  {
    // The task goes through the fragment's overridden runOnUiThread, so during the enter animation
    // the save waits in its queue.
    PublicServiceSettingFragment fragment = this.fragment;
    fragment.runOnUiThread(new PublicServiceSettingFragment$9(fragment, isCheck));
  }
}
