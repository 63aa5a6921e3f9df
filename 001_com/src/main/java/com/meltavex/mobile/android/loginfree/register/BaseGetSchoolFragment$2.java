package com.meltavex.mobile.android.loginfree.register;

import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.mobile.android.loginfree.RecommendFriendsFragment;
import com.meltavex.mobile.android.reward.bindphone.BackgroundThreads;
import com.meltavex.mobile.android.reward.bindphone.LocationResult;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BaseGetSchoolFragment$2 implements INetResponse {
	private BaseGetSchoolFragment fragment;

	BaseGetSchoolFragment$2(BaseGetSchoolFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * On success the progress dialog stays up while the second request runs, and registerResponse
	 * hides it.
	 */
	public final void onJsonResponse(INetRequest request, JsonValue value) {
		Pair pair = Methods.noError(value);
		if ((((Boolean)pair.first).booleanValue()) && (pair.second != null)) {
			Variables.registerName = fragment.schoolQueryName;
			RecommendFriendsFragment.sendFinishBroadcast(fragment.getActivity().getApplicationContext());
			String phone = SharedPrefHelper.getString("registaer_phone");
			// Without a stored phone no second request is sent, and the flow ends at the desktop.
			if (TextUtils.isEmpty(phone)) {
				fragment.openDesktop();
				return;
			}
			// Both stay -1 unless the location check passes.
			long longitude = -1L;
			long latitude = -1L;
			LocationResult result;
			if ((BackgroundThreads.INSTANCE.mLocationLoader.isFinished()) && ((result = (LocationResult)BackgroundThreads.INSTANCE.mLocationLoader.awaitResult()) != null) && (result.success == true)) {
				latitude = result.latitude;
				longitude = result.longitude;
			}
			
			ServiceProvider.register(phone, fragment.schoolId, fragment.schoolName, latitude, longitude, fragment.registerResponse);

		}
		else {
			fragment.hideProgress();
			// Error 26003 still leads to the desktop, after the same Variables.registerName and
			// RecommendFriendsFragment steps as success. Any other error only leaves the dialog
			// hidden.
			if ((pair.second != null) && (((JsonObject)pair.second).getNum("error_code") == 26003L)) {
				Variables.registerName = fragment.schoolQueryName;
				RecommendFriendsFragment.sendFinishBroadcast(fragment.getActivity().getApplicationContext());
				fragment.openDesktop();
			}
		}
	}
}
