/*
 * Tapping the notice row opens the notify news page and hides the notice badge right away; the
 * stored notify count is not changed here.
 */
package com.meltavex.mobile.android.news;

import android.content.Intent;
import android.view.View;

class NoticeHeaderClickListener implements View.OnClickListener {
    private NewsFragment fragment;

    NoticeHeaderClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment, NotifyNewsFragment.class);
        fragment.startActivity(intent);
        // 更新title badgeView
        fragment.noticeBadge.setVisibility(View.GONE);
    }
}
