/*
 * Click handler for a photo row. It keeps the poster's name and id, the source id and the POI's
 * details. On click it builds a photo comment model and opens the photo comment screen in the
 * adapter's activity.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.comment.PhotoCommentModel;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;

class NewLocationAdapter$3 implements View.OnClickListener {

    private String userName;

    private long userId;

    private long sourceId;

    private long lbsId;

    private String pid;
    private String poiName;
    private String address;
    private long longitude;
    private long latitude;

    private NewLocationAdapter adapter;

    /**
     * As in the status handler, longitude comes before latitude here, and the adapter passes its
     * POI coordinates in that order.
     */
    NewLocationAdapter$3(NewLocationAdapter newLocationAdapter, String userName, long userId, long sourceId, long lbsId, String pid, String poiName, String address, long longitude, long latitude) {
        this.adapter = newLocationAdapter;
        this.userName = userName;
        this.userId = userId;
        this.sourceId = sourceId;
        this.lbsId = lbsId;
        this.pid = pid;
        this.poiName = poiName;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onClick(View v) {
        // Unlike the check-in and status handlers, this model gets no formatted time and no status
        // text. The photo model's remaining fields are filled with null, zero, an empty string and
        // true.
        PhotoCommentModel photoCommentModel = new PhotoCommentModel(null, this.userName, this.userId, 0, false, null, 0, 0, null, null, null, this.sourceId, null, "", this.lbsId, this.pid, this.poiName, this.address, this.longitude, this.latitude, 0L, true);
        PhotoCommentFragment.launch(this.adapter.activity, photoCommentModel);
    }
}
