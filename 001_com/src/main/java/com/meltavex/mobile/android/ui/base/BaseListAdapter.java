/*
 * Expandable-list adapter over two parallel lists: groups holds one CowHeadHolder per section, and
 * children holds, at the same index, an ArrayList of CowItemHolder for that section. Child rows
 * are CowItem views filled from their holder, with convertView reused when one is given; group
 * rows are the head views stored in the holders. Ids are plain positions. The DataSetObservable
 * superclass keeps the observers, and clearActiveItem() refreshes them through notifyChanged().
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

import com.meltavex.mobile.android.desktop.AppCowItemHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 二级列表的适配器Adapter， 本质是个ExpandableListAdapter。
 */
public class BaseListAdapter extends DataSetObservable implements ExpandableListAdapter {

	private static final String TAG = "BaseListAdapter";

	/**
	 * Must be the same length as children: getGroupCount() counts groups, while getChildrenCount()
	 * and the child methods index into children.
	 */
	private List groups;

	private Context context;

	private List children;

	private ViewGroup parent;

	public BaseListAdapter(ViewGroup parent, List groups, List children) {
		// Both lists are kept by reference, so changes the caller makes later show up after
		// observers are notified.
		this.groups = groups;
		this.context = parent.getContext();
		this.children = children;

	}

	/**
	 * Creates or refills the CowItem for one child with the same steps as getChildView().
	 */
	private CowItem bindItemView(int groupPosition, int childPosition, View convertView) {
		CowItemHolder itemHolder = (CowItemHolder) ((ArrayList) children.get(groupPosition)).get(childPosition);
		// A recycled convertView must be a CowItem, or this cast throws.
		CowItem item = (CowItem) (convertView == null ? new CowItem(context) : convertView);
		if (itemHolder instanceof AppCowItemHolder) {
			AppCowItemHolder holder = (AppCowItemHolder) itemHolder;
			item.setChangePadding(true);
			item.setIcon(holder.appHolder.icon);
			// App entries choose a sub icon by type. Type 1 shows the marked icon only when status
			// is 1 and marked is set, and the default icon otherwise; type 2 always shows the
			// marked icon; any other type shows none. Example: type 1, status 0, marked true gives
			// defaultSubIcon.
			if (holder.appHolder.type == 1) {
				if (holder.appHolder.status == 1 && holder.appHolder.marked) {
					item.setSubIcon(CowItem.markedSubIcon);
				} else {
					item.setSubIcon(CowItem.defaultSubIcon);
				}
			} else if (holder.appHolder.type == 2) {
				item.setSubIcon(CowItem.markedSubIcon);
			} else {
				item.setSubIcon(null);
			}
		} else {
			item.setIcon(itemHolder.icon);
			item.setSubIcon(null);
		}

		// In every group, children at positions 0 and 1 are both flagged first; position 2 and
		// later are not.
		if (childPosition == 0 || childPosition == 1) {
			item.setFirst(true);
		} else {
			item.setFirst(false);
		}

		item.setActivable(itemHolder.activable);
		item.setText(itemHolder.text);
		item.setActive(itemHolder.active);
		item.setTag(itemHolder);
		item.setCount(itemHolder.count);
		item.setOnClickListener(itemHolder.clickListener);

		return item;
	}

	private ArrayList getChildList(int groupPosition) {
		return (ArrayList) children.get(groupPosition);
	}

	/** 清除第一个处于激活状态的子项，然后通知刷新 */
	public final void clearActiveItem() {
		// Walks the groups in order and stops at the first active holder, so when several are
		// active only that one is cleared. Observers are notified even when nothing was active.
		Iterator iterator = children.iterator();
		boolean should2nd = false;
		for (; iterator.hasNext();) {
			ArrayList itemsInGroup = (ArrayList) iterator.next();
			Iterator holderIterator = itemsInGroup.iterator();
			while (holderIterator.hasNext()) {
				CowItemHolder itemHolder = (CowItemHolder) holderIterator.next();
				if (itemHolder.active) {
					itemHolder.active = false;
					should2nd = true;
					break;
				}
			}
			if (should2nd)
				break;
		}

		this.notifyChanged();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The position is the id, and getCombinedChildId() passes it through unchanged, so
		// children at the same position in different groups share an id.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		CowItemHolder itemHolder = (CowItemHolder) ((ArrayList) children.get(groupPosition)).get(childPosition);
		CowItem item = (CowItem) (convertView == null ? new CowItem(context) : convertView);

		// Every branch sets the sub icon, so a recycled row never keeps the sub icon of the row it
		// showed before.
		if (itemHolder instanceof AppCowItemHolder) {
			AppCowItemHolder holder = (AppCowItemHolder) itemHolder;
			item.setChangePadding(true);

			item.setIcon(holder.appHolder.icon);

			if (holder.appHolder.type == 1) {
				if (holder.appHolder.status == 1 && holder.appHolder.marked) {
					item.setSubIcon(CowItem.markedSubIcon);
				} else {
					item.setSubIcon(CowItem.defaultSubIcon);
				}
			} else if (holder.appHolder.type == 2) {
				item.setSubIcon(CowItem.markedSubIcon);
			} else {
				item.setSubIcon(null);
			}
		} else {
			item.setIcon(itemHolder.icon);
			item.setSubIcon(null);
		}

		if (childPosition == 0 || childPosition == 1) {
			item.setFirst(true);
		} else {
			item.setFirst(false);
		}

		item.setActivable(itemHolder.activable);
		item.setText(itemHolder.text);
		item.setActive(itemHolder.active);
		item.setTag(itemHolder);
		item.setCount(itemHolder.count);
		item.setOnClickListener(itemHolder.clickListener);

		return item;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ArrayList) children.get(groupPosition)).size();
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return childId;

	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return groupId;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;

	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Returns the same stored head view each time and ignores convertView, so each group has
		// exactly one head view object.
		return ((CowHeadHolder) groups.get(groupPosition)).head;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean isEmpty() {
		// Empty means there are no groups, however many children exist.
		return groups.size() == 0;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		// ignore
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// ignore
	}

	/**
	 * 简单地把呼叫传递到下方
	 * 
	 * @see android.widget.Adapter#registerDataSetObserver(android.database.DataSetObserver)
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The superclass throws IllegalArgumentException for a null observer and
		// IllegalStateException for one already registered.
		super.registerObserver(observer);
	}

	/**
	 * 简单地把呼叫传递到下方
	 * 
	 * @see android.widget.Adapter#unregisterDataSetObserver(android.database.DataSetObserver)
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterObserver(observer);
	}

}
