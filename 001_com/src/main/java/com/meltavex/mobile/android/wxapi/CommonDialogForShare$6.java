/*
 * Wraps the room-creation request node, with $5 as its response handler, for sendToNewRoom to
 * send, and watches its status. Status 3 or 5 posts $6$1 to sizeHandler, which is bound to the
 * thread that built the dialog; every other status is ignored.
 */
package com.meltavex.mobile.android.wxapi;

import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;

    class CommonDialogForShare$6 extends IqNodeMessage {
        final CommonDialogForShare dialog;

        CommonDialogForShare$6(CommonDialogForShare share, Iq iq, ResponseActionHandler responseActionHandler) {
            super(iq, responseActionHandler);
            this.dialog = share;
        }

        @Override
        public void onStatusChanged(int i) {
            switch (i) {
                case 3:
                case 5:
                    this.dialog.sizeHandler.post(new CommonDialogForShare$6$1(this));
                    return;
                default:
                    return;
            }
        }
    }
