package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

/** The place name in a check-in's or an evaluation's header: opens the place. */
class PoiNameClickListener implements View.OnClickListener {
	private final Activity activity;
	private final String pid;
	private final String poiName;

	PoiNameClickListener(CheckInComment comment) {
		this(comment, comment.pid, comment.poiName);
	}

	PoiNameClickListener(EvaluationComment comment) {
		this(comment, comment.pid, comment.poiName);
	}

	private PoiNameClickListener(Activity activity, String pid, String poiName) {
		this.activity = activity;
		this.pid = pid;
		this.poiName = poiName;
	}

	public void onClick(View v) {
		// Without a place id there is no place to open.
		if (TextUtils.isEmpty(pid)) {
			return;
		}
		PoiFragment.startPoi(activity, pid, 0L, 255000000L, 255000000L, 1, poiName, 0);
	}
}
