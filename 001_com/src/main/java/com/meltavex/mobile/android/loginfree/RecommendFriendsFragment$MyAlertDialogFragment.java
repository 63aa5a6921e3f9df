/*
 * Shows a date-picker dialog built from the owning fragment's year, month, day and date listener,
 * chosen by the dialogId argument that newInstance stores.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

public class RecommendFriendsFragment$MyAlertDialogFragment extends
		DialogFragment {

	private RecommendFriendsFragment fragment;

	public RecommendFriendsFragment$MyAlertDialogFragment(
			RecommendFriendsFragment recommendfriendsfragment) {
		fragment = recommendfriendsfragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return a();
	}

	/**
	 * getArguments must return a bundle, as newInstance ensures; dialogId 1 gives the date picker
	 * and any other id returns null.
	 */
	public final Dialog a() {
		DatePickerDialog datepickerdialog;
		Bundle bundle = getArguments();
		datepickerdialog = null;
		switch (bundle.getInt("dialogId")) {
		case 1:
			datepickerdialog = new DatePickerDialog(fragment.activity,
					fragment.dateSetListener, fragment.year, fragment.month, fragment.day);
			break;

		default:
			break;
		}
		return datepickerdialog;
	}

	/**
	 * Creates a new dialog bound to the same owning fragment with the given dialogId; this
	 * instance is left unchanged.
	 */
	public final RecommendFriendsFragment$MyAlertDialogFragment newInstance(
			int i) {
		RecommendFriendsFragment$MyAlertDialogFragment myalertdialogfragment = new RecommendFriendsFragment$MyAlertDialogFragment(
				fragment);
		Bundle bundle = new Bundle();
		bundle.putInt("dialogId", i);
		myalertdialogfragment.setArguments(bundle);
		return myalertdialogfragment;
	}
}
