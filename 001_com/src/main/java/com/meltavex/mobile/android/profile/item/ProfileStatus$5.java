/*
 * Delete listener that getDeleteClickListener caches. Each click shows the same confirmation
 * dialog as the action-map delete, and OK deletes the status through ProfileStatus$5$1.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class ProfileStatus$5 implements View.OnClickListener {
	/**
	 * ProfileStatus$5$1 reads this field to call deleteStatus.
	 */
	final ProfileStatus status;
	ProfileStatus$5(ProfileStatus status){
		this.status = status;
	}
	@Override
	public void onClick(View v) {
		new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity()).setMessage("你的好友将无法看到此条新鲜事\n确认删除?").setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.common_ok), new ProfileStatus$5$1(this)).setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.common_cancel), null).create().show();
	}
}
