/*
 * List adapter for school search results. It reads the fragment's schoolNames list on every call
 * instead of keeping a copy, so after that list is replaced it only needs notifyDataSetChanged.
 * ViewMapUtil supplies each row's holder and view.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.utils.ViewMapUtil;

class InputSchoolFragment$SchoolAdaper extends BaseAdapter {
    private InputSchoolFragment fragment;
    InputSchoolFragment$SchoolAdaper(InputSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.schoolNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.schoolNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the school ids sit at the same index in the fragment's
        // parallel schoolIds list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Pair<InputSchoolFragment$ViewHolder, View> s = ViewMapUtil.bindViewHolder(InputSchoolFragment$ViewHolder.class,
                convertView);
        s.first.mCollegeName.setText((String) fragment.schoolNames.get(position));
        return s.second;
    }
}
