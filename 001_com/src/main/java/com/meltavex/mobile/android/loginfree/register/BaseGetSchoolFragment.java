package com.meltavex.mobile.android.loginfree.register;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;

import java.util.ArrayList;

/**
 * Shared base for the school-picking steps. schoolIds and schoolNames are parallel lists, so index
 * i in one belongs to index i in the other.
 */
public abstract class BaseGetSchoolFragment extends BaseRegisterFragment {
	String schoolQueryName;
	String schoolName;
	int schoolId;

	final ArrayList schoolIds = new ArrayList();
	final ArrayList schoolNames = new ArrayList();

	final AdapterView.OnItemClickListener schoolClickListener = new BaseGetSchoolFragment$1(this);
	abstract void onSchoolSelected(String str, View view);
	/**
	 * With no school name set, a message is shown and nothing is sent. Otherwise the progress
	 * dialog stays up until a response callback hides it.
	 */
	final void submitSchool() {
		if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(schoolName))
			Methods.showToast(2131101658, false);
		else {
			showProgress();
			ServiceProvider.searchSchools(schoolQueryName, schoolId, schoolName, schoolResponse);
		}
	}

	private INetResponse schoolResponse = new BaseGetSchoolFragment$2(this);
	final INetResponse registerResponse = new BaseGetSchoolFragment$3(this);
}
