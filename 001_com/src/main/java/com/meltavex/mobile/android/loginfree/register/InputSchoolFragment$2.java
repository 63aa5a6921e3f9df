package com.meltavex.mobile.android.loginfree.register;

import android.view.View;

import java.util.Arrays;

/**
 * Puts new results into the adapter's lists, shows the list and refreshes the adapter; posted to
 * the UI thread.
 */
class InputSchoolFragment$2 implements Runnable {
    private InputSchoolFragment fragment;
    private String[] collegeNames;
    private Integer[] collegeIds;

    InputSchoolFragment$2(InputSchoolFragment fragment, String[] collegeNames, Integer[] collegeIds) {
        this.fragment = fragment;
        this.collegeNames = collegeNames;
        this.collegeIds = collegeIds;
    }

    @Override
    public void run() {
        fragment.schoolNames.clear();
        fragment.schoolIds.clear();
        fragment.schoolNames.addAll(Arrays.asList(collegeNames));
        fragment.schoolIds.addAll(Arrays.asList(collegeIds));
        fragment.mSchoolList.setVisibility(View.VISIBLE);
        fragment.schoolAdapter.notifyDataSetChanged();
    }
}
