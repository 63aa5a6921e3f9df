/*
 * Runnable that onSuccess posts to the UI thread. It refreshes the shared list's adapter and shows
 * a short toast when the list holds no cars.
 */
package com.meltavex.mobile.android.live.car.ui;

import com.meltavex.mobile.android.utils.Methods;

class ProfileCarFragment$2 implements Runnable {
    private ProfileCarFragment fragment;

    ProfileCarFragment$2(ProfileCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
        // Runs after onSuccess has appended the results, so an empty first load ends up here.
        if (fragment.carList.size() == 0) {
            Methods.showToast("暂无座驾", false);
        }
    }
}
