/*
 * Click handler for a status row. It keeps the values the row had when it was bound, including the
 * POI's address, ids and coordinates. On click it builds a status comment model from them and
 * opens the status comment screen in the adapter's activity.
 */
package com.meltavex.mobile.android.places;

import android.text.SpannableString;
import android.view.View;

import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.ui.StatusCommentFragment;
import com.meltavex.mobile.utils.DateFormat;

class NewLocationAdapter$2 implements View.OnClickListener {

    private long addTime;

    private String userName;

    private String statusText;

    private String poiName;

    private String address;
    private String pid;
    private long userId;
    private long sourceId;
    private long lbsId;
    private long longitude;
    private long latitude;

    private NewLocationAdapter adapter;

    /**
     * longitude comes before latitude in this parameter list, and the adapter passes longitudePoi
     * and then latitudePoi to match. Any caller must keep that order, or the two coordinates swap.
     */
    NewLocationAdapter$2(NewLocationAdapter newLocationAdapter, long addTime, String userName, String statusText, String poiName, String address, String pid, long userId, long sourceId, long lbsId, long longitude, long latitude) {
        this.adapter = newLocationAdapter;
        this.addTime = addTime;
        this.userName = userName;
        this.statusText = statusText;
        this.poiName = poiName;
        this.address = address;
        this.pid = pid;
        this.userId = userId;
        this.sourceId = sourceId;
        this.lbsId = lbsId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onClick(View v) {
        // The model takes the POI data (name, address, pid, lbsId, longitude, latitude) next to
        // the user and status text, so the comment screen can show where the status was posted.
        // The time is formatted from addTime, as in the check-in handler.
        StatusCommentModel statusCommentModel = new StatusCommentModel(null, this.userName, 0, false, new SpannableString(DateFormat.formatTime(this.addTime)), 0, 0, this.statusText, null, null, this.poiName, this.address, this.pid, this.userId, 0L, this.sourceId, this.lbsId, this.longitude, this.latitude, 0, StatusCommentModel.STATE_FIVE);
        StatusCommentFragment.launch(this.adapter.activity, statusCommentModel);
    }
}
