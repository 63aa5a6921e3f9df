/*
 * Posted through the dialog's mHandler after room creation succeeds. It hides the progress bar,
 * stores the new room on the dialog and sends the shared message plus the comment to it as GROUP.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.utils.Methods;

class FeedDialogForShare$4$1 implements Runnable
{
    private Room room;
    private FeedDialogForShare$4 outerTask;

    FeedDialogForShare$4$1(FeedDialogForShare$4 outerTask, Room room)
  {
        this.outerTask = outerTask;
        this.room = room;
  }

  @Override
  public void run()
  {
        Methods.logInfo(null, "dev", "onProcessNode create room");
        this.outerTask.dialog.dismissProgressBar();
        Methods.logInfo(null, "dev", "create room return name " + this.room.roomName);
        String str;
        // The comment is read again here, when the reply arrives, not captured when Send was
        // pressed.
        if (this.outerTask.dialog.commentEdit.getText() == null)
    str = null;
        else
        str = this.outerTask.dialog.commentEdit.getText().toString();
        // createMessage reads dialog.room for GROUP messages, so the room is stored before
        // sending.
        this.outerTask.dialog.room = this.room;
        this.outerTask.dialog.sendShareText(Long.parseLong(this.room.roomId), MessageSource.GROUP, str);
        // With contacts emptied and the room set, a repeated send goes to the new room.
        this.outerTask.dialog.contacts.clear();
  }
}
