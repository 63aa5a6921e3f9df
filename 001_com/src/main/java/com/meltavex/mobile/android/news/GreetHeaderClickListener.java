/*
 * Tapping the greet row clears the stored greet counts and hides the badge. It then opens the
 * greet list for a result with request code 1, which onActivityResult uses to restart the greet
 * loader.
 */
package com.meltavex.mobile.android.news;

import android.content.Intent;
import android.view.View;

class GreetHeaderClickListener implements View.OnClickListener {
    private NewsFragment fragment;

    GreetHeaderClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment, GreetListActivity.class);
        /**
         * 招呼栏
         */
        NewsFragment.resetGreetCount();
        fragment.greetBadge.setVisibility(View.GONE);
        fragment.startActivityForResult(intent, 1);
    }
}
