/*
 * Back-button click handler that pops the cover editing fragment off its hosting activity's
 * fragment stack.
 */
package com.meltavex.mobile.android.video.edit;

import android.view.View;

class VideoCoverEditFragment$1 implements View.OnClickListener {
	private VideoCoverEditFragment fragment;

	VideoCoverEditFragment$1(VideoCoverEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.getActivity().popFragment();
	}
}
