/*
 * IqNodeMessage that sends the delete-session request and watches its send status. Statuses 3 and
 * 5 both clear the loading indicator and show the request_server_fail toast. Every other status is
 * ignored, which leaves success and server errors to the ResponseActionHandler passed to the
 * constructor.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.ResponseActionHandler;
import com.meltavex.mobile.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.mobile.android.network.talk.xmpp.node.Iq;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupProfileSettingFragment$12$2$1$2 extends IqNodeMessage
{
    private LbsGroupProfileSettingFragment$12$2$1 outer;

    LbsGroupProfileSettingFragment$12$2$1$2(final LbsGroupProfileSettingFragment$12$2$1 outer, final Iq request, final ResponseActionHandler responseActionHandler)
    {
        super(request, responseActionHandler);
        this.outer = outer;
    }
    
    public void onStatusChanged(final int n)
    {
        switch (n)
        {
            case 3:
            case 5:
                outer.outer.outer.fragment.setLoading(false);
                Methods.showToast(outer.outer.outer.fragment.activity, R.string.request_server_fail, false);
                break;
            default:
                break;
        }
    }
}
