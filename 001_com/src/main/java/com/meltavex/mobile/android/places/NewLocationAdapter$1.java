/*
 * Click handler for a check-in row. It keeps the values the row had when it was bound. On click it
 * builds a check-in comment model from them and opens the check-in comment screen in the adapter's
 * activity.
 */
package com.meltavex.mobile.android.places;

import android.text.SpannableString;
import android.view.View;

import com.meltavex.mobile.android.comment.CheckInCommentModel;
import com.meltavex.mobile.utils.DateFormat;

class NewLocationAdapter$1 implements View.OnClickListener {

    private long addTime;

    private String userName;

    private String statusText;

    private String poiName;

    private String pid;
    private long userId;
    private long sourceId;

    private NewLocationAdapter adapter;

    /**
     * getView creates a new handler each time it binds a row, so a recycled row always clicks
     * through with its current item's values.
     */
    NewLocationAdapter$1(NewLocationAdapter newLocationAdapter, long addTime, String userName, String statusText, String poiName, String pid, long userId, long sourceId) {
        this.adapter = newLocationAdapter;
        this.addTime = addTime;
        this.userName = userName;
        this.statusText = statusText;
        this.poiName = poiName;
        this.pid = pid;
        this.userId = userId;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        // addTime becomes display text through DateFormat.formatTime and is wrapped in a
        // SpannableString. The model's other fields are filled with positional zeros, false and
        // nulls.
        CheckInCommentModel checkInCommentModel = new CheckInCommentModel(null, this.userName, 0, false, new SpannableString(DateFormat.formatTime(this.addTime)), 0, 0, this.statusText, this.poiName, null, this.pid, 0L, 0L, this.userId, this.sourceId, CheckInCommentModel.STATUS_FIVE);
        CheckInCommentFragment.launch(this.adapter.activity, checkInCommentModel);
    }
}
