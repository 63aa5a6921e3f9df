package com.meltavex.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Ties list rows to their holders and gives RenrenListView an adapter that works row by row.
 */
public class SuiteHelper {

    /** The holder kept on a row view by bindHolder, or null for a view that has none. */
    public static SuiteHelper$Holder getHolder(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag();
        return tag instanceof SuiteHelper$Holder ? (SuiteHelper$Holder) tag : null;
    }

    /** Keeps the holder on the row view and records the position it now shows. */
    public static void bindHolder(int position, View view, SuiteHelper$Holder holder) {
        holder.position = position;
        view.setTag(holder);
    }

    /**
     * Adapter for a RenrenListView. Subclasses build a row in getView(int, View) and act on a row in
     * onItemClick(int): when the user taps it, when it is bound and, for rows bound during a fling,
     * when the list comes to rest.
     */
    public abstract static class RenrenBaseAdapter extends BaseAdapter {

        protected RenrenListView listView;

        public RenrenBaseAdapter(RenrenListView listView) {
            this.listView = listView;
            if (listView != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int i = position - RenrenBaseAdapter.this.listView.getHeaderViewsCount();
                        if (i >= 0 && i < getCount()) {
                            RenrenBaseAdapter.this.onItemClick(i);
                        }
                    }
                });
            }
        }

        public abstract View getView(int position, View convertView);

        public void onItemClick(int position) {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getView(position, convertView);
            onItemClick(position);
            return view;
        }
    }
}
