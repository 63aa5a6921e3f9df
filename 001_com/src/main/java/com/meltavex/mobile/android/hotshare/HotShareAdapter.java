/*
 * Feeds a RenrenListView with rows built from a list of HotShareEvent objects. getView creates a
 * HotShareHolder or recovers the recycled one and resets it, lets SuiteHelper bind it to the
 * position, then lets the event wire the holder and the holder take the event. A row tap passes
 * the event to HotShareHolder.loadEventImages unless the list view reports busy. The list is held
 * by reference: setItems swaps it without notifying, refreshItems swaps it and notifies, and
 * clear(true) drops every reference.
 */
package com.meltavex.mobile.android.hotshare;

import android.view.View;

import com.meltavex.mobile.android.ui.RenrenListView;
import com.meltavex.mobile.android.ui.SuiteHelper;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HotShareAdapter extends SuiteHelper.RenrenBaseAdapter {
    
    private static String TAG = HotShareAdapter.class.getName();
    /**
     * Raw list whose entries getView and onItemClick cast to HotShareEvent; null after
     * clear(true).
     */
    private List items = null;
    private RenrenListView listView = null;
    private BaseActivity activity = null;

    public HotShareAdapter(BaseActivity a, RenrenListView l) {
        super(l);
        
        activity = a;
        listView = l;
        items = new ArrayList();
    }

    @Override
    public final View getView(int i, View view) {
        HotShareHolder holder;
        if (view == null) {
            holder = new HotShareHolder(activity, listView);
            view = holder.itemView;
        } else {
            // A recycled row's menu is reset before rebinding, because HotShareEvent.bind adds the
            // two quick actions to the menu again.
            holder = (HotShareHolder)SuiteHelper.getHolder(view);
            holder.resetMenu();
        }
        
        SuiteHelper.bindHolder(i, view, holder);
        
        // With 3 items, i = 3 fails i <= 2 and the row keeps only what bindHolder set.
        if (items != null && i >= 0 && i <= items.size() - 1) {
            HotShareEvent share = (HotShareEvent)items.get(i);
            if (share != null) {
                share.bind(holder);
                holder.bind(share);
            }
        }
        return view;
    }

    @Override
    public final void onItemClick(int i) {
        if (items != null && items.size() > 0 && i >= 0 && i <= items.size() - 1) {
            HotShareEvent share = (HotShareEvent)items.get(i);
            if (share != null && (listView == null || !listView.isBusy())) {
                HotShareHolder.loadEventImages(share, this, listView);
            }
        }
    }
    /**
     * Unlike refreshItems, the list view is not notified here.
     */
    public final void setItems(List list) {
        items = list;
    }

    public final void clear(boolean destory) {
        if (items != null) {
            // This empties the same list object the caller passed in, not a copy.
            items.clear();
        }
        if (destory) {
            activity = null;
            items = null;
            listView = null;
        }
    }
    
    public final void refreshItems(List list) {
        items = list;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// After clear(true) items is null and the count is -1.
		return items == null ? -1: items.size();
	}

	@Override
	public Object getItem(int i) {
		// No bounds check: i must lie within 0..getCount()-1.
		return items == null ? null: items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return (long)i;
	}
}
