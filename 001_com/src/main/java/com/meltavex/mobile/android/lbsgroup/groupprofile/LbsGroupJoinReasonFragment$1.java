/*
 * Click handler for the title-bar send button: it checks the typed join reason and either submits
 * it or shows a toast saying why not.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

class LbsGroupJoinReasonFragment$1 implements View.OnClickListener {

	private LbsGroupJoinReasonFragment fragment;
	
	LbsGroupJoinReasonFragment$1(LbsGroupJoinReasonFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.reason = fragment.reasonEditText.getText().toString();
		// Newlines and spaces are removed before the check, so a reason made only of whitespace
		// counts as empty. For example, "a b\n" becomes "ab", length 2. The stripped text is what
		// gets sent.
		fragment.reason = fragment.reason.replace("\n", "").replace(" ", "");
		if (fragment.reason.length() > 0 && fragment.reason.length() <= fragment.maxLength)// 限制50个字
		{
			if (fragment.isInitProgressBar()) {
				fragment.showProgressBar();
			}
			// submitJoinRequest reads fragment.reason, so the assignment above must come first.
			fragment.submitJoinRequest();
			Methods.hideSoftInput(fragment.rootView);
		} else {
			String failTip = null;
			if (fragment.reason.length() <= 0) {
				failTip = fragment.getResources().getString(
						R.string.join_group_reason_not_fill_tip);
			} else if (fragment.reason.length() > fragment.maxLength) {
				failTip = fragment.getResources()
						.getString(
								R.string.join_group_reason_fill_too_long_tip);
			}
			Methods.showToast(failTip, false);
		}
	}

}
