/*
 * Wraps a text message as an XMPP node named AckOnline whose XML form is only the message followed
 * by one space, with no element markup.
 */
package com.meltavex.mobile.android.ui.base;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;

public class AckOnline extends XMPPNode{
	private String message = "";
	public AckOnline(){
		super("AckOnline");
	}
	public AckOnline(String message){
		super("AckOnline");
		this.message = message;
	}
    @Override
    public String toXMLString() {
        StringBuilder ack = new StringBuilder(message+" ");  
        return ack.toString();
    }
}
