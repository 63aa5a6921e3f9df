/*
 * Runnable that calls notifyDataSetChanged on the adapter; it is posted to the main thread once
 * scrolling stops.
 */
package com.meltavex.mobile.android.topic;

class TopicItemAdapter$1 implements Runnable {
    private TopicItemAdapter adapter;

    TopicItemAdapter$1(TopicItemAdapter itemAdapter) {
        adapter = itemAdapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
