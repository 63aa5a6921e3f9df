/*
 * Runnable that appends a page of search results to the adapter, leaving out any POI whose id
 * matches an item the adapter already shows.
 */
package com.meltavex.mobile.android.places;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

class PoiListFragment$6$1 implements Runnable {
	private PoiListFragment$6 outer;
	private ArrayList items;

	PoiListFragment$6$1(PoiListFragment$6 outer, ArrayList items) {
		this.outer = outer;
		this.items = items;
	}

	public void run() {
		Vector shownItems = this.outer.fragment.adapter.getItems();
		Iterator itemIterator = this.items.iterator();

		while (itemIterator.hasNext()) {
			Object item = itemIterator.next();
			PoiListFragment$PoiItemDataModel model = (PoiListFragment$PoiItemDataModel) item;
			Iterator shownIterator = shownItems.iterator();
			// Skip POIs that are already shown in the list
			boolean isNew = true;
			while (shownIterator.hasNext()) {
				Object shown = shownIterator.next();
				if ((shown instanceof PoiListFragment$PoiItemDataModel)) {
					PoiListFragment$PoiItemDataModel shownModel = (PoiListFragment$PoiItemDataModel) shown;
					// Items with a null poiId on either side never match, so they always count as
					// new; with "a" shown, incoming "a", "b" and a null-id item yield "b" and the
					// null-id item.
					if (shownModel.poiId != null && (model.poiId != null)) {
						if (shownModel.poiId.equals(model.poiId)) {
							isNew = false;
						}
					}
				}
			}

			// Only items already shown are compared, so two equal ids within the same batch both
			// pass.
			if (isNew) {
				this.outer.fragment.pendingItems.add(item);
			}
		}

		// The whole pendingItems collection is handed to the adapter, including anything it held
		// before this run.
		this.outer.fragment.adapter.appendItems(this.outer.fragment.pendingItems);
	}
}
