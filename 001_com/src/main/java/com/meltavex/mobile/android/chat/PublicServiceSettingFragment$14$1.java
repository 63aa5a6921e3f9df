/*
 * Runs after a room has been created for a recommendation to several friends. It dismisses the
 * progress bar, logs the room name and sends the account card into the new room, using the
 * fragment's current account fields.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.utils.Methods;

class PublicServiceSettingFragment$14$1
  implements Runnable
{
  private PublicServiceSettingFragment$14 createRoom;
  private Room room;

  PublicServiceSettingFragment$14$1(PublicServiceSettingFragment$14 createRoom, Room room)
  {
    this.createRoom = createRoom;
    this.room = room;
  }

  @Override
  public void run()
  {
    Methods.log(null, "dev", "onProcessNode create room");
    this.createRoom.fragment.dismissProgressBar();
    Methods.log(null, "dev", "create room return name " + this.room.roomName);
    this.createRoom.fragment.sendCardToRoom(this.createRoom.fragment.accountId, this.createRoom.fragment.accountName, this.createRoom.fragment.headUrl, this.createRoom.fragment.accountDesc, this.room);
  }
}
