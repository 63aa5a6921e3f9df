package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

/**
 * The activation request of an official public account, sent as an iq with its reply handler.
 */
public class PAActivationRequester extends IqNodeMessage {

    public PAActivationRequester(Iq request, ResponseActionHandler<Iq, Iq> handler) {
        super(request, handler);
    }
}
