/*
 * Room-creation action for recommending an account to several friends. After the base class
 * processes a reply, the room from getRoom is posted to the static mHandler, and
 * PublicServiceSettingFragment$14$1 sends the card there. An error reply is first handled by the
 * base class; then a task is posted that dismisses progress and shows the error.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.actions.action.responsable.CreateRoom;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

import java.util.ArrayList;

class PublicServiceSettingFragment$14 extends CreateRoom
{
  final PublicServiceSettingFragment fragment;

  PublicServiceSettingFragment$14(PublicServiceSettingFragment fragment, ArrayList list)
  {
    super(list);
    this.fragment = fragment;
  }

  @Override
  public final void onProcessNode(Iq node)
  {
    super.onProcessNode(node);
    Room room = getRoom();
    PublicServiceSettingFragment.mHandler.post(new PublicServiceSettingFragment$14$1(this, room));
  }

  @Override
  public void onRecvErrorNode(Iq node)
  {
    super.onRecvErrorNode(node);
    PublicServiceSettingFragment.mHandler.post(new PublicServiceSettingFragment$14$2(this, node));
  }
}
