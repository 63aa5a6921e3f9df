/*
 * Negative button of the recommend dialog; its click handler does nothing.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class PublicServiceSettingFragment$5$1
  implements View.OnClickListener
{
  PublicServiceSettingFragment$5$1(PublicServiceSettingFragment$5 receiver)
  {
  }

  @Override
  public void onClick(View view)
  {
  }
}
