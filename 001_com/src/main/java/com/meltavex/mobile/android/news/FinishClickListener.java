/*
 * Closes the news page from the title bar's back view; the page's finish override does all the
 * cleanup.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    private NewsFragment fragment;

    FinishClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finish();
    }
}
