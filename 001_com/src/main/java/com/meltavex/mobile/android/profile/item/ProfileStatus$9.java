/*
 * Reply listener that opens the comment page for the whole feed item with its comment title. The
 * last argument is true only when the clicked view is the like layout, so both the reply area and
 * the like area use this class.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.StatusCommentFragment;

class ProfileStatus$9 implements View.OnClickListener {
	private ProfileStatus status;
	ProfileStatus$9(ProfileStatus sta){
		this.status = sta;
	}

	@Override
	public void onClick(View v) {
		StatusCommentFragment.show(VarComponent.getRootActivity(), status.newsfeedItem, status.getCommentTitle().toString(), BaseCommentFragment.FROM_FEED, v.getId() == R.id.status_like_layout);
	}
}
