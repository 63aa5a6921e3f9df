/*
 * Empty XMPP node named "time", with no mapped attributes of its own.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class Time extends XMPPNode {
  public Time() {
    super("time");
  }
  
}
