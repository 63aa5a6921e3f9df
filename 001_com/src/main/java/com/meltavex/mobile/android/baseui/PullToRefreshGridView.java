/*
 * Supplies the grid that the base class uses as its refreshable view. createRefreshableView builds
 * a PullToRefreshGridView$InternalGridView that keeps a reference back to this container and
 * carries the R.id.gridview id. Context menu info is read from that grid.
 */
package com.meltavex.mobile.android.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.GridView;

import com.meltavex.mobile.android.R;

/**
 * Pull-to-refresh container whose refreshable view is a PullToRefreshGridView$InternalGridView.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    private PullToRefreshGridView(Context context, int mode) {
        super(context, mode);
    }

    public PullToRefreshGridView(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Builds the same grid as createRefreshableView, with the same id.
     */
    private GridView createGridView(Context context, AttributeSet attrs) {
        PullToRefreshGridView$InternalGridView gv = new PullToRefreshGridView$InternalGridView(this, context, attrs);
        gv.setId(R.id.gridview);
        return gv;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // The cast holds because createRefreshableView always builds a PullToRefreshGridView$InternalGridView.
        return ((PullToRefreshGridView$InternalGridView) refreshableView).getContextMenuInfo();
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet set) {
        // Passing this container lets the grid send setEmptyView calls back here, so the empty
        // view joins the wrapper.
        PullToRefreshGridView$InternalGridView gv = new PullToRefreshGridView$InternalGridView(this, context, set);

        // A fixed id lets the grid be found with findViewById and lets Android save and restore
        // its view state. Two of these containers in one hierarchy would give their grids the same
        // id.
        gv.setId(R.id.gridview);

        return gv;
    }
}
