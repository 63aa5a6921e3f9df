package com.meltavex.mobile.android.loginfree.register;

import android.view.View;
import android.widget.AdapterView;

class BaseGetSchoolFragment$1 implements AdapterView.OnItemClickListener {
	private BaseGetSchoolFragment fragment;

	BaseGetSchoolFragment$1(BaseGetSchoolFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Both parallel lists are read at the same position. A position past the end of either list
	 * throws IndexOutOfBoundsException.
	 */
	public void onItemClick(AdapterView parent,
			View view, int position, long id) {
		fragment.schoolName = ((String)fragment.schoolNames.get(position));
		// Unboxing assumes schoolIds holds only Integer values.
		fragment.schoolId = ((Integer)fragment.schoolIds.get(position)).intValue();
		fragment.onSchoolSelected(fragment.schoolName, view);
	}
}
