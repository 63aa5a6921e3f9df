package com.meltavex.mobile.android.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter of the person info tab: the user head block (invite, shared friends, friends and basic info), shown as the list's single row.
 */
class ProfileContentFragment$ProfileInfoAdapter extends BaseAdapter {

    private final ProfileContentFragment fragment;

    ProfileContentFragment$ProfileInfoAdapter(ProfileContentFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.profileHeader == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return fragment.profileHeader;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return fragment.profileHeader;
    }
}
