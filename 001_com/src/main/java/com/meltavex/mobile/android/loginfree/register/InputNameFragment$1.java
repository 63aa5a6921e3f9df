package com.meltavex.mobile.android.loginfree.register;

import android.util.Pair;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class InputNameFragment$1 implements INetResponse {
	private InputNameFragment fragment;

	InputNameFragment$1(InputNameFragment fragment) {
		this.fragment = fragment;
	}


	/**
	 * The dialog is hidden first. On failure nothing else happens, and the user stays on the name
	 * screen.
	 */
	public final void onJsonResponse(INetRequest iNetRequest, JsonValue jsonValue) {
		fragment.hideProgress();
		Pair pair = Methods.noError(jsonValue);
		if (((Boolean) pair.first).booleanValue()
				&& (pair.second != null)) {
			JsonArray schoolArray = ((JsonObject) pair.second)
					.getJsonArray("schools");
			// When schools come back, they are passed on to pick from. When the array is missing
			// or empty, the user types a school instead.
			if ((schoolArray != null) && (schoolArray.size() != 0)) {
				ArrayList schoolIds = new ArrayList(schoolArray.size());
				ArrayList schoolNames = new ArrayList(schoolArray.size());
				JsonValue[] values = schoolArray.toArray();
				int length = values.length;
				for (int j = 0; j < length; j++) {
					// The cast assumes every entry is an object. A non-object entry throws
					// ClassCastException.
					JsonObject school = (JsonObject) values[j];
					schoolIds.add(Integer.valueOf((int) school
							.getNum("school_id")));
					schoolNames.add(school.getString("school_name"));
				}
				// The name is read from the field again at this point, so any edits made while
				// waiting are what get passed on.
				fragment.builderFor(SelectSchoolFragment.class)
						.putUsername(fragment.mNameEditText.getText().toString().trim())
						.putSchoolNames(schoolNames).putSchoolIds(schoolIds)
						.start();
			} else {
				fragment.builderFor(InputSchoolFragment.class)
						.putUsername(fragment.mNameEditText.getText().toString().trim()).start();
			}
		}
	}
}
