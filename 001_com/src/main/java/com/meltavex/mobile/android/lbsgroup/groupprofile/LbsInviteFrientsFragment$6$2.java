/*
 * Positive-button handler of the invite confirmation dialog. It sends invites for selectedFriends,
 * then clears every selection mark in the list, the id list and the strip. sendInvites runs first
 * so the server path builds its id list before selectedFriends is emptied.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.view.View;

import java.util.Iterator;
import java.util.Map;

class LbsInviteFrientsFragment$6$2 implements View.OnClickListener {
    private LbsInviteFrientsFragment$6 confirmListener;

	LbsInviteFrientsFragment$6$2(final LbsInviteFrientsFragment$6 confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View view) {
		{
			confirmListener.fragment.sendInvites();
			// Only entries marked true are reset; they are also taken out of selectedIds, so the
			// map and the id list agree afterwards.
			Iterator<Map.Entry<Long, Boolean>> it = confirmListener.fragment.dataHolder.selectedMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Long, Boolean> entry = it.next();
				if (entry.getValue()) {
					confirmListener.fragment.dataHolder.selectedMap.put(entry.getKey(), false);
					confirmListener.fragment.selectedIds.remove(entry.getKey());
				}
			}
			// Redraws the list checkboxes, then rebuilds the strip from the now empty selection,
			// which leaves only the add cell.
			confirmListener.fragment.friendAdapter.notifyDataSetChanged();
			confirmListener.fragment.selectedFriends.clear();
			confirmListener.fragment.refreshSelectedView();

		}
	}

}
