/*
 * Runnable that installs the head-image URL lists from pair.first and the member counts from
 * pair.second into the adapter, then redraws the list.
 */
package com.meltavex.mobile.android.chat;

import android.util.Pair;

import java.util.List;

class AllGroupFragment$3$1 implements Runnable {
    private AllGroupFragment$3 outer;
    private Pair pair;

    AllGroupFragment$3$1(AllGroupFragment$3 outer, Pair pair) {
        this.outer = outer;
        this.pair = pair;
    }

    @Override
    public void run() {
        // The adapter is null until createContentView has run; in that case the result is dropped.
        if (this.outer.fragment.adapter != null) {
            AllGroupFragment$AllGroupAdapter groupAdapter = this.outer.fragment.adapter;
            List list = (List) this.pair.first;
            List memberCounts = (List) this.pair.second;
            groupAdapter.groupHeadUrls = list;
            groupAdapter.memberCounts = memberCounts;
            groupAdapter.notifyDataSetChanged();
        }
    }
}
