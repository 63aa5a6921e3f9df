/*
 * IqNodeMessage that sends the delete-session request with the $12$2$1$1 handler attached. Its
 * status hook reacts only to statuses 3 and 5, hiding progress and showing a fixed toast. This
 * override ignores every other status and leaves replies to the attached handler.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupprofile;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$12$2$1$2 extends IqNodeMessage {
    private LbsGroupProfileSettingFragment$12$2$1 outer;

    LbsGroupProfileSettingFragment$12$2$1$2(LbsGroupProfileSettingFragment$12$2$1 listener, Iq iq, ResponseActionHandler handler) {
        super(iq, handler);
        outer = listener;
    }

    @Override
    public void onStatusChanged(int status) {
        switch (status) {
            case 3:
            case 5:
                this.outer.outer.outer.fragment.setProgressVisible(false);
                Methods.showToast(this.outer.outer.outer.fragment.activity, 2131755832, false);
        }

    }
}
