/*
 * Wraps a horizontal star strip and the sub-header that holds it, both looked up once inflation
 * from layout finishes. setStarInfos hides and collapses the sub-header for a null or empty list,
 * restores it when data arrives, and passes the list to the strip. refresh forwards to the strip's
 * collapseHistoryRank. Both methods need the view inflated from XML, because the child references
 * stay null otherwise.
 */
package com.meltavex.mobile.android.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.DiscoverOnlineStarInfo;

import java.util.List;

public class DiscoverOnlineStarHeaderLayout extends LinearLayout {
    private DiscoverOnlineStarHeaderHS headerHs;
    private LinearLayout subHeader = null;

    public DiscoverOnlineStarHeaderLayout(Context context) {
        super(context);
    }

    public DiscoverOnlineStarHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverOnlineStarHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void findViews() {
        headerHs = (DiscoverOnlineStarHeaderHS) findViewById(R.id.discover_onlinestar_subheader_hs_layout);
        subHeader = (LinearLayout) findViewById(R.id.discover_onlinestar_subheader_layout);
    }

    public void refresh() {
        headerHs.collapseHistoryRank();
    }

    public void setStarInfos(List<DiscoverOnlineStarInfo> discoverOnlineStarInfos) {
        if (discoverOnlineStarInfos == null || discoverOnlineStarInfos.size() == 0) {
            // Setting height 0 as well as GONE keeps the sub-header from taking space; the strip's
            // list is left unchanged.
            ViewGroup.LayoutParams layoutParams = subHeader.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            subHeader.setLayoutParams(layoutParams);
            subHeader.setVisibility(GONE);
            return;
        } else {
            // Params are reset only when the sub-header was hidden, so repeated calls with data do
            // not rewrite the layout params.
            if (subHeader.getVisibility() != VISIBLE) {
                ViewGroup.LayoutParams layoutParams = subHeader.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                subHeader.setLayoutParams(layoutParams);
                subHeader.setVisibility(VISIBLE);
            }
        }
        headerHs.setStarList(discoverOnlineStarInfos);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }
}
