/*
 * Extends GridView so full-width fixed views can sit in rows above and below the adapter's items,
 * and reports vertical swipes to an optional PageListener. Fixed views are wrapped in
 * FullWidthFixedViewLayout containers and collected into headerInfos and footerInfos. When either
 * list is non-empty, setAdapter wraps the caller's adapter in HeaderViewGridAdapter, which lays
 * out each fixed view as one row of numColumns cells with invisible fillers and pads the item
 * block to full rows. Fixed views must be added before a plain adapter is set, or the add methods
 * throw. On each measure the grid pushes its column count and a measured item row height into the
 * wrapper, which needs both to map positions.
 */
package com.meltavex.mobile.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import androidx.core.view.MotionEventCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * It handles the packaged adaptation relationship, for android 2.2 or others,
 * please call setNumColumns(int) explicitly.
 *
 */
public class HeaderGridView extends GridView {

    private static final String LOG_TAG = "grid-view-with-header-and-footer";

    public static boolean debugEnabled;

    /**
     * A class that represents a fixed view in a list, for example a header at
     * the top or a footer at the bottom.
     */
    private static class FixedViewInfo {
        /**
         * The view to add to the grid
         */
        public View view;
        /**
         * The container of view added to the grid
         */
        public ViewGroup container;
        /**
         * The data backing the view. This is returned from
         * {@link android.widget.ListAdapter#getItem(int)}.
         */
        public Object data;
        /**
         * <code>true</code> if the fixed view should be selectable in the grid
         */
        public boolean selectable;
    }

    /**
     * Fixed views shown above the items, filled by addFooterViewWithData; the wrapper keeps a
     * reference to this same list, so later additions show up after notifyChanged.
     */
    private ArrayList<FixedViewInfo> headerInfos;

    /**
     * Fixed views shown below the items, filled by addHeaderViewWithData and shared with the
     * wrapper the same way.
     */
    private ArrayList<FixedViewInfo> footerInfos;

    /**
     * Column count passed to setNumColumns; -1 means it was never set, which makes
     * getNumColumnsCompatible throw when it has to fall back to this value.
     */
    private int numColumns = -1;

    /**
     * Reused as convertView when getRowHeight measures a sample item, and dropped on detach.
     */
    private View cachedRowView = null;

    /**
     * Measured item row height in pixels, -1 until an item can be measured; once positive it is
     * kept and never measured again.
     */
    private int rowHeight = -1;

    /**
     * A FrameLayout that always spans the inner width of this grid.
     */
    private class FullWidthFixedViewLayout extends FrameLayout {
        public FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Moves the container back to the grid's left padding plus its own, whatever cell the
            // grid placed it in; with a grid paddingLeft of 16, no own padding and a cell at l =
            // 24, it shifts left by 8.
            int width = HeaderGridView.this.getPaddingLeft() + getPaddingLeft();
            if (width != l) {
                offsetLeftAndRight(width - l);
            }
            super.onLayout(changed, l, t, r, b);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures with the grid's inner width instead of the column width it was offered,
            // keeping the offered mode; a 720px grid with 16px padding on each side gives 688.
            super.onMeasure(MeasureSpec.makeMeasureSpec(
                    HeaderGridView.this.getMeasuredWidth()
                            - HeaderGridView.this.getPaddingLeft()
                            - HeaderGridView.this.getPaddingRight(),
                    MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        }
    }

