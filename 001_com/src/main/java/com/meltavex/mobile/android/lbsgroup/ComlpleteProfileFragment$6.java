/*
 * Handles the reply to the fetch started by refreshProfile. On success it parses the reply into
 * fragment.mModel, saves and applies it, then messages the Handler to redraw. On failure it
 * messages the Handler to close the page.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ComlpleteProfileFragment$6 implements INetResponse {private ComlpleteProfileFragment fragment;
    ComlpleteProfileFragment$6(ComlpleteProfileFragment fragment){
        this.fragment = fragment;
    }
        @Override
        public void response(INetRequest request, JsonValue response, Throwable error) {
            // The cast expects the reply for this request to be a JSON object.
            JsonObject reponse = (JsonObject) response;
            if (Methods.noError(request, reponse)) {
                fragment.mModel = fragment.profileDataHelper.parseProfile(fragment.isUserInfoComplete, reponse);
                fragment.profileDataHelper.saveProfile(fragment.getActivity(), fragment.mModel);
                ProfileDataHelper.applyProfile(fragment.mModel);
                // No view is touched here, because the Handler message moves that work onto the
                // Handler's thread.
                fragment.mHandler.sendEmptyMessage(10001);
            } else {
                fragment.mHandler.sendEmptyMessage(10002);
            }
        }
    }
