package com.meltavex.mobile.android.loginfree.register;

import android.view.View;

/**
 * Shows the list and refreshes the adapter after new results; posted to the UI thread.
 */
class InputSchoolFragment$2 implements Runnable {
    private InputSchoolFragment fragment;

    InputSchoolFragment$2(InputSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mSchoolList.setVisibility(View.VISIBLE);
        fragment.schoolAdapter.notifyDataSetChanged();
    }
}