    /**
     * Wraps the grid's adapter and adds full-width header and footer rows,
     * padding every row to the column count.
     */
    private static class HeaderViewGridAdapter implements WrapperListAdapter,
            Filterable {

        public HeaderViewGridAdapter(ArrayList<FixedViewInfo> headerViewInfos,
                ArrayList<FixedViewInfo> footViewInfos, ListAdapter adapter) {
            wrappedAdapter = adapter;
            // Checked once here; getFilter relies on it.
            wrappedIsFilterable = adapter instanceof Filterable;

            // A null list becomes the shared empty list, so the count methods need no null checks.
            if (headerViewInfos == null) {
                headerInfos = EMPTY_LIST;
            } else {
                headerInfos = headerViewInfos;
            }

            if (footViewInfos == null) {
                footerInfos = EMPTY_LIST;
            } else {
                footerInfos = footViewInfos;
            }

            // Computed only here, from the fixed views present when the wrapper is built.
            allItemsSelectable = areAllInfosSelectable(headerInfos) && areAllInfosSelectable(footerInfos);

        }

        private boolean areAllInfosSelectable(ArrayList<FixedViewInfo> infos) {
            if (infos != null) {
                for (FixedViewInfo info : infos) {
                    if (!info.selectable) {
                        return false;
                    }
                }
            }

            // All are selectable, or no headers
            return true;
        }

        /**
         * Rounds the item count up to whole rows: 7 items in 3 columns give ceil(7 / 3) * 3 = 9,
         * so item slots 7 and 8 become invisible filler cells.
         */
        private int getPaddedAdapterCount() {
            return (int) (Math.ceil(wrappedAdapter.getCount() * 1.0f
                    / numColumns) * numColumns);
        }

        static final ArrayList<FixedViewInfo> EMPTY_LIST = new ArrayList<FixedViewInfo>();

        private final ListAdapter wrappedAdapter;
        private final boolean wrappedIsFilterable;

        boolean allItemsSelectable = false;
        ArrayList<FixedViewInfo> headerInfos;
        ArrayList<FixedViewInfo> footerInfos;

        /**
         * Lets the wrapper announce its own changes, such as a new column count or fixed view, to
         * the observers the grid registered.
         */
        private final DataSetObservable dataSetObservable = new DataSetObservable();

        public int getHeaderCount() {
            return headerInfos.size();
        }

        public int getFooterCount() {
            return footerInfos.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return wrappedAdapter == null
                    || (allItemsSelectable && wrappedAdapter
                            .areAllItemsEnabled());
        }

        @Override
        public boolean isEnabled(int position) {
            // Each fixed view takes a whole row of numColumns positions, and only the row's first
            // cell stands for the view. With 3 columns, positions 0 to 2 are header row 0, and
            // only position 0 takes that header's selectable flag.
            int headerViewsCount = getHeaderCount() * numColumns;
            if (position < headerViewsCount) {
                int row = position / numColumns;
                if (position % numColumns == 0) {
                    return headerInfos.get(row).selectable;
                } else {
                    return false;
                }
            }

            // Positions inside the padded item block map to the wrapped adapter; filler slots past
            // its real count are disabled.
            int adjPosition = position - headerViewsCount;
            int adapterCount = 0;
            if (wrappedAdapter != null) {
                adapterCount = getPaddedAdapterCount();
                if (adjPosition < adapterCount) {
                    if (adjPosition < wrappedAdapter.getCount()) {
                        return wrappedAdapter.isEnabled(adjPosition);
                    } else {
                        return false;
                    }
                }
            }

            // What is left indexes the footer rows the same way as the header rows.
            adjPosition -= adapterCount;
            if (adjPosition % numColumns == 0) {
                int row = adjPosition / numColumns;
                return footerInfos.get(row).selectable;
            } else {
                return false;
            }
        }

        @Override
        public int getCount() {
            if (wrappedAdapter != null) {
                // One header row, one footer row, 3 columns and 7 items give (1 + 1) * 3 + 9 = 15
                // positions.
                return (getFooterCount() + getHeaderCount()) * numColumns
                        + getPaddedAdapterCount();
            } else {
                return (getFooterCount() + getHeaderCount()) * numColumns;
            }
        }

        @Override
        public Object getItem(int position) {
            // Uses the same three-region mapping as isEnabled: a row's first cell returns the
            // fixed view's data, the item block returns wrapped items, and every filler returns
            // null.
            int headerViewsCount = getHeaderCount() * numColumns;
            if (position < headerViewsCount) {
                if (position % numColumns == 0) {
                    return headerInfos.get(position / numColumns).data;
                }
                return null;
            }

            int adjPosition = position - headerViewsCount;
            int adapterCount = 0;
            if (wrappedAdapter != null) {
                adapterCount = getPaddedAdapterCount();
                if (adjPosition < adapterCount) {
                    if (adjPosition < wrappedAdapter.getCount()) {
                        return wrappedAdapter.getItem(adjPosition);
                    } else {
                        return null;
                    }
                }
            }

            adjPosition -= adapterCount;
            if (adjPosition % numColumns == 0) {
                return footerInfos.get(adjPosition / numColumns).data;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Only positions after the header rows and below the wrapped count have ids; header,
            // filler and footer cells get -1.
            int headerViewsCount = getHeaderCount() * numColumns;
            if (wrappedAdapter != null && position >= headerViewsCount) {
                int adjPosition = position - headerViewsCount;
                if (adjPosition < wrappedAdapter.getCount()) {
                    return wrappedAdapter.getItemId(adjPosition);
                }
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            if (wrappedAdapter != null) {
                return wrappedAdapter.hasStableIds();
            }
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A header row's first cell returns the container itself; the other cells get an
            // invisible view whose minimum height matches the container's current height, so the
            // row keeps that height.
            int headerViewsCount = getHeaderCount() * numColumns;
            if (position < headerViewsCount) {
                View headerView = headerInfos.get(position / numColumns).container;
                if (position % numColumns == 0) {
                    return headerView;
                } else {
                    if (null == convertView) {
                        convertView = new View(parent.getContext());
                    }
                    convertView.setVisibility(View.INVISIBLE);
                    convertView.setMinimumHeight(headerView.getHeight());
                    return convertView;
                }
            }

            int adjPosition = position - headerViewsCount;
            int adapterCount = 0;
            if (wrappedAdapter != null) {
                adapterCount = getPaddedAdapterCount();
                if (adjPosition < adapterCount) {
                    if (adjPosition < wrappedAdapter.getCount()) {
                        // Real items come from the wrapped adapter, which receives the recycled
                        // convertView as usual.
                        return wrappedAdapter.getView(adjPosition, convertView,
                                parent);
                    } else {
                        // Fillers after the last item take the measured row height, which is -1
                        // until getRowHeight succeeds.
                        if (null == convertView) {
                            convertView = new View(parent.getContext());
                        }
                        convertView.setVisibility(View.INVISIBLE);
                        convertView.setMinimumHeight(rowHeight);
                        return convertView;
                    }
                }
            }

            adjPosition -= adapterCount;
            // Footer positions past the end are rejected before footerInfos is indexed.
            if (adjPosition >= getCount()) {
                throw new ArrayIndexOutOfBoundsException(position);
            }
            View footerView = footerInfos.get(adjPosition / numColumns).container;
            if (position % numColumns == 0) {
                return footerView;
            } else {
                if (null == convertView) {
                    convertView = new View(parent.getContext());
                }
                convertView.setVisibility(View.INVISIBLE);
                convertView.setMinimumHeight(footerView.getHeight());
                return convertView;
            }
        }

        @Override
        public int getItemViewType(int position) {
            int columnCount = numColumns;
            int headerViewsCount = getHeaderCount() * columnCount;
            int adapterHasViewTypeCount = wrappedAdapter == null ? 0
                    : wrappedAdapter.getViewTypeCount() - 1;
            // Fixed-view first cells keep -2, the framework's header-or-footer type, so they are
            // not recycled. Fillers get types above the adapter's own range:
            // adapterHasViewTypeCount is the adapter's highest type, header-row fillers add their
            // row number plus one, item padding takes the slot after the header rows, and footer
            // fillers follow. With one adapter type, two header rows and one footer row, header
            // fillers get 1 and 2, padding gets 3 and footer fillers get 4.
            int nRet = -2;
            if (showHeaders && position < headerViewsCount) {
                if (position == 0 && hasLeadingRow) {
                    nRet = adapterHasViewTypeCount + 1 + headerInfos.size()
                            + footerInfos.size() + 1;
                }

                if (position % columnCount != 0) {
                    int adj = ((position / columnCount) + 1);
                    nRet = adapterHasViewTypeCount + adj;
                }
            }

            int adjPosition = position - headerViewsCount;
            int adapterCount = 0;
            if (wrappedAdapter != null) {
                adapterCount = getPaddedAdapterCount();
                // adjPosition is negative inside the header rows, so the >= 0 checks keep those
                // positions out of this branch and out of the footer branch below.
                if (adjPosition >= 0 && adjPosition < adapterCount) {
                    if (adjPosition < wrappedAdapter.getCount()) {
                        nRet = wrappedAdapter.getItemViewType(adjPosition);
                    } else if (showHeaders) {
                        nRet = adapterHasViewTypeCount + 1 + headerInfos.size();
                    }
                }
            }

            adjPosition -= adapterCount;
            if (showHeaders && adjPosition >= 0 && adjPosition < getCount()) {
                if (adjPosition % columnCount != 0) {
                    int adj = ((adjPosition / columnCount) + 1);
                    nRet = adapterHasViewTypeCount + 1 + headerInfos.size()
                            + adj;
                }
            }

            return nRet;
        }

        @Override
        public int getViewTypeCount() {
            int adapterViewTypeCount;
            if (null == wrappedAdapter) {
                adapterViewTypeCount = 1;
            } else {
                adapterViewTypeCount = wrappedAdapter.getViewTypeCount();
            }
            // Counts the adapter's types, one for item padding, one per header row and one per
            // footer row; the example above gives 1 + 1 + 2 + 1 = 5, one past the highest type 4.
            if (showHeaders) {
                return adapterViewTypeCount + 1 + headerInfos.size()
                        + footerInfos.size() + (hasLeadingRow ? 1 : 0);
            } else {
                return adapterViewTypeCount;
            }
        }

        public void notifyChanged() {
            dataSetObservable.notifyChanged();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on both the wrapper and the wrapped adapter, so a change in
            // either one reaches the grid.
            dataSetObservable.registerObserver(observer);

            if (wrappedAdapter != null) {
                wrappedAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);

            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public Filter getFilter() {
            if (wrappedIsFilterable) {
                return ((Filterable) wrappedAdapter).getFilter();
            } else {
                return null;
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        @Override
        public boolean isEmpty() {
            // With no items but some fixed views, the wrapper is not treated as empty.
            return (wrappedAdapter == null || wrappedAdapter.isEmpty())
                    && getHeaderCount() == 0 && getFooterCount() == 0;
        }

        /**
         * Starts at 1 until the grid reports its column count; every position mapping divides by
         * it.
         */
        private int numColumns = 1;

        private int rowHeight = -1;
        private boolean showHeaders = true;
        private boolean hasLeadingRow = false;

        public void updateNumColumns(int num) {
            // Values below 1, such as the auto-fit constant GridView reports before layout, are
            // ignored, so the mapping never divides by zero or a negative count.
            if (num < 1) {
                return;
            }

            // Only a real change notifies observers, so repeated calls from onMeasure do not
            // refresh the grid each time.
            if (numColumns != num) {
                numColumns = num;
                notifyChanged();
            }
        }

        public void setRowHeight(int height) {
            rowHeight = height;
        }

    }

    /**
     * Scaled distance in pixels that vertical travel must reach before swipes are reported.
     */
    private int touchSlop;

    public HeaderGridView(Context context) {
        super(context);
        initHeaderGridView();
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int getColumnWidthCompatible() {
        // On API 16 and later this uses the public getter; below that it reads GridView's private
        // column width field by reflection and turns lookup or access failures into a
        // RuntimeException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return super.getColumnWidth();
        }

        try {
            Class<?> superclass = getClass().getSuperclass();
            Field columnWidthField = null;
            columnWidthField = superclass.getDeclaredField("mColumnWidth");
            columnWidthField.setAccessible(true);
            return columnWidthField.getInt(HeaderGridView.this);
        } catch (NoSuchFieldException exception) {
            throw new RuntimeException(exception);
        } catch (IllegalAccessException exception) {
            throw new RuntimeException(exception);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private int getNumColumnsCompatible() {
        // Below API 11 the private field is read instead, and on any failure the value given to
        // setNumColumns is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return super.getNumColumns();
        }

        try {
            Class<?> superclass = getClass().getSuperclass();
            Field numColumnsField = null;
            numColumnsField = superclass.getDeclaredField("mNumColumns");
            numColumnsField.setAccessible(true);
            return numColumnsField.getInt(HeaderGridView.this);
        } catch (Exception exception) {
            if (numColumns == -1) {
                throw new RuntimeException(
                        "Can not determine the mNumColumns for this API platform, please call setNumColumns to set it.");
            }
            return numColumns;
        }
    }

    /**
     * Adds a selectable fixed view; despite the name it goes into the footer
     * rows below the grid items.
     * <p>
     * NOTE: Call this before calling setAdapter, so that setAdapter wraps the
     * supplied adapter with one that also accounts for the fixed views.
     *
     * @param v
     *            The view to add.
     */
    public void addHeaderView(View v) {
        addHeaderViewWithData(v, null, true);
    }

    public void addHeaderViewWithData(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        // Only a null adapter or the wrapper is accepted; a plain adapter set earlier has no slot
        // for the new view.
        if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        ViewGroup.LayoutParams lps = v.getLayoutParams();
        FixedViewInfo vi = new FixedViewInfo();
        FullWidthFixedViewLayout fl = new FullWidthFixedViewLayout(getContext());
        // The view's width and height move into FrameLayout params inside the container, and the
        // container gets list params of the same size; a view without params leaves both unset.
        if (lps != null) {
            v.setLayoutParams(new FrameLayout.LayoutParams(lps.width,
                    lps.height));
            fl.setLayoutParams(new AbsListView.LayoutParams(lps.width,
                    lps.height));
        }
        fl.addView(v);
        vi.view = v;
        vi.container = fl;
        vi.data = data;
        vi.selectable = isSelectable;
        footerInfos.add(vi);

        // An already wrapped adapter has to be notified of the new view.
        if (adapter != null) {
            ((HeaderViewGridAdapter) adapter).notifyChanged();
        }
    }

    /**
     * Adds a selectable fixed view; despite the name it goes into the header
     * rows above the grid items.
     * <p>
     * NOTE: Call this before calling setAdapter, so that setAdapter wraps the
     * supplied adapter with one that also accounts for the fixed views.
     *
     * @param v
     *            The view to add.
     */
    public void addFooterView(View v) {
        addFooterViewWithData(v, null, true);
    }

    public void addFooterViewWithData(View v, Object data, boolean isSelectable) {
        // Same checks and wrapping as addHeaderViewWithData; only the target list differs.
        ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderViewGridAdapter)) {
            throw new IllegalStateException(
                    "Cannot add header view to grid -- setAdapter has already been called.");
        }

        ViewGroup.LayoutParams lps = v.getLayoutParams();
        FixedViewInfo vi = new FixedViewInfo();
        FullWidthFixedViewLayout fl = new FullWidthFixedViewLayout(getContext());
        if (lps != null) {
            v.setLayoutParams(new FrameLayout.LayoutParams(lps.width,
                    lps.height));
            fl.setLayoutParams(new AbsListView.LayoutParams(lps.width,
                    lps.height));
        }
        fl.addView(v);
        vi.view = v;
        vi.container = fl;
        vi.data = data;
        vi.selectable = isSelectable;
        headerInfos.add(vi);

        // An already wrapped adapter has to be notified of the new view.
        if (adapter != null) {
            ((HeaderViewGridAdapter) adapter).notifyChanged();
        }
    }

    public int getRowHeight() {
        // Returns the cached value after the first successful measurement.
        if (rowHeight > 0) {
            return rowHeight;
        }

        ListAdapter adapter = getAdapter();
        int columnCount = getNumColumnsCompatible();
        // Returns -1 while there are no item rows, meaning the count does not exceed the
        // fixed-view rows; with one header, one footer and 3 columns, the count must exceed 6.
        if (adapter == null
                || adapter.getCount() <= (headerInfos.size() + footerInfos
                        .size()) * columnCount) {
            return -1;
        }

        int theWidth = getColumnWidthCompatible();

        // The first item follows the header rows, for example position 3 with one header row and 3
        // columns; its height stands in for every row.
        int position = columnCount * headerInfos.size();
        View view = getAdapter().getView(position, cachedRowView, this);

        AbsListView.LayoutParams p = (AbsListView.LayoutParams) view.getLayoutParams();
        // A view without params gets full-width, wrap-content ones so the specs below have sizes
        // to resolve.
        if (p == null) {
            p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            view.setLayoutParams(p);
        }

        // Height is unconstrained and width is exactly one column, so the result is the item's
        // natural height at its real column width.
        int hSpec = ViewGroup.getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                p.height);
        int wSpec = ViewGroup
                .getChildMeasureSpec(MeasureSpec.makeMeasureSpec(theWidth,
                        MeasureSpec.EXACTLY), 0,
                        p.width);
        view.measure(wSpec, hSpec);

        cachedRowView = view;
        rowHeight = view.getMeasuredHeight();
        return rowHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the sample view so it is not held while detached; rowHeight is kept.
        cachedRowView = null;
    }

    /**
     * Raw screen coordinates of the previous event, reset to -1 on up or cancel; scrollOffset sums
     * vertical travel since the down event.
     */
    private int lastX;
    private int lastY;
    private int scrollOffset;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a listener, touch handling is left entirely to GridView.
        if (pageListener == null) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastX = -1;
                lastY = -1;
                scrollOffset = 0;
                break;

            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                scrollOffset = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveDistanceX = ev.getRawX() - lastX;
                float moveDistanceY = ev.getRawY() - lastY;
                // Downward travel stops adding up once it reaches touchSlop, while upward travel
                // stays below it and keeps adding. With touchSlop 8, moves of +5 and +4 give 5 and
                // then 9, so the second move fires onSwipeDown, and each later mostly vertical
                // move in the gesture fires again in its own direction.
                scrollOffset = scrollOffset < touchSlop ? (int) (scrollOffset + moveDistanceY) : scrollOffset;
                // Only moves more vertical than horizontal count, so sideways drags fire nothing.
                if (Math.abs(moveDistanceY) > Math.abs(moveDistanceX) && Math.abs(scrollOffset) >= touchSlop) {
                    if (moveDistanceY > 0) {
                        pageListener.onSwipeDown();
                    } else {
                        pageListener.onSwipeUp();
                    }
                }
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                break;
        }
        // The listener only observes; GridView still decides whether to intercept.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // GridView's measure settles the column count and width, so only now can the wrapper get a
        // real count and getRowHeight measure a sample.
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
            HeaderViewGridAdapter headerViewGridAdapter = (HeaderViewGridAdapter) adapter;
            int colCount = getNumColumnsCompatible();
            headerViewGridAdapter.updateNumColumns(colCount);
            headerViewGridAdapter.setRowHeight(getRowHeight());
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Intentionally ignored.
    }

    /**
     * Set the number of columns in the grid
     */
    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);

