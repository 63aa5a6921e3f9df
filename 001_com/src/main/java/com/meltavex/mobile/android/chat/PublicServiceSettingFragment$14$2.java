/*
 * Runs when room creation fails: it dismisses the progress bar and shows the error message carried
 * by the reply node as a toast.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class PublicServiceSettingFragment$14$2
  implements Runnable
{
  private PublicServiceSettingFragment$14 createRoom;
  private Iq node;

  PublicServiceSettingFragment$14$2(PublicServiceSettingFragment$14 createRoom, Iq node)
  {
    this.createRoom = createRoom;
    this.node = node;
  }

  @Override
  public void run()
  {
    this.createRoom.fragment.dismissProgressBar();
    Methods.showToast(this.node.getErrorMsg(), true);
  }
}
