/*
 * Friend-list ListView built on ScrollOverListView, with the fading edge, scrolling cache,
 * dividers and cache colour hint turned off. It holds the section names and the letter index that
 * the fragment reads to build its letter bar. It also keeps currentPosition, the adapter position
 * of a section row. updateHeaderOffset uses that position to slide the layout's first-name panel
 * upward through a negative top margin as the row reaches the top of the list.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ContactListView extends ScrollOverListView{
    public List sectionNames = new ArrayList();
    /**
     * Each entry is read as a String, and its first char becomes one letter of the side bar. The
     * fragment clears this list before the sections are rebuilt.
     */
    public List letterIndex = new ArrayList();
    
    private Context context;
    private BaseFriendListLayout layout;
    
    private static final int HEADER_HEIGHT = 180;
    
    private int headerOffset;
    public int currentPosition;
    private int lastPosition;
    private static TreeMap sections;
    private int scrollState;
    private static View headerView;
    private Paint paint;
    private int headerHeight;
    
    
    public ContactListView(Context context,BaseFriendListLayout layout){
        super(context);
        this.layout = layout;
        
        currentPosition = 0;
        new TreeMap();
        new Paint();
        this.setVerticalFadingEdgeEnabled(false);
        this.setScrollingCacheEnabled(false);
        this.setDividerHeight(0);
        this.setCacheColorHint(0);
    }
    
    public final void resetPosition(){
        currentPosition = 0;
    }

    /**
     * The offset always stays within the range from minus the panel height to 0. With a 40 px
     * panel and the tracked row's top at 25, the offset is -15. With the top at -60 it would be
     * -100, so it is clamped to -40. If the tracked row is not after the first visible position,
     * or is past the visible children, the offset is 0.
     */
    protected final void updateHeaderOffset(ContactListView innerList) {
        if (innerList.getChildAt(0) == null) {
            return;
        }
        int currentPosition = innerList.getPositionForView(getChildAt(0));
        if (this.currentPosition > currentPosition && this.currentPosition - currentPosition < getChildCount()) {
            View interestedView = getChildAt(this.currentPosition - currentPosition);
            int interestedViewOffsetHeight = layout.firstNamePanel.getHeight();
            if (interestedView.getTop() < interestedViewOffsetHeight) {
                headerOffset = interestedView.getTop() - interestedViewOffsetHeight;
                headerOffset = Math.max(headerOffset, -interestedViewOffsetHeight);
            } else {
                headerOffset = 0;
            }
        } else {
            headerOffset = 0;
        }
        layout.panelParams.setMargins(0, headerOffset, 0, 0);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
