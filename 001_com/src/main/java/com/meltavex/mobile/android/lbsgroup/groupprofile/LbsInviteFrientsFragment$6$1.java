/*
 * Negative-button handler of the invite confirmation dialog; a click does nothing beyond the
 * dialog's own handling.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

class LbsInviteFrientsFragment$6$1 implements View.OnClickListener {

	LbsInviteFrientsFragment$6$1(final LbsInviteFrientsFragment$6 confirmListener) {
	}

	@Override
	public void onClick(View view) {
	}

}
