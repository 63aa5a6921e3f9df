/*
 * Builds a horizontal row of equally wide tab items from a PhotoEditTab array and lays a dark
 * translucent cover over it that callers can show or hide. setTabs stores the array and rebuilds
 * the children: first a LinearLayout with one item per tab, then the cover, added last so it draws
 * on top of the row. Each item keeps its tab as its view tag. A click marks that item selected,
 * clears the others and hands the tag to the listener. setAllTabEnabled, setCoverShow and
 * setSelectedTab all use tabContainer or coverView, so setTabs must first have been called with a
 * non-empty array.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class PhotoEditTabView extends FrameLayout implements View.OnClickListener {
    
    /**
     * ARGB black with alpha 0x9A (154 of 255), so the tabs stay faintly visible under the cover.
     */
    private static final int COVER_COLOR = 0x9A000000;
    
    private View coverView;
    private LinearLayout tabContainer;
    private PhotoEditTabView$OnTabClickListener tabClickListener;
    private PhotoEditTab[] tabs;
    
    public PhotoEditTabView(Context context) {
        super(context);
    }

    public PhotoEditTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoEditTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    
    private void buildTabs(){
        // A null or empty array returns early and leaves the existing tabs and cover in place.
        if(tabs != null && tabs.length > 0){
            // Clears the old container and cover so that calling setTabs again replaces the views
            // instead of stacking them.
            removeAllViews();
            tabContainer = new LinearLayout(getContext());
            tabContainer.setOrientation(LinearLayout.HORIZONTAL);
            addView(tabContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            for(PhotoEditTab tab : tabs){
                addTabItem(tab);
            }
            // Added after the container so it is the last child and covers every tab.
            createCoverView();
        }
    }
    
    private void createCoverView(){
        coverView = new View(getContext());
        coverView.setBackgroundColor(COVER_COLOR);
        coverView.setVisibility(GONE);
        addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
    }
    
    private void addTabItem(PhotoEditTab tab){
        PhotoEditTabItemView itemView = new PhotoEditTabItemView(getContext());
        itemView.setText(tab.getTabName());
        itemView.setIcon(tab.getIconResId());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // Every item gets the same weight, so the width is shared equally, e.g. four tabs each
        // take a quarter.
        layoutParams.weight = 1.0f;
        // The tag is read back in onClick and matched by identity in setSelectedTab.
        itemView.setTag(tab);
        tabContainer.addView(itemView, layoutParams);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Selection is exclusive: the clicked item is selected and every other child is deselected
        // in the loop below.
        v.setSelected(true);
        final int childCount = tabContainer.getChildCount();
        if(childCount > 0){
            for(int i = 0 ; i < childCount; i ++){
                View itemView = tabContainer.getChildAt(i);
                if(!itemView.equals(v)){
                    itemView.setSelected(false);
                }
            }
        }
        // The tag was set in addTabItem, so the listener receives the same PhotoEditTab instance
        // that was passed to setTabs.
        PhotoEditTab tab = (PhotoEditTab) v.getTag();
        if(tabClickListener != null){
            tabClickListener.onTabClick(tab);
        }
    }
    
    public final void setAllTabEnabled(boolean enable){
        final int childCount = tabContainer.getChildCount();
        if(childCount > 0){
            for(int i = 0 ; i < childCount; i ++){
                View itemView = tabContainer.getChildAt(i);
                itemView.setEnabled(enable);
            }
        }
    }
    public final void setCoverShow(boolean show) {
        coverView.setVisibility(show ? VISIBLE : GONE);
    }
    
    public final void setOnTabClickListener(PhotoEditTabView$OnTabClickListener l) {
        tabClickListener = l;
    }
    
    /**
     * A null tab only deselects every item and does not notify the listener. Otherwise the item
     * whose tag is the same instance is clicked through performClick, which runs onClick and so
     * fires the listener.
     */
    public final void setSelectedTab(PhotoEditTab tab){
        final int childCount = tabContainer.getChildCount();
        if(childCount > 0){
            for(int i = 0 ; i < childCount; i ++){
                View itemView = tabContainer.getChildAt(i);
                PhotoEditTab tempTab = (PhotoEditTab) itemView.getTag(); 
                if(tab == null){
                    itemView.setSelected(false);
                }else{
                    if(tempTab == tab){
                        itemView.performClick();
                    }
                }
            }
        }
    }
    
    /**
     * Keeps a reference to the caller's array and rebuilds the views at once.
     */
    public final void setTabs(PhotoEditTab[] tabs){
        this.tabs = tabs;
        buildTabs();
    }

}
