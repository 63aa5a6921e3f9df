/*
 * Join-button listener. It submits an OpLog entry, then sends a join request with currentPlayerId
 * and the logged-in user's id; the nested handler processes the reply.
 */
package com.meltavex.mobile.android.live.fansgroup;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Variables;

class FansGroupManager$3 implements View.OnClickListener {
    final FansGroupManager manager;

    FansGroupManager$3(FansGroupManager fansGroupManager) {
        this.manager = fansGroupManager;
    }

    public void onClick(View view) {
        OpLog.create("Gf").setAction("Aa").submit();
        ServiceProvider.fansGroupJoin(new FansGroupManager$3$1(this), this.manager.currentPlayerId, Variables.user_id);
    }
}
