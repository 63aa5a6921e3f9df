/*
 * Handles a successful festival-tip response. It parses the tips from the JSON, sets each tip's
 * dismissed flag from a per-user preference, loads each tip's picture into a shared map and then
 * posts NewsfeedContentFragment$29$1 to show the tips on the UI thread. The bitmap loads run
 * inside onSuccess, before the display step is posted.
 */
package com.meltavex.mobile.android.newsfeed;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.FestivalActivityRemind.FestivalActivityRemindManager;
import com.meltavex.mobile.android.FestivalActivityRemind.FestivalActivityRemindTip;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;

class NewsfeedContentFragment$29 extends INetResponseWrapper {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$29(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override // com.meltavex.mobile.net.INetResponseWrapper
    public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
        List<FestivalActivityRemindTip> parseTips = FestivalActivityRemindManager.parseTips(jsonObject);
        // A new map is made on every response, so tips from an earlier request are dropped, and
        // LinkedHashMap keeps the tips in parsed order.
        FestivalActivityRemindManager.tipBitmaps = new LinkedHashMap<>();
        for (FestivalActivityRemindTip festivalActivityRemindTip : parseTips) {
            // The key joins a prefix, the user id and the tip id, so user 42 with tip 7 gives
            // festival_activity_show_tip_427. The floating-image click handler writes this same
            // key.
            festivalActivityRemindTip.dismissed = SharedPrefHelper.getBoolean("festival_activity_show_tip_" + Variables.user_id + festivalActivityRemindTip.id, false);
            Bitmap bitmap = NewsfeedUtils.loadBitmapFromUrl(festivalActivityRemindTip.picUrl);
            FestivalActivityRemindManager.tipBitmaps.put(festivalActivityRemindTip, bitmap);
        }
        this.fragment.runOnUiThread(new NewsfeedContentFragment$29$1(this));
    }
}
