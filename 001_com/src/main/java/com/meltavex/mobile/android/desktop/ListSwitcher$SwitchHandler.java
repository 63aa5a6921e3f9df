/*
 * Forwards each message whose what is 1000, the switcher's animation message, to computeAnimation
 * on the handler's thread; other messages are ignored.
 */
package com.meltavex.mobile.android.desktop;

import android.os.Handler;
import android.os.Message;

class ListSwitcher$SwitchHandler
  extends Handler
{
  private ListSwitcher switcher;
  
  ListSwitcher$SwitchHandler(ListSwitcher listSwitcher)
  {
    this.switcher = listSwitcher;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1000:
      this.switcher.computeAnimation();
      break;
    default:
      break;
    }
  }
}
