/*
 * Serializable holder for a chat user's start, used and remaining time plus a status; status
 * starts at 1, the same value as STATE_ONLINE, and toString prints use time, remaining time and
 * status.
 */
package com.meltavex.mobile.android.privatechat;

import java.io.Serializable;

public class PrivateChatUserState implements Serializable {
  public long startTime;
  public long useTime;
  public long remainTime;

  private static int STATE_ONLINE = 1;
  private static int STATE_BUSY = 2;
  private static int STATE_OFFLINE = 3;


  @Override
  public String toString() {
    return "\n" +
            "useTime = " + useTime + "\n"+
            "remainTime = " + remainTime + "\n"+
            "status = " + status;
  }

  public int status = 1;
}
