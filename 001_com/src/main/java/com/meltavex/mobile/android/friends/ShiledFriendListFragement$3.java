/*
 * Click listener for the confirm button: it joins the selected uids into one comma-separated
 * string and passes it to banFriend, or shows a toast asking for a selection first when none is
 * picked.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ShiledFriendListFragement$3 implements View.OnClickListener{
    private ShiledFriendListFragement fragment;

    ShiledFriendListFragement$3(ShiledFriendListFragement fragement) {
        fragment = fragement;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedUids != null
                && fragment.selectedUids.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer() ;
            for (int i = 0 ; i < fragment.selectedUids.size(); i++) {
                Long uid = fragment.selectedUids.get(i);
                stringBuffer.append(uid);
                // A comma goes only between entries, so uids 12, 34 and 56 give "12,34,56" with no
                // trailing comma.
                if (i < fragment.selectedUids.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            String uids = stringBuffer.toString();
            uids.trim();
            fragment.banFriend(uids);
        } else {
            Methods.showToast("请先选择好友", false);
        }
    }
}
