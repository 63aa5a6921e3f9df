/*
 * Positive button of the recommend dialog: sends the account as a business card to the target
 * chosen by receiverType. With no connection it only shows the network error toast. For "friend",
 * one contact gets a direct card, and more than one contact first gets a new room through
 * createRoomAndSend; an empty or null list sends nothing. "lbsGroup" and "chatGroup" send to room,
 * and "session" sends to session.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.utils.Methods;

class PublicServiceSettingFragment$5$2
  implements View.OnClickListener
{
  private PublicServiceSettingFragment$5 receiver;

  PublicServiceSettingFragment$5$2(PublicServiceSettingFragment$5 receiver)
  {
    this.receiver = receiver;
  }

  @Override
  public void onClick(View view)
  {
    if (!Utils.isConnected())
    {
      Methods.showToastByNetworkError();
      return;
    }
    if ((this.receiver.fragment.receiverType.equals("friend")) && (this.receiver.fragment.contacts != null))
    {
      // sendBusinessCard takes headUrl before accountDesc and accountName last, unlike the room
      // and session senders, which take accountName second.
      if (this.receiver.fragment.contacts.size() == 1)
        this.receiver.fragment.sendBusinessCard(this.receiver.fragment.contacts.get(0), this.receiver.fragment.accountId, this.receiver.fragment.headUrl, this.receiver.fragment.accountDesc, this.receiver.fragment.accountName);
      else if (this.receiver.fragment.contacts.size() > 1)
        this.receiver.fragment.createRoomAndSend();
    }
    if ((this.receiver.fragment.receiverType.equals("lbsGroup")) || (this.receiver.fragment.receiverType.equals("chatGroup")))
      this.receiver.fragment.sendCardToRoom(this.receiver.fragment.accountId, this.receiver.fragment.accountName, this.receiver.fragment.headUrl, this.receiver.fragment.accountDesc, this.receiver.fragment.room);
    if (this.receiver.fragment.receiverType.equals("session"))
      this.receiver.fragment.sendCardToSession(this.receiver.fragment.accountId, this.receiver.fragment.accountName, this.receiver.fragment.headUrl, this.receiver.fragment.accountDesc, this.receiver.fragment.session);
  }
}
