/*
 * Runs the share for one HotShareEvent and reports its outcome. Message 0 carries the text to
 * share in obj and sends it through ServiceProvider.share with a ShareResponse callback, between
 * InputPublisherFragment.beginSending and endSending. Messages 1 and 2, posted by that callback,
 * show a toast of the event's targetName followed by one of two resource strings; other codes are
 * ignored.
 */
package com.meltavex.mobile.android.hotshare;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

class HotShareEvent$HotShareEventHandler extends Handler
{

    private void sendShare(INetResponse response, String content)
    {
        // Mirrors doShare's flag: the first quick action passes resource 2131099718 as the target,
        // giving 0, while the second passes 2131099719, giving 1.
        int i = event.targetName.equals(Variables.context.getResources().getString(2131099718)) ? 0 : 1;
        ServiceProvider.share(event.sourceId, event.ownerId, event.shareType, i, content, event.extra, 0L, 0L, response, false);
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        default:
            return;

        case 0:
            InputPublisherFragment.beginSending();
            String content = (String)msg.obj;
            HotShareEvent$HotShareEventHandler$ShareResponse response = new HotShareEvent$HotShareEventHandler$ShareResponse(this);
            sendShare(response, content);
            InputPublisherFragment.endSending();
            break;

        case 1:
            Methods.showToast((new StringBuilder()).append(event.targetName).append(Variables.context.getResources().getString(2131099923)).toString(), true);
            break;

        case 2:
            Methods.showToast((new StringBuilder()).append(event.targetName).append(Variables.context.getResources().getString(2131099924)).toString(), true);
            break;
        }
    }

    HotShareEvent$HotShareEventHandler(HotShareEvent event)
    {
        super();
        this.event = event;
    }
    
    /**
     * Its share fields must already be set by doShare when message 0 arrives.
     */
    final HotShareEvent event;

}