        // Kept for getNumColumnsCompatible's fallback on old platforms, and passed at once to an
        // existing wrapper.
        this.numColumns = numColumns;
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof HeaderViewGridAdapter) {
            HeaderViewGridAdapter headerViewGridAdapter = (HeaderViewGridAdapter) adapter;
            headerViewGridAdapter.updateNumColumns(numColumns);
        }
    }

    /**
     * A swipe up past the end means the bottom was reached, a swipe down past the start the top;
     * implement either pair.
     */
    public interface PageListener {
        /**
         * Overriding onSwipeUp or onSwipeDown replaces its call to onReachBottom or onReachTop.
         */
        default void onSwipeUp() {
            onReachBottom();
        }

        default void onSwipeDown() {
            onReachTop();
        }

        default void onReachTop() {
        }

        default void onReachBottom() {
        }
    }

    /**
     * Null by default, which turns off swipe tracking in onInterceptTouchEvent.
     */
    private PageListener pageListener;

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping happens only if fixed views exist now; with none the plain adapter is set, and
        // later add calls throw.
        if (headerInfos.size() > 0 || footerInfos.size() > 0) {
            HeaderViewGridAdapter hva = new HeaderViewGridAdapter(headerInfos,
                    footerInfos, adapter);

            int columnCount = getNumColumnsCompatible();
            // The wrapper starts at one column, so a count of 1 needs no update, and auto-fit
            // before layout is left to onMeasure.
            if (columnCount > 1) {
                hva.updateNumColumns(columnCount);
            }
            // getRowHeight measures through the adapter set before this call, so with none it
            // returns -1 and onMeasure fills the height in later.
            hva.setRowHeight(getRowHeight());
            super.setAdapter(hva);
        } else {
            super.setAdapter(adapter);
        }
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderGridView();
        initTouchSlop(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeaderGridView();
        initTouchSlop(context);
    }

    /**
     * Called from every constructor, before anything else reads the lists.
     */
    private void initHeaderGridView() {
        headerInfos = new ArrayList<FixedViewInfo>();
        footerInfos = new ArrayList<FixedViewInfo>();
    }
}
