/*
 * Passes the avatar upload reply and its request to a Runnable on the activity's UI thread,
 * because that follow-up changes fragment state and shows a toast. The throwable is not passed
 * along.
 */
package com.meltavex.mobile.android.lbsgroup;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ComlpleteProfileFragment$8 implements INetResponse { final ComlpleteProfileFragment fragment;
    ComlpleteProfileFragment$8(ComlpleteProfileFragment fragment){
        this.fragment = fragment;
    }
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
            fragment.getActivity().runOnUiThread(new ComlpleteProfileFragment$8$1(this, jsonValue, iNetRequest));
            }

}
