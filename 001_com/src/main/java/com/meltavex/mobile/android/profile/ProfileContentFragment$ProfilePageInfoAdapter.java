package com.meltavex.mobile.android.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter of the page info tab: the page block (watch button, fans, introduction and details), shown as the list's single row.
 */
class ProfileContentFragment$ProfilePageInfoAdapter extends BaseAdapter {

    private final ProfileContentFragment fragment;

    ProfileContentFragment$ProfilePageInfoAdapter(ProfileContentFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.detailView == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return fragment.detailView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fragment.detailView;
    }
}
