/*
 * An expandable friend list that drives two floating overlays held in an
 * ExpandableFriendsListLayoutHolder. One is a group header showing title and count that expands or
 * collapses the group on tap; the other is a name-index strip, listContainer, shown under it for
 * special groups. On every scroll the scroll listener calls updateGroupHeader and then
 * updateFloatingHeader with the first visible flat position. Each call turns that position into a
 * packed group/child position, chooses what is visible, and sets a negative top margin that pushes
 * the overlay up as the next title row reaches it. The layout holder and the data holder must both
 * be set before scrolling begins.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverExpandableListView;

public class ExpandableFriendListView extends ScrollOverExpandableListView{

    private ExpandableFriendsDataHolder friendsData;
    
    Context context;
    ExpandableFriendsListLayoutHolder layoutHolder;
    private ExpandableFriendOnscrollListener scrollListener;

    private ExpandableFriendsListAdapter friendsAdapter;
    
    public ExpandableFriendListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ExpandableFriendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandableFriendListView(Context context) {
        super(context);
        init(context);
    }
    
    /**
     * Turns off the fading edge, the scrolling cache, dividers and the cache color hint, and
     * removes the default group indicator.
     */
    private void init(Context context){
        this.context = context;
        setVerticalFadingEdgeEnabled(false);
        setScrollingCacheEnabled(false);
        setDividerHeight(0);
        setCacheColorHint(0);
        setGroupIndicator(null);
    }
    
    
    public void updateFloatingHeader(int firstVisible) {
        // Offset added to GROUP_TITLE_HEIGHT for the strip's top margin; it stays 0 unless a title
        // row is coming up under the header.
        int visibleHeader = 0;
        // Flat position of the first attached child view; subtracting it from a flat position
        // gives the index that getChildAt expects.
        int footerPosition = getPositionForView(getChildAt(0));
        // Looks one and two rows past firstVisible, which are the rows that sit under the floating
        // header.
        long firstPackedPosition = getExpandableListPosition(firstVisible + 1);
        long secondPackedPosition = getExpandableListPosition(firstVisible + 2);
        int firstPackedPositionType = ExpandableListView
                .getPackedPositionType(firstPackedPosition);
        switch(firstPackedPositionType) {
            // With no row or a group row there, the name strip is hidden.
            case ExpandableListView.PACKED_POSITION_TYPE_NULL:
                layoutHolder.listContainer.setVisibility(View.GONE);
                break;
            case ExpandableListView.PACKED_POSITION_TYPE_GROUP: {
                layoutHolder.listContainer.setVisibility(View.GONE);
                break;
            }
            case ExpandableListView.PACKED_POSITION_TYPE_CHILD: {
                int firstPackedPositionGroup = ExpandableListView
                        .getPackedPositionGroup(firstPackedPosition);
                int firstPackedPositionChild = ExpandableListView
                        .getPackedPositionChild(firstPackedPosition);
                if (firstPackedPositionGroup != -1) {
                    // Only special groups get the name strip; a child row of any other group hides
                    // it.
                    if (friendsData.isSpecialGroup(firstPackedPositionGroup)){
                        if(scrollListener != null){
                            // Refreshes the section strip for this child index before its
                            // visibility is decided.
                            scrollListener.updateSectionHeader(firstPackedPositionChild, 0, 0, 0);
                        }
                        if (firstPackedPositionChild != -1
                                && (firstPackedPositionChild < friendsData
                                        .getGroup(firstPackedPositionGroup)
                                        .getChildren().size())){
                            // viewType 1 marks a group title row
                            if (friendsData.getGroup(
                                    firstPackedPositionGroup).getChildren().get(
                                    firstPackedPositionChild).viewType == 1) {
                                // Only rows after the first attached view can be reached with
                                // getChildAt, and the bound check below keeps the index inside the
                                // attached children.
                                if(firstVisible + 1 > footerPosition){
                                    int firstVisibleChildIndex = (firstVisible + 1)
                                            - footerPosition;
                                    if(firstVisibleChildIndex < getChildCount()){
                                        View firstVisibleChild = getChildAt(firstVisibleChildIndex);
                                        int mGroupHeaderHeight = CommonFriendListLayoutHolder.GROUP_TITLE_HEIGHT;
                                        int totalHeader = CommonFriendListLayoutHolder.TOTAL_TITLE_HEIGHT;
                                        // Once the title row's top is within GROUP_TITLE_HEIGHT it
                                        // sits under the group header, so the strip is shown at
                                        // its normal place.
                                        if (firstVisibleChild.getTop() <= mGroupHeaderHeight) {
                                            visibleHeader = 0;
                                            layoutHolder.listContainer.setVisibility(View.VISIBLE);
                                            if(scrollListener != null){
                                                scrollListener.updateSectionHeader(firstPackedPositionChild, 0, 0, 0);
                                            }
                                        } else if (firstVisibleChild.getTop() < totalHeader) {
                                            // With TOTAL_TITLE_HEIGHT 100 and a top of 60 this
                                            // gives max(60 - 100, -100) = -40, so the strip is
                                            // drawn 40 higher, pushed by the arriving title row;
                                            // its visibility is left unchanged here.
                                            visibleHeader = Math.max(firstVisibleChild
                                                    .getTop()
                                                    - totalHeader, -totalHeader); //总header高度
                                        }
                                    }
                                }
                                
                            }else{
                                // An ordinary friend row is under the header, so the strip is
                                // shown.
                                layoutHolder.listContainer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            layoutHolder.listContainer.setVisibility(View.VISIBLE);
                        }
                        // If the row two past firstVisible is a title row, its top also pushes the
                        // strip up and overrides the offset from the first check.
                        int secondPackedPositionChild = ExpandableListView
                                .getPackedPositionChild(secondPackedPosition);
                        if (secondPackedPositionChild != -1
                                && (secondPackedPositionChild < friendsData
                                        .getGroup(firstPackedPositionGroup)
                                        .getChildren().size())
                                && friendsData.getGroup(
                                        firstPackedPositionGroup).getChildren().get(
                                        secondPackedPositionChild).viewType == 1
                                && firstVisible + 2 > footerPosition) {
                            int firstUserChildIndex = (firstVisible + 2) - footerPosition;
                            if(firstUserChildIndex < getChildCount()){
                                View firstUserChild = getChildAt(firstUserChildIndex);
                                int totalHeader = CommonFriendListLayoutHolder.TOTAL_TITLE_HEIGHT;
                                if (firstUserChild.getTop() < totalHeader) {
                                    visibleHeader = Math.max(firstUserChild
                                            .getTop()
                                            - totalHeader, -totalHeader); //总header高度

                                }
                            }
                        }
                    }else{
                        layoutHolder.listContainer.setVisibility(View.GONE);
                    }
                }else{
                    layoutHolder.listContainer.setVisibility(View.GONE);
                }
                break;
            }
        }
        // Applied on every call, so the offset falls back to 0 once no title row is pushing.
        layoutHolder.headerParams.setMargins(0, CommonFriendListLayoutHolder.GROUP_TITLE_HEIGHT
                + visibleHeader, 0, 0);
    }
   
    /**
     * mGroupHeader绑定
     * 
     * @param changedIndex
     *            当前显示所在的位置,不包括groupheader
     */
    public void updateGroupHeader(int changedIndex) {
        // Read from the live group layout only when the next row is a group row.
        int mGroupHeaderHeight = 0;
        long packedPosition = getExpandableListPosition(changedIndex);
        int packedPositionType = ExpandableListView
                .getPackedPositionType(packedPosition);
        switch (packedPositionType) {
            // A group row at the top shows the header only while that group is expanded.
            case ExpandableListView.PACKED_POSITION_TYPE_GROUP: {
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                    if (isGroupExpanded(groupPosition)) {
                        layoutHolder.groupLayout.setVisibility(View.VISIBLE);
                    } else {
                        layoutHolder.groupLayout.setVisibility(View.GONE);
                    }
                    bindGroupHeader(groupPosition);
                }
                break;
            // Any child row keeps the header visible and bound to its own group.
            case ExpandableListView.PACKED_POSITION_TYPE_CHILD: {
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                    layoutHolder.groupLayout.setVisibility(View.VISIBLE);
                    bindGroupHeader(groupPosition);
                    // 当有子View显示的时候显示当前的header
                }
                break;
            case ExpandableListView.PACKED_POSITION_TYPE_NULL: {
                    layoutHolder.groupLayout.setVisibility(View.GONE);
                }
                break;
        }

        int footerPosition = getPositionForView(getChildAt(0));
        long packPositionNext = getExpandableListPosition(changedIndex+1);
        int marginTop = 0;
        // The next group's row pushes the header up: with a header height of 60 and a top of 25,
        // marginTop = max(25 - 60, -60) = -35.
        if (ExpandableListView.getPackedPositionType(packPositionNext) == ExpandableListView.PACKED_POSITION_TYPE_GROUP
                && (changedIndex+1) > footerPosition) {
            int firstVisibleChildIndex = (changedIndex+1) - footerPosition;
            if (firstVisibleChildIndex < getChildCount()) {
                View firstVisibleChild = getChildAt(firstVisibleChildIndex);
                mGroupHeaderHeight = layoutHolder.groupLayout.getHeight();
                if (firstVisibleChild.getTop() < mGroupHeaderHeight) {
                    marginTop = Math.max(firstVisibleChild
                                    .getTop()
                                    - mGroupHeaderHeight, -mGroupHeaderHeight);

                }
            }
        }
        // marginTop returns to 0 when no group row is arriving, and requestLayout applies the new
        // margin.
        layoutHolder.openParams.setMargins(0, marginTop, 0, 0);
        layoutHolder.rootLayout.requestLayout();
    }
   
    public void bindGroupHeader(final int groupPosition){
        // Does nothing until setFriendsData has been called, or when the group lookup returns
        // null.
        if(friendsData != null){
            ExpandableFriendGroupModel allGroupModel = friendsData.getGroup(groupPosition);
            if(allGroupModel!=null){
                int type = allGroupModel.getType();
                // An unknown type leaves the title blank.
                String groupTitle = "";
                switch(type){
                    case ExpandableFriendGroupModel.TYPE_DISTANCE:
                        groupTitle = context.getResources().getString(R.string.friend_list_dis_group_tag);
                        break;
                    case ExpandableFriendGroupModel.TYPE_LBS:
                        groupTitle = context.getResources().getString(R.string.friend_list_lbs_group_tag);
                        break;
                    case ExpandableFriendGroupModel.TYPE_FRIEND:
                        // The friend group's title is prefixed with the data holder's display
                        // name.
                        groupTitle = friendsData.getDisplayName()+context.getResources().getString(R.string.friend_list_friend_group_tag);
                        break;
                    case ExpandableFriendGroupModel.TYPE_PUBLIC_ACCOUNT:
                        groupTitle = context.getResources().getString(R.string.friend_list_public_account_group_tag);
                        break;
                }
                layoutHolder.titleView.setText(groupTitle);
                // Shows getCount() from the model, which is the value given to setCount, not the
                // number of children held.
                String groupCount = String.format(context.getResources()
                        .getString(R.string.friend_list_tag_count), allGroupModel.getCount());
                layoutHolder.countView.setText(groupCount);
                // The listener captures groupPosition, so each rebind replaces it and a tap
                // toggles the group currently shown.
                layoutHolder.groupLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if(isGroupExpanded(groupPosition)){
                            collapseGroup(groupPosition);
                        }else{
                            expandGroup(groupPosition);
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Every touch event, moves included, calls setGridExpanded(true, ...) on the adapter before
     * the list handles the event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (friendsAdapter != null) {
            friendsAdapter.setGridExpanded(true, layoutHolder.separatorLayout, layoutHolder.listContainer, 0);
        }
        return super.onTouchEvent(event);
    }
    
    /** 字母栏跳到某一组之后：悬浮的组头换成这一组 */
    public void selectGroupPosition(int groupPosition) {
        // Only rebinds the title, count and click handler; visibility and margins wait for the
        // next scroll.
        bindGroupHeader(groupPosition);
    }

    /** 字母栏跳到某一行(展开后的位置)之后：按新的首行更新悬浮头 */
    public void selectChildPosition(int flatListPosition) {
        // updateFloatingHeader inspects the rows one and two past the position given here.
        updateFloatingHeader(flatListPosition);
    }

    public void setAllFriendsListLayoutHolder(ExpandableFriendsListLayoutHolder layoutHolder_){
        this.layoutHolder = layoutHolder_;
    }
    
    public void setFriendsData(ExpandableFriendsDataHolder friendsDataHolder) {
        this.friendsData = friendsDataHolder;
    }
    
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        super.setOnScrollListener(l);
        // Only this listener type is kept for updateSectionHeader calls; any listener still gets
        // scroll callbacks through super.
        if(l instanceof ExpandableFriendOnscrollListener){
            scrollListener = (ExpandableFriendOnscrollListener)l;
        }
    }
    
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter type throws ClassCastException here, before super.setAdapter runs.
        this.friendsAdapter = (ExpandableFriendsListAdapter)adapter;
        super.setAdapter(adapter);
    }

}
