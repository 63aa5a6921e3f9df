package com.meltavex.mobile.android.places;

import android.content.DialogInterface;

/** Back on C_PoiList's progress: the pending locate is no longer waited for. */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private final C_PoiList list;

	ProgressCancelListener(C_PoiList list) {
		this.list = list;
	}

	public void onCancel(DialogInterface dialog) {
		list.stopLocating();
		list.checking = false;
		list.setTitleProgress(false);
	}
}
