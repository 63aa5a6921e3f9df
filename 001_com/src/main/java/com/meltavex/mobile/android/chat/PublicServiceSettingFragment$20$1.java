/*
 * Shows a toast for a share whose reply result was 1, reading the string from the application
 * context's resources.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;

class PublicServiceSettingFragment$20$1
  implements Runnable
{
  PublicServiceSettingFragment$20$1(PublicServiceSettingFragment$20 response)
  {
  }

  @Override
  public void run()
  {
    Methods.showToast(RenrenApplication.getContext().getResources().getString(2131756321), true);
  }
}
