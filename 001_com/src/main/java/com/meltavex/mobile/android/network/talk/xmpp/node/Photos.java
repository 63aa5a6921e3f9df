/*
 * Wraps a "photos" node; its repeated photo children go into photoList, which starts as an empty
 * list rather than null.
 */
package com.meltavex.mobile.android.network.talk.xmpp.node;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.Xml;

import java.util.ArrayList;

@SuppressWarnings({ "serial" })
public class Photos extends XMPPNode {
    @Xml("photo")
    public ArrayList<Photo> photoList = new ArrayList<Photo>();

    public Photos() {
        super("photos");
    }
}
