/*
 * XMPP node named "success" whose to, from, type and id attributes map onto public fields through
 * @Xml; getId returns the id attribute.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

public class Success extends XMPPNode {
  public Success() {
    super("success");
  }
  
  @Xml("to")
  public String to;
  
  @Xml("from")
  public String from;
  
  @Xml("type")
  public String type;
  
  @Xml("id")
  public String id;
  
  @Override
  public String getId() {
    return id;
  }
}
