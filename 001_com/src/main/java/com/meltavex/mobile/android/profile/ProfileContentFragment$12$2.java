package com.meltavex.mobile.android.profile;

import android.content.Intent;

import com.meltavex.mobile.android.ui.base.ProfileHeadView;
import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$12$2
  implements Runnable
{
  private byte[] bytes;
  private ProfileContentFragment$12 outer;

  ProfileContentFragment$12$2(ProfileContentFragment$12 outer, byte[] bytes)
  {
    this.outer = outer;
    this.bytes = bytes;
  }

  @Override
  public void run()
  {
    // The broadcast goes out only when saveHeadPhoto returns true for the downloaded bytes, so other
    // views can refresh the head.
    if (this.outer.fragment.saveHeadPhoto(this.bytes))
    {
      Methods.logInfo(this, "tag", "个人主页更换头像发送广播，让侧栏修改");
      this.outer.fragment.activity.sendBroadcast(new Intent(ProfileHeadView.modifyHeadPhotoAction));
    }
  }
}
