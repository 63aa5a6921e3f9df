/*
 * Delete action that fillActionMap registers for deletable items. Each click builds a confirmation
 * dialog with a fixed Chinese message on the current activity and shows it.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;

class ProfileStatus$3 implements View.OnClickListener {
	/**
	 * ProfileStatus$3$1 reads this field to reach deleteStatus, so it stays package-visible.
	 */
	final ProfileStatus status;
	ProfileStatus$3(ProfileStatus status){
		this.status = status;
	}
	@Override
	public void onClick(View v) {
		// OK runs ProfileStatus$3$1, which deletes through this.status; Cancel is given a null
		// listener.
		new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity()).setMessage("你的好友将无法看到此条新鲜事\n确认删除?").setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.common_ok), new ProfileStatus$3$1(this)).setNegativeButton(RenrenApplication.getContext().getResources().getString(R.string.common_cancel), null).create().show();	
	}
}
