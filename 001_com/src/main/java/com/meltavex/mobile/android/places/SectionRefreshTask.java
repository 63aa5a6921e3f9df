package com.meltavex.mobile.android.places;

/**
 * Redraws the section list after a section was inserted.
 */
public class SectionRefreshTask implements Runnable {

    private final C_SectionListAdapter adapter;

    public SectionRefreshTask(C_SectionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
