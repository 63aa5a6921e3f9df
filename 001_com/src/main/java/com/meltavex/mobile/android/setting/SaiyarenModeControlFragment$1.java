/*
 * Click listener shared by the three mode rows. It maps the clicked row id to selectDefaultMode,
 * selectModeOne or selectModeTwo; any other id does nothing.
 */
package com.meltavex.mobile.android.setting;

import android.view.View;

import com.meltavex.mobile.android.R;

class SaiyarenModeControlFragment$1 implements View.OnClickListener{
	SaiyarenModeControlFragment$1(SaiyarenModeControlFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fragment_mode_control_default_mode_row_ll:
			this.outer.selectDefaultMode();
			break;
		case R.id.fragment_mode_control_mode_one_row_ll:
			this.outer.selectModeOne();
			break;
		case R.id.fragment_mode_control_mode_two_row_ll:
			this.outer.selectModeTwo();
			break;
		}
	}
	private SaiyarenModeControlFragment outer;
}
