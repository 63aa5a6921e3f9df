/*
 * Keeps detached views in per-type piles keyed by adapter position so they can be handed back for
 * reuse. setViewTypeCount must run first because it builds the piles every other method uses. With
 * one type, singleScrapViews is the same pile as scrapViews[0]. A lookup prefers a view scrapped
 * at the same position and otherwise takes any view of that type.
 */
package com.meltavex.mobile.android.view;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;
    private SparseArray<View> singleScrapViews;
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];

    /**
     * Caps each pile at activeViews.length entries by removing the highest keys first. A pile of 5
     * with 3 active slots loses its top 2 keys; a smaller pile is untouched because scrapExtras is
     * zero or negative.
     */
    private void trimExcess() {
        final int activeFirstPos = this.activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrap = this.scrapViews;
        for (int i = 0; i < typeCount; ++i) {
            final SparseArray<View> scrapPile = scrap[i];
            final int scrapCount = scrapPile.size();
            final int scrapExtras = scrapCount - activeFirstPos;
            for (int j = scrapCount - 1, k = 0; k < scrapExtras; ++k, --j) {
                scrapPile.remove(scrapPile.keyAt(j));
            }
        }
    }

    /**
     * Returns the view scrapped at exactly this position, or else the entry with the largest key,
     * since SparseArray keeps keys ascending. With keys 2, 5 and 9, position 5 gets that view and
     * position 7 gets the one at 9. The view is removed either way; an empty pile gives null.
     */
    static View retrieveScrapView(final SparseArray<View> scrapViews, final int position) {
        final int size = scrapViews.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            final View result = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return result;
        }
        return null;
    }

    public void addScrapView(final View scrap, final int position, final int viewTypeForPosition) {
        if (this.viewTypeCount == 1) {
            // A view already stored at the same position is replaced.
            this.singleScrapViews.put(position, scrap);
        } else {
            this.scrapViews[viewTypeForPosition].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= 14) {
            // Clears any accessibility delegate so the reused view does not keep one from its
            // previous use.
            scrap.setAccessibilityDelegate(null);
        }
    }

    public View getScrapView(final int position, final int type) {
        if (this.viewTypeCount == 1) {
            return RecycleBin.retrieveScrapView(this.singleScrapViews, position);
        } else if (type < 0 || type >= this.scrapViews.length) {
            return null;
        } else {
            return RecycleBin.retrieveScrapView(this.scrapViews[type], position);
        }
    }

    public void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScraps = this.viewTypeCount > 1;
        SparseArray<View> scrapViews = this.singleScrapViews;
        // Each slot is emptied and its type reset to -1 before the recycle check, so views of a
        // negative type are dropped.
        for (int i = activeViews.length - 1; i >= 0; --i) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (!this.shouldRecycleViewType(whichScrap)) {
                    continue;
                }
                if (multipleScraps) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                scrapViews.put(i, victim);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }
        this.trimExcess();
    }

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(final int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        // noinspection unchecked
        final SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        this.singleScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Negative types, such as -1, are never recycled; subclasses may override this.
     */
    protected boolean shouldRecycleViewType(final int viewType) {
        return viewType >= 0;
    }
}
