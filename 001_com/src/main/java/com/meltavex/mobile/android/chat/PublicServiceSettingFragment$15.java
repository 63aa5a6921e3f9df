/*
 * Pairs the create-room Iq with the PublicServiceSettingFragment$14 handler passed in;
 * createRoomAndSend calls send() on it. Status changes are ignored, and the fragment argument is
 * not kept.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.ResponsableNodeMessage;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

class PublicServiceSettingFragment$15 extends ResponsableNodeMessage<Iq, Iq>
{
  PublicServiceSettingFragment$15(PublicServiceSettingFragment fragment, Iq iq, ResponseActionHandler handler)
  {
    super(iq, handler);
  }

  @Override
  public void onStatusChanged(int status)
  {
  }
}
